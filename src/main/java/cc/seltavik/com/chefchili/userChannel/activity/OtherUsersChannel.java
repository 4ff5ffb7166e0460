/*
 * Shows another user's channel and keeps it current while open. A snapshot listener on the channel
 * document feeds the stats line until onDestroy removes it, and a one-off read of the followed
 * channels sets the follow button. refreshChannel loads the posts, filters them against the local
 * post statuses on a worker thread and hands them to showPosts on the main thread. Follow toggles
 * and row actions change the shared posts list and adapter in place, and each change the caller
 * should learn about goes onto the single result intent, which setResult sends again after every
 * change.
 */
package cc.seltavik.com.chefchili.userChannel.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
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
import cc.seltavik.com.chefchili.userChannel.dto.ChannelPostsDto;
import cc.seltavik.com.chefchili.utils.AppUtils;
import cc.seltavik.com.chefchili.utils.ChannelFirestoreHelper;

import com.google.firebase.firestore.ListenerRegistration;
import com.seltavik.cc.cakesNConfectioneries.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.Executors;

import model.FollowedChannel;
import model.PostStatus;

/**
 * Another user's channel, from the other_user_* extras: its header, live follower and post counts,
 * the follow button and its posts. The result tells the caller whether the follow state changed
 * (bk_channel_follow_status_updated, bk_channel_follow_status) and whether a post was reported
 * (bk_post_reported).
 */
public class OtherUsersChannel extends CentralizedActivity {
    /**
     * Owner's user id; it is also the user_channels document id and the owner filter passed to
     * loadChannelPosts.
     */
    private String channelId;
    /**
     * Replaced as a whole by showPosts; adapter positions index into it, so every access checks
     * them against its current size first.
     */
    private ArrayList posts = new ArrayList();
    private ChannelPostsAdapter adapter;
    private RecyclerView postList;
    private TextView statsText;
    private Button followButton;
    private boolean following;
    private ListenerRegistration countRegistration;
    /**
     * Row whose comments screen is open; onCommentsResult needs it because the launcher's answer
     * arrives in a separate callback.
     */
    private int clickedPosition;
    /**
     * One intent for the whole visit, so a follow change and a post report both stay on it and the
     * last setResult carries them together.
     */
    private final Intent result = new Intent();
    /**
     * Registered while the field is initialised, which is before the activity starts, as the
     * activity result API requires.
     */
    private final ActivityResultLauncher<Intent> commentsLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), this::onCommentsResult);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DataBindingUtil.setContentView(this, R.layout.activity_other_users_channel);
        setupToolbarTitle(getString(R.string.food_channel));
        // With no extras an empty bundle is used, so the getString calls below return null instead
        // of throwing.
        Bundle extras = getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle();
        channelId = extras.getString("other_user_id");
        ((TextView) findViewById(R.id.channel_name)).setText(extras.getString("other_user_channel_name"));
        ((TextView) findViewById(R.id.owner_name)).setText(getString(R.string.text_by_small_case) + " " + extras.getString("other_user_name"));
        ((TextView) findViewById(R.id.tv_channel_description)).setText(extras.getString("other_user_channel_description"));
        AppUtils.loadChannelImage(this, extras.getString("other_user_profile_url"), (ImageView) findViewById(R.id.profile_image), true, false, null);
        AppUtils.loadChannelImage(this, extras.getString("other_user_cover_url"), (ImageView) findViewById(R.id.cover_image), false, false, null);
        statsText = findViewById(R.id.channel_stats);
        followButton = findViewById(R.id.btn_follow_channel);
        followButton.setOnClickListener(v -> onFollowClick());
        postList = findViewById(R.id.rv_channel_posts);
        postList.setLayoutManager(new LinearLayoutManager(this));
        countRegistration = ChannelFirestoreHelper.listenUserDocument(this, channelId, (success, map) -> {
            if (success && map != null) {
                // The helper turns Firestore's Long values into Integer, so the instanceof checks
                // pass for stored counts and anything else shows as 0. Example: channel_post_count
                // stored as 12L arrives as Integer 12 and is passed to formatCount as 12.
                statsText.setText(AppUtils.formatCount(map.get("channel_post_count") instanceof Integer ? (int) map.get("channel_post_count") : 0)
                        + " " + getString(R.string.post_text) + "  |  "
                        + AppUtils.formatCount(map.get("channel_followers_count") instanceof Integer ? (int) map.get("channel_followers_count") : 0)
                        + " " + getString(R.string.followers_text));
            }
        });
        ChannelFirestoreHelper.fetchFollowedChannels((success, ids) -> {
            // On failure, or when nobody is signed in, the id list is empty rather than null, so
            // the button falls back to Follow.
            following = success && ids.contains(channelId);
            followButton.setText(following ? R.string.text_unfollow : R.string.text_follow);
        });
        refreshChannel();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The listener is not tied to the activity, so it is removed here or it would keep calling
        // back into the closed screen's views.
        if (countRegistration != null) {
            countRegistration.remove();
        }
    }

    private void onFollowClick() {
        if (!AppUtils.isNetworkConnected(this, true)) return;
        // Anonymous accounts get a toast and no server write.
        if (ChannelFirestoreHelper.isAnonymousUser()) {
            AppUtils.showToastRes(this, R.string.cannot_follow_channel_guest_user);
            return;
        }
        // Disabled until the reply, so a second tap cannot send another toggle with the same, not
        // yet flipped, following value.
        followButton.setEnabled(false);
        ChannelFirestoreHelper.toggleFollow(channelId, following, (success, count) -> {
            followButton.setEnabled(true);
            // On failure the state and label stay as they were.
            if (!success) return;
            following = !following;
            // A copy of the new state, so the store update on the worker thread and the result
            // extras use this toggle's value even if the field changes again.
            boolean followed = following;
            followButton.setText(followed ? R.string.text_unfollow : R.string.text_follow);
            Executors.newSingleThreadExecutor().execute(() -> {
                if (followed) {
                    GlobalApplication.getFollowedChannelStore().add(new FollowedChannel(channelId));
                } else {
                    GlobalApplication.getFollowedChannelStore().remove(channelId);
                }
            });
            // Example: following leaves bk_channel_follow_status_updated true and
            // bk_channel_follow_status true; unfollowing again in the same visit sets the status
            // back to false on the same intent.
            result.putExtra("bk_channel_follow_status_updated", true).putExtra("bk_channel_follow_status", followed);
            setResult(RESULT_OK, result);
        });
    }

    /**
     * Called by ChannelPostsAdapter once a post of this channel changed: reloads the posts,
     * without those the user reported and with the user's likes.
     */
    public void refreshChannel() {
        // The helper's callback runs on the main thread; the local status reads go to a new
        // single-thread executor, and the filtered list goes back with runOnUiThread.
        ChannelFirestoreHelper.loadChannelPosts(channelId, (success, items) -> Executors.newSingleThreadExecutor().execute(() -> {
            // An explicit iterator, so rows can be removed while the list is walked without a
            // ConcurrentModificationException.
            for (Iterator iterator = items.iterator(); iterator.hasNext(); ) {
                ChannelPostsDto post = (ChannelPostsDto) iterator.next();
                PostStatus state = GlobalApplication.getPostStatusDao().getPostStatus(post.getUserId(), post.getPostId());
                // Example: a stored status with report flag 1 drops the post; like flag 1 marks it
                // liked; no stored status leaves it in and unliked.
                if (state != null && state.getReportStatus() == 1) {
                    iterator.remove();
                } else {
                    post.setLiked(state != null && state.getLikeStatus() == 1);
                }
            }
            runOnUiThread(() -> showPosts(items));
        }));
    }

    private void showPosts(ArrayList items) {
        // The load can finish after the activity was closed; then nothing is touched.
        if (isDestroyed()) return;
        posts = items;
        // A new adapter for each load, bound to the new list.
        adapter = new ChannelPostsAdapter(this, posts, false, this::onPostAction);
        postList.setAdapter(adapter);
        findViewById(R.id.empty_text).setVisibility(posts.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /** The feed's action codes: 1 like, 7 comments, 5 and 6 remove the row; 4 (this channel) and the rest do nothing. */
    private void onPostAction(View view, int position, int action) {
        // Positions from an adapter of an earlier load are ignored when they fall outside the
        // current list.
        if (position < 0 || position >= posts.size()) return;
        ChannelPostsDto post = (ChannelPostsDto) posts.get(position);
        if (action == 1) {
            if (!AppUtils.isNetworkConnected(this, true)) return;
            if (ChannelFirestoreHelper.isAnonymousUser()) {
                AppUtils.showToastRes(this, R.string.cannot_like_post_guest_user);
                return;
            }
            // The post object is captured, so the flip and the returned like count go to the row
            // that was tapped.
            ChannelFirestoreHelper.toggleLikeOnPost(post.getPostId(), post.getUserId(), post.isLiked(), (toggled, likeCount) -> {
                if (toggled) {
                    post.setLiked(!post.isLiked());
                    post.setLikeCount(likeCount);
                    adapter.notifyDataSetChanged();
                }
            });
        } else if (action == 7) {
            // Kept so the comments result can be applied to this row.
            clickedPosition = position;
            commentsLauncher.launch(AppUtils.createPostCommentsIntent(this, post));
        } else if (action == 5 || action == 6) {
            // Only the local row goes; no server call is made here.
            posts.remove(position);
            adapter.notifyDataSetChanged();
            findViewById(R.id.empty_text).setVisibility(posts.isEmpty() ? View.VISIBLE : View.GONE);
            if (action == 6) {
                // Added to the shared result intent, so a follow change made earlier in the visit
                // stays on it.
                result.putExtra("bk_post_reported", true);
                setResult(RESULT_OK, result);
            }
        }
    }

    /** The like and comment counts that the comments screen returns. */
    private void onCommentsResult(ActivityResult activityResult) {
        Intent data = activityResult.getData();
        // Ignores a cancelled screen, missing data, and a remembered position beyond the current
        // list.
        if (activityResult.getResultCode() != Activity.RESULT_OK || data == null || clickedPosition >= posts.size()) return;
        ((ChannelPostsDto) posts.get(clickedPosition)).applyCommentsResult(data);
        adapter.notifyDataSetChanged();
    }
}
