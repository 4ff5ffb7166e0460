package cc.seltavik.com.chefchili.userChannel.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.databinding.DataBindingUtil;

import app.databinding.ChannelPostsBinding;

import cc.seltavik.com.chefchili.activity.CentralizedActivity;

import com.seltavik.cc.cakesNConfectioneries.R;

/**
 * The food-channel hub. It shows its layout and its title on the layout's toolbar; its own issue
 * fills the screen.
 */
public class Channel extends CentralizedActivity {
    private ChannelPostsBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_channel);
        String title = getIntent().getStringExtra("title");
        setupToolbar(title != null ? title : getString(R.string.text_your_channel), true, null, binding.toolbar);
    }

    /**
     * Called by ChannelAdapter before it opens a channel.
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
     * Called by UserChannelFragment once the user's channel data is loaded.
     */
    public void refreshHeader() {
    }

    /**
     * Called by UserChannelFragment once the user's channel data is loaded.
     */
    public void refreshFilters() {
    }

    /**
     * Called by UserChannelFragment when the channel needs its automation page.
     */
    public void showAutomationPage() {
    }

    /**
     * Called by AllChannelPostsFragment when its post list scrolls.
     */
    public void onPostListScrolled() {
    }

    /**
     * Called by AllChannelPostsFragment when its post list scrolls.
     */
    public void updateScrollControls() {
    }
}
