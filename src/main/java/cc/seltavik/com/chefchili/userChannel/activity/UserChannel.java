/*
 * Shows the signed-in user's own channel. onCreate may create the channel and fills the header
 * from prefs, falling back to the name extra, and onResume reloads the user's posts and rebuilds
 * the adapter each time the screen comes back. Row actions change the shared posts list and
 * adapter in place, and comment results come back through a launcher and are applied to the row
 * kept in clickedPosition.
 */
package cc.seltavik.com.chefchili.userChannel.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.userchannel.adapter.ChannelPostsAdapter;

import cc.seltavik.com.chefchili.activity.CentralizedActivity;
import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.utils.AppUtils;
import cc.seltavik.com.chefchili.utils.ChannelFirestoreHelper;
import cc.seltavik.com.chefchili.userChannel.dto.ChannelPostsDto;

import com.seltavik.cc.cakesNConfectioneries.R;

import java.util.ArrayList;

/**
 * The user's own channel. Opened from StartChannelDialog with a new channel_name, it creates the
 * channel (user_channels/{uid}, waiting for verification) and stores its name in the prefs that
 * checkChannelStatus writes. It lists the user's posts and opens AddChannelPost, and
 * ActivityEditChannelPost for a post to repost.
 */
public class UserChannel extends CentralizedActivity {
    /**
     * Holds my_channel_name and channel_verification_in_progress, which showHeader reads.
     */
    private SharedPreferences prefs;
    private ArrayList posts = new ArrayList();
    private ChannelPostsAdapter adapter;
    private RecyclerView postList;
    private int clickedPosition;
    private final ActivityResultLauncher<Intent> commentsLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), this::onCommentsResult);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DataBindingUtil.setContentView(this, R.layout.activity_create_channel);
        setupToolbarTitle(getString(R.string.your_food_channel));
        prefs = GlobalApplication.getPreferences(this);
        String name = getIntent().getStringExtra("channel_name");
        // Creates the channel only when no name is stored yet and a non-empty name came in.
        // Example: stored "" and extra "Soups" runs createChannel; a later visit finds "Soups"
        // stored and skips it.
        if (prefs.getString("my_channel_name", "").isEmpty() && name != null && !name.isEmpty()) {
            ChannelFirestoreHelper.createChannel(name, ChannelFirestoreHelper.getUserDisplayName(this), success -> {
                if (success) {
                    // Stored only on success, so after a failed create prefs stay empty and the
                    // next visit with a name tries again.
                    prefs.edit().putString("my_channel_name", name).putBoolean("channel_verification_in_progress", true).apply();
                }
                // Runs again once the write is done, so the header picks up the stored name and
                // the verification note.
                showHeader();
            });
        }
        // Shown at once from the name extra while the create is still in flight.
        showHeader();
        postList = findViewById(R.id.rv_channel_posts);
        postList.setLayoutManager(new LinearLayoutManager(this));
        findViewById(R.id.btn_post).setOnClickListener(v -> startActivity(new Intent(this, AddChannelPost.class)));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Also shows a post just added or edited.
        ChannelFirestoreHelper.loadChannelPosts(ChannelFirestoreHelper.getCurrentUserId(), (success, items) -> {
            // The load can finish after the activity was closed.
            if (isDestroyed()) return;
            posts = items;
            // A new adapter for each load, bound to the new list; positions held from the old one
            // are checked in onPostAction.
            adapter = new ChannelPostsAdapter(this, posts, true, this::onPostAction);
            postList.setAdapter(adapter);
            findViewById(R.id.empty_text).setVisibility(posts.isEmpty() ? View.VISIBLE : View.GONE);
        });
    }

    private void showHeader() {
        // Prefs win over the extra; the extra name is only a fallback until a name is stored.
        String stored = prefs.getString("my_channel_name", "");
        ((TextView) findViewById(R.id.channel_name)).setText(stored.isEmpty() ? getIntent().getStringExtra("channel_name") : stored);
        ((TextView) findViewById(R.id.verified_text)).setText(prefs.getBoolean("channel_verification_in_progress", false)
                ? getString(R.string.channel_verification_in_progress) : "");
    }

    /** 1 likes, 7 opens the comments, 2 opens the post to edit and post again, 5 removes the row. */
    private void onPostAction(View view, int position, int action) {
        // Positions from an adapter of an earlier load are ignored when they fall outside the
        // current list.
        if (position < 0 || position >= posts.size()) return;
        ChannelPostsDto post = (ChannelPostsDto) posts.get(position);
        if (action == 1) {
            if (!AppUtils.isNetworkConnected(this, true)) return;
            // There is no guest check here; the helper reports failure when nobody is signed in,
            // and then nothing changes.
            ChannelFirestoreHelper.toggleLikeOnPost(post.getPostId(), post.getUserId(), post.isLiked(), (toggled, likeCount) -> {
                if (toggled) {
                    post.setLiked(!post.isLiked());
                    post.setLikeCount(likeCount);
                    adapter.notifyDataSetChanged();
                }
            });
        } else if (action == 7) {
            // Kept so onCommentsResult can find the row again.
            clickedPosition = position;
            commentsLauncher.launch(AppUtils.createPostCommentsIntent(this, post));
        } else if (action == 2) {
            // The post travels as a Parcelable extra; the edited version shows once onResume
            // reloads the list.
            startActivity(new Intent(this, ActivityEditChannelPost.class).putExtra("channel_post", post));
        } else if (action == 5) {
            // Only the local row goes; no server call is made.
            posts.remove(position);
            adapter.notifyDataSetChanged();
        }
    }

    private void onCommentsResult(ActivityResult activityResult) {
        Intent data = activityResult.getData();
        // Ignores a cancelled screen, missing data, and a remembered position beyond the current
        // list.
        if (activityResult.getResultCode() != Activity.RESULT_OK || data == null || clickedPosition >= posts.size()) return;
        ((ChannelPostsDto) posts.get(clickedPosition)).applyCommentsResult(data);
        adapter.notifyDataSetChanged();
    }
}
