package cc.seltavik.com.chefchili.userChannel.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.databinding.ChannelPostsBinding;

import cc.seltavik.com.chefchili.activity.CentralizedActivity;
import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.utils.ChannelFirestoreHelper;

import channelui.StartChannelDialog;
import channelui.UserChannelFragment;

import com.seltavik.cc.cakesNConfectioneries.R;

import java.util.ArrayList;

/**
 * The food-channel hub: the channel list (UserChannelFragment) and the feed of all posts
 * (AllChannelPostsFragment), one at a time in fragment_container, switched by the two tabs. The
 * header offers to start a channel, or opens the user's own one.
 */
public class Channel extends CentralizedActivity {
    private ChannelPostsBinding binding;
    private SharedPreferences prefs;
    private ArrayList channels = new ArrayList();
    private ArrayList posts = new ArrayList();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_channel);
        prefs = GlobalApplication.getPreferences(this);
        String title = getIntent().getStringExtra("title");
        setupToolbar(title != null ? title : getString(R.string.text_your_channel), true, null, binding.toolbar);
        binding.channelLayout.setOnClickListener(v -> showTab(false));
        binding.postLayout.setOnClickListener(v -> showTab(true));
        binding.btnChannelSorting.setOnClickListener(v -> toggleSortMenu(binding.llChannelSort));
        binding.btnPostSorting.setOnClickListener(v -> toggleSortMenu(binding.llPostSort));
        binding.tvChannelNewest.setOnClickListener(v -> sortBy("is_popularity_selected_for_channel", false, false));
        binding.tvChannelPopularity.setOnClickListener(v -> sortBy("is_popularity_selected_for_channel", true, false));
        binding.tvPostNewest.setOnClickListener(v -> sortBy("is_relevant_selected_for_post", false, true));
        binding.tvPostRelevant.setOnClickListener(v -> sortBy("is_relevant_selected_for_post", true, true));
        binding.cvStartChannel.setOnClickListener(v -> new StartChannelDialog().show(getSupportFragmentManager(), "StartChannelDialog"));
        binding.ivUserTimeline.setOnClickListener(v -> startActivity(new Intent(this, UserChannel.class)
                .putExtra("channel_name", prefs.getString("my_channel_name", ""))));
        refreshHeader();
        ChannelFirestoreHelper.loadChannels((success, items) -> {
            channels = items;
            ChannelFirestoreHelper.loadChannelPosts(null, (loaded, postItems) -> {
                posts = postItems;
                showTab(false);
            });
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A channel started meanwhile replaces the start card by the user's own channel.
        ChannelFirestoreHelper.checkChannelStatus(ChannelFirestoreHelper.getCurrentUserId(), prefs, success -> refreshHeader());
    }

    /**
     * Shows the feed, or the channel list, in fragment_container. The old fragment goes first, as
     * the feed fragment clears its static instance when it is destroyed.
     */
    private void showTab(boolean showPosts) {
        if (isFinishing() || isDestroyed()) return;
        refreshFilters();
        binding.channelSelected.setVisibility(showPosts ? View.INVISIBLE : View.VISIBLE);
        binding.postSelected.setVisibility(showPosts ? View.VISIBLE : View.INVISIBLE);
        binding.btnChannelSorting.setVisibility(showPosts ? View.GONE : View.VISIBLE);
        binding.btnPostSorting.setVisibility(showPosts ? View.VISIBLE : View.GONE);
        FragmentManager manager = getSupportFragmentManager();
        Fragment old = manager.findFragmentById(R.id.fragment_container);
        if (old != null) {
            manager.beginTransaction().remove(old).commitNowAllowingStateLoss();
        }
        Fragment fragment = showPosts ? AllChannelPostsFragment.newInstance(new ArrayList(posts))
                : UserChannelFragment.newInstance(new ArrayList(channels));
        manager.beginTransaction().add(R.id.fragment_container, fragment).commitNowAllowingStateLoss();
    }

    private void toggleSortMenu(View menu) {
        menu.setVisibility(menu.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    /** Stores the sort order that the fragment reads, and shows its tab again in that order. */
    private void sortBy(String key, boolean value, boolean showPosts) {
        prefs.edit().putBoolean(key, value).apply();
        showTab(showPosts);
    }

    /**
     * Called by ChannelAdapter before it opens a channel. The hub has no search view to collapse.
     */
    public void collapseSearch() {
    }

    /**
     * Called by ChannelAdapter before it opens a channel.
     */
    public void hideKeyboard() {
        View focus = getCurrentFocus();
        if (focus != null) {
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    /**
     * Called by UserChannelFragment when its list is refreshed or scrolled: the header shows the
     * user's own channel once one is stored (my_channel_name), and the start card otherwise.
     */
    public void refreshHeader() {
        boolean hasChannel = !prefs.getString("my_channel_name", "").isEmpty();
        binding.cvUserTimeline.setVisibility(hasChannel ? View.VISIBLE : View.GONE);
        binding.cvStartChannel.setVisibility(hasChannel ? View.GONE : View.VISIBLE);
    }

    /**
     * Called by UserChannelFragment when its list is refreshed or scrolled: closes the sort menus.
     */
    public void refreshFilters() {
        binding.llChannelSort.setVisibility(View.GONE);
        binding.llPostSort.setVisibility(View.GONE);
    }

    /**
     * Called by UserChannelFragment on pull-to-refresh: reloads the channel list and shows it.
     */
    public void showAutomationPage() {
        ChannelFirestoreHelper.loadChannels((success, items) -> {
            if (success) {
                channels = items;
            }
            showTab(false);
        });
    }

    /**
     * Called by AllChannelPostsFragment when its post list scrolls: closes the post sort menu.
     */
    public void onPostListScrolled() {
        binding.llPostSort.setVisibility(View.GONE);
    }

    /**
     * Called by AllChannelPostsFragment when its post list scrolls. The hub has no scroll
     * controls.
     */
    public void updateScrollControls() {
    }
}
