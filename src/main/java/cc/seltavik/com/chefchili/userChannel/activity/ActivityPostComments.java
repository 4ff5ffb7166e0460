/*
 * Shows one channel post with its media, live like and comment counts and its comments, and lets
 * the user like it, comment, reply or edit. The owner's id and the post time identify the post in
 * every ChannelFirestoreHelper call. The comment adapter's click handlers set replyPosition or
 * editPosition through startInput, and sendComment reads and then clears them. Successful likes
 * and new comments add extras to one shared result intent, and the live count listener keeps the
 * comment count in it current until onDestroy removes the listener.
 */
package cc.seltavik.com.chefchili.userChannel.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.userchannel.adapter.CommentsAdapter;
import app.userchannel.adapter.PostMediaAdapter;

import cc.seltavik.com.chefchili.activity.CentralizedActivity;
import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.notifications.fcmNotification.FcmIntentService;
import cc.seltavik.com.chefchili.utils.AppUtils;
import cc.seltavik.com.chefchili.utils.ChannelFirestoreHelper;

import com.google.firebase.firestore.ListenerRegistration;
import com.seltavik.cc.cakesNConfectioneries.R;

import java.util.ArrayList;
import java.util.HashMap;

import model.CommentItem;

/**
 * The comments of a channel post, from the extras of AppUtils.createPostCommentsIntent: the post's
 * media, its live like and comment counts, its comments, and a field to comment, reply (the
 * post's owner) or edit one's own comment. The result carries the post's like and comment count
 * as the bk_post_* extras.
 */
public class ActivityPostComments extends CentralizedActivity {
    /**
     * The post's owner and its post time together name the post; joined as owner_time they form
     * the key the live count listener watches.
     */
    private String postUserId;
    private String postTime;
    /**
     * Replaced by the loaded list, which the adapter then shares, so adding to or removing from it
     * and calling notifyDataSetChanged changes the rows.
     */
    private ArrayList<CommentItem> comments = new ArrayList<>();
    private CommentsAdapter adapter;
    private RecyclerView commentList;
    private EditText commentInput;
    /**
     * Like state and like count start from the extras; the live listener overwrites likeCount, and
     * only a confirmed toggle changes liked.
     */
    private boolean liked;
    private int likeCount;
    private int commentCount;
    /** The comment that the next send replies to or edits, or -1 for a new comment. */
    private int replyPosition = -1;
    /**
     * Set together with replyPosition by startInput, whose callers pass -1 for one of the two, so
     * at most one is 0 or more.
     */
    private int editPosition = -1;
    private ListenerRegistration countRegistration;
    /**
     * One intent gathers the like and comment extras across the visit, so setting it as the result
     * again keeps the earlier extras.
     */
    private final Intent result = new Intent();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DataBindingUtil.setContentView(this, R.layout.activity_posts_comments);
        setupToolbarTitle(getString(R.string.text_comments));
        // Without extras an empty bundle is used, so the reads below give null, false or 0 instead
        // of failing.
        Bundle extras = getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle();
        postUserId = extras.getString("other_user_id");
        postTime = extras.getString("post_time");
        liked = extras.getBoolean("post_liked_by_me");
        likeCount = extras.getInt("post_like_count");
        ((TextView) findViewById(R.id.channel_name)).setText(extras.getString("other_user_channel_name"));
        ((TextView) findViewById(R.id.owner_name)).setText(getString(R.string.text_by_small_case) + " " + extras.getString("other_user_name"));
        ((TextView) findViewById(R.id.tv_post_caption)).setText(extras.getString("post_caption"));
        ((TextView) findViewById(R.id.tv_post_tags)).setText(extras.getString("post_tags"));

        // Media names and Uris are paired by index up to the shorter list; three names with two
        // Uris give a map of two entries.
        ArrayList names = extras.getStringArrayList("post_media_names") != null ? extras.getStringArrayList("post_media_names") : new ArrayList();
        ArrayList urls = extras.getParcelableArrayList("post_media_url") != null ? extras.<Uri>getParcelableArrayList("post_media_url") : new ArrayList();
        HashMap uriMap = new HashMap();
        for (int i = 0; i < names.size() && i < urls.size(); i++) {
            uriMap.put(names.get(i), urls.get(i));
        }
        RecyclerView mediaList = findViewById(R.id.rv_post_media);
        mediaList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mediaList.setAdapter(new PostMediaAdapter(this, urls, names, uriMap, postUserId, (view, position) -> { }));

        commentList = findViewById(R.id.rv_comments);
        commentList.setLayoutManager(new LinearLayoutManager(this));
        commentInput = findViewById(R.id.et_comment);
        findViewById(R.id.iv_like_post).setOnClickListener(v -> toggleLike());
        findViewById(R.id.btn_send_comment).setOnClickListener(v -> sendComment());
        showCounts();
        countRegistration = ChannelFirestoreHelper.listenToChannelPosts(this, postUserId + "_" + postTime, (success, map) -> {
            if (success && map != null) {
                // A value that is missing or not an Integer counts as 0.
                likeCount = map.get("vote_up") instanceof Integer ? (int) map.get("vote_up") : 0;
                commentCount = map.get("comments_count") instanceof Integer ? (int) map.get("comments_count") : 0;
                showCounts();
                // The live comment count goes into the result only once this user has added a
                // comment on this screen, so a visit that only reads sets no comment extras.
                if (result.hasExtra("bk_post_comment_count_updated")) {
                    returnCommentCount();
                }
            }
        });
        // The adapter is built only when the comments arrive; its first click handler starts a
        // reply with an empty field, the second an edit prefilled with that comment's text.
        ChannelFirestoreHelper.loadComments(postUserId, postTime, (success, items) -> {
            comments = items;
            adapter = new CommentsAdapter(this, comments, postUserId, postTime, GlobalApplication.getPreferences(this),
                    (view, position) -> startInput(position, -1, ""),
                    (view, position) -> startInput(-1, position, comments.get(position).getCommentText()));
            commentList.setAdapter(adapter);
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (countRegistration != null) {
            countRegistration.remove();
        }
    }

    private void showCounts() {
        ((ImageView) findViewById(R.id.iv_like_post)).setImageResource(liked ? R.drawable.ic_like_fill : R.drawable.ic_like_unfill);
        ((TextView) findViewById(R.id.tv_post_like_count)).setText(AppUtils.formatCount(likeCount));
        ((TextView) findViewById(R.id.tv_post_comment_count)).setText(AppUtils.formatCount(commentCount) + " " + getString(R.string.text_comments));
    }

    private void toggleLike() {
        // Offline, or as an anonymous user, the tap changes nothing.
        if (!AppUtils.isNetworkConnected(this, true)) return;
        if (ChannelFirestoreHelper.isAnonymousUser()) {
            AppUtils.showToastRes(this, R.string.cannot_like_post_guest_user);
            return;
        }
        // The current state is passed so the helper knows which way to toggle; local state flips
        // and the result is set only when it reports the toggle done, taking the count it returns.
        ChannelFirestoreHelper.toggleLikeOnPost(postTime, postUserId, liked, (toggled, count) -> {
            if (!toggled) return;
            liked = !liked;
            likeCount = count;
            showCounts();
            result.putExtra("bk_post_like_status_updated", true).putExtra("bk_post_like_status", liked)
                    .putExtra("bk_post_like_count", likeCount);
            setResult(RESULT_OK, result);
        });
    }

    /** The comment count as the post's live count has it, once the user has commented. */
    private void returnCommentCount() {
        result.putExtra("bk_post_comment_count_updated", true).putExtra("bk_post_comment_count", commentCount);
        setResult(RESULT_OK, result);
    }

    /** Reply (from the post's owner) or edit (one's own comment): the next send acts on that comment. */
    private void startInput(int replyTo, int edit, String text) {
        replyPosition = replyTo;
        editPosition = edit;
        commentInput.setText(text);
        commentInput.requestFocus();
    }

    private void sendComment() {
        String text = commentInput.getText().toString().trim();
        String uid = ChannelFirestoreHelper.getCurrentUserId();
        // Empty text, no signed-in user or no network leaves the input and any pending reply or
        // edit as they are.
        if (text.isEmpty() || uid == null || !AppUtils.isNetworkConnected(this, true)) return;
        String name = AppUtils.getDisplayName(this, GlobalApplication.getPreferences(this));
        String now = String.valueOf(System.currentTimeMillis());
        if (replyPosition >= 0 || editPosition >= 0) {
            CommentItem comment = comments.get(replyPosition >= 0 ? replyPosition : editPosition);
            HashMap<String, Object> values = new HashMap<>();
            if (replyPosition >= 0) {
                values.put("reply_user_name", name);
                values.put("reply_text", text);
                values.put("reply_time_stamp", now);
            } else {
                values.put("comment_text", text);
            }
            boolean isReply = replyPosition >= 0;
            // Worked out before the write, since the success callback overwrites the reply text:
            // an edit is Comment Edit, a reply to a comment with no reply yet is Reply, and one
            // that replaces a reply is Reply Edit.
            String action = !isReply ? "Comment Edit" : TextUtils.isEmpty(comment.getReplyText()) ? "Reply" : "Reply Edit";
            // The comment is identified to the helper by its timestamp; the local item and the
            // rows change only after the write succeeds.
            ChannelFirestoreHelper.updateComment(postUserId, postTime, comment.getTimestamp(), values, success -> {
                if (!success) return;
                // A reply notifies the commenter, an edit notifies the post's owner.
                notifyUser(action, isReply ? comment.getUserId() : postUserId, name);
                if (isReply) {
                    comment.setReplyUserName(name);
                    comment.setReplyText(text);
                    comment.setReplyTimestamp(now);
                } else {
                    comment.setCommentText(text);
                }
                adapter.notifyDataSetChanged();
            });
        } else {
            // A new comment from this user with the current time in milliseconds as a string; it
            // joins the list only once the write succeeds.
            CommentItem comment = new CommentItem(uid, name, "", text, now, "", "", "", "", 0, false);
            ChannelFirestoreHelper.addPostComment(postUserId, postTime, comment, success -> {
                if (!success) return;
                notifyUser("Comment", postUserId, name);
                comments.add(comment);
                adapter.notifyDataSetChanged();
                // The count put in the result may not yet include this comment; the live listener
                // replaces it once the post's comments_count changes.
                returnCommentCount();
            });
        }
        // The modes and the field are cleared as soon as the write is sent, without waiting for
        // its outcome.
        replyPosition = -1;
        editPosition = -1;
        commentInput.setText("");
    }

    /** Sends "action@name" to the user's topic, as the feed's like does; none to oneself. */
    private void notifyUser(String action, String userId, String name) {
        String uid = ChannelFirestoreHelper.getCurrentUserId();
        // No message is sent when the target is the current user, for example on an edit of one's
        // own post.
        if (uid.equals(userId)) return;
        FcmIntentService.subscribeToTopic(uid);
        // The body joins action and sender name with @, so a reply reads Reply@ followed by the
        // display name.
        FcmIntentService.sendFcmTopicMessageAsync("Post Like Comment Reply", action + "@" + name, userId, GlobalApplication.getPreferences(this));
    }

    /**
     * Called by CommentsAdapter once a comment is reported: its row goes.
     */
    public void removeComment(int position) {
        if (position >= 0 && position < comments.size()) {
            comments.remove(position);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Called by CommentsAdapter once a user is reported.
     */
    public void onUserReported(String userId, String description) {
    }
}
