/*
 * Binds a list of CommentItem records to RecyclerView rows for one channel post. Each row shows a
 * comment, its optional single reply, a like count and state, timestamps and profile images.
 * bindComment fills a CommentViewHolder and wires its click handlers: some forward to the
 * ReplyClickListener and EditClickListener given at construction, some toggle four-line
 * truncation, one toggles likes through ChannelFirestoreHelper, and one opens a report menu. When
 * a profile image fails to load, a fallback name is built from the "_" parts of the profile name,
 * loaded, and written back through ChannelFirestoreHelper. Network callbacks hop back to the UI
 * thread by casting the context to Activity, and when the host is an ActivityPostComments it is
 * also asked to remove rows, note reported users or request an in-app review.
 */
package app.userchannel.adapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import android.widget.PopupMenu;
import androidx.recyclerview.widget.RecyclerView;

import model.ItemRecord;

import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.notifications.fcmNotification.FcmIntentService;
import cc.seltavik.com.chefchili.userChannel.activity.ActivityPostComments;
import cc.seltavik.com.chefchili.utils.AppUtils;
import cc.seltavik.com.chefchili.utils.AnalyticsTracker;
import cc.seltavik.com.chefchili.utils.ChannelFirestoreHelper;

import com.seltavik.cc.cakesNConfectioneries.R;

import app.dao.ChefChiliDao;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import model.CommentItem;
import androidx.appcompat.content.res.AppCompatResources;

public class CommentsAdapter extends RecyclerView.Adapter<CommentsAdapter.CommentViewHolder> {
    /**
     * Built once from AppUtils.getFullDateTimeFormat and reused for both comment and reply
     * timestamps, which are parsed as epoch milliseconds.
     */
    private final SimpleDateFormat dateFormat;
    private LayoutInflater inflater;
    /**
     * Held by reference as passed in, not copied. Every handler indexes into it with the position
     * captured at bind time, and like handling changes its items in place.
     */
    private ArrayList<CommentItem> comments;
    private ReplyClickListener replyListener;
    private EditClickListener editListener;
    private Context context;
    /**
     * Used with postTimestamp to address the post in every Firestore call. It is also compared
     * with the current user id to decide who may reply.
     */
    private String postUserId;
    private String postTimestamp;
    /**
     * Read for the channel status flags, the one-time interaction flag and the in-app review
     * counter.
     */
    private SharedPreferences preferences;
    /**
     * One shared, non-cancelable dialog for like requests. The report flows create their own
     * dialogs instead.
     */
    private ProgressDialog progressDialog;

    /**
     * postUserId must be non-null, because each holder constructor calls equalsIgnoreCase on it.
     */
    public CommentsAdapter(Context context, ArrayList<CommentItem> comments, String postUserId, String postTimestamp,SharedPreferences preferences,ReplyClickListener replyListener,EditClickListener editListener) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.comments = comments;
        this.postUserId = postUserId;
        this.postTimestamp = postTimestamp;
        this.replyListener = replyListener;
        this.editListener = editListener;
        this.preferences=preferences;

        progressDialog = new ProgressDialog(context, R.style.CircularDialogTheme);
        progressDialog.setCancelable(false);

        this.dateFormat = AppUtils.getFullDateTimeFormat(context);
    }

    /**
     * Receives the tapped view and the bound adapter position when the reply label is clicked.
     */
    public interface ReplyClickListener {
        public void onClick(View v, int position);
    }

    /**
     * Receives the tapped view and the bound adapter position when the edit icon on the user's own
     * comment is clicked.
     */
    public interface EditClickListener {
        public void onClick(View v, int position);
    }

    @Override
    public CommentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.adapter_comments_item, parent, false);
        return new CommentViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CommentViewHolder holder, int position) {
        bindComment(holder, position);
    }

    @Override
    public int getItemCount() {
        return comments.size();
    }

    /**
     * Ids equal positions, so they stay tied to a comment only while the list order does not
     * change.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Each position is its own view type, so RecyclerView only hands a recycled holder back to the
     * same position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * Caches every row view once. Reply visibility is set here rather than per bind because it
     * depends only on the post author and the current user, not on the comment.
     */
    public class CommentViewHolder extends RecyclerView.ViewHolder
    {
        ImageView profileImage;
        TextView userName, commentText, timeText, likedCountText,replyText;
        ImageView likeIcon;
        LinearLayout replyLayout;
        ImageView replyProfileImage;
        TextView replyUserName, replyCommentText, replyTimeText;
        ImageView editIcon;
        TextView commentReadMore, replyReadMore;
        RelativeLayout commentReadMoreLayout, replyReadMoreLayout;
        private final RelativeLayout optionItem;

        public CommentViewHolder(View view)
        {
            super(view);
            profileImage = view.findViewById(R.id.iv_user_profile_image);
            userName = view.findViewById(R.id.tv_user_name_comment);
            commentText = view.findViewById(R.id.tv_user_comment);
            timeText = view.findViewById(R.id.tv_comment_time);
            likedCountText = view.findViewById(R.id.tv_comment_liked_count);
            likeIcon = view.findViewById(R.id.iv_like_comment);
            replyText = view.findViewById(R.id.tv_reply);

            // Only the post author can reply to comments; hide for everyone else
            replyText.setVisibility(postUserId.equalsIgnoreCase(ChannelFirestoreHelper.getCurrentUserId()) ? View.VISIBLE : View.GONE);

            replyLayout = view.findViewById(R.id.ll_reply_main_layout);
            replyProfileImage = view.findViewById(R.id.iv_user_profile_image_reply);
            replyUserName = view.findViewById(R.id.tv_user_name_comment_reply);
            replyCommentText = view.findViewById(R.id.tv_user_comment_reply);
            replyTimeText = view.findViewById(R.id.tv_comment_time_reply);
            editIcon = view.findViewById(R.id.iv_edit_comment);
            commentReadMore = view.findViewById(R.id.tv_read_more_comment);
            replyReadMore = view.findViewById(R.id.tv_read_more_reply);
            commentReadMoreLayout = view.findViewById(R.id.rl_read_more_comment);
            replyReadMoreLayout = view.findViewById(R.id.rl_read_more_reply);
            optionItem = view.findViewById(R.id.rl_option_item);
        }
    }

    /**
     * Fills every view of the row from comments[position] and re-attaches all listeners. Old
     * values must be overwritten, because a reused holder still carries the previous bind's text,
     * visibility and truncation.
     */
    public void bindComment(CommentViewHolder holder, int position)
    {
        String userName = comments.get(position).getUserName();
        String userComment = comments.get(position).getCommentText();
        holder.userName.setText(userName);
        holder.commentText.setText(userComment);
        // Truncation from an earlier bind is cleared first, so the pre-draw listeners below
        // measure the full line count of the new text.
        holder.commentText.setMaxLines(Integer.MAX_VALUE);
        holder.replyCommentText.setMaxLines(Integer.MAX_VALUE);
        String likeCount = AppUtils.formatCount((comments.get(position).getLikeCount()));
        // A count that formats to "0" leaves the label blank, so only liked comments show a
        // number.
        if (!likeCount.equalsIgnoreCase("0")) {
            holder.likedCountText.setText(likeCount);
        } else {
            holder.likedCountText.setText("");
        }
        holder.likeIcon.setImageDrawable(AppCompatResources.getDrawable(context, comments.get(position).isLiked() ? R.drawable.ic_like_fill : R.drawable.ic_like_unfill));
        setLikeClickListener(holder, position);

        // Parse timestamp with error handling
        long timestamp = 0;
        try {
            timestamp = Long.parseLong(comments.get(position).getTimestamp());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        holder.timeText.setText(dateFormat.format(timestamp));

        // For the user's own comment, the edit icon shows and the report option hides. For other
        // comments, the report option shows only for signed-in, non-anonymous users.
        if (comments.get(position).getUserId().equalsIgnoreCase(ChannelFirestoreHelper.getCurrentUserId())) {
            holder.editIcon.setVisibility(View.VISIBLE);
            holder.optionItem.setVisibility(View.GONE);
        } else {
            holder.editIcon.setVisibility(View.GONE);
            if(!ChannelFirestoreHelper.isAnonymousUser())
                holder.optionItem.setVisibility(View.VISIBLE);
            else holder.optionItem.setVisibility(View.GONE);
        }

        // The user's own image is fetched only when either channel preference flag is true.
        // Otherwise the default user drawable is shown without a network load.
        if (comments.get(position).getUserId().equalsIgnoreCase(ChannelFirestoreHelper.getCurrentUserId())) {
            if(preferences.getBoolean("channel_status", false) ||preferences.getBoolean("channel_repost_status", false)){
                AppUtils.loadChannelImage(context, comments.get(position).getProfileName(), holder.profileImage, true, false, success -> onCommentImageLoaded(holder, position, success));
            }else{
                holder.profileImage.setImageDrawable(AppCompatResources.getDrawable(context, R.drawable.user));
            }
        } else {
            // For other authors, a null or empty profile name skips the load and shows the default
            // drawable. A failed load goes to onChannelImageLoaded.
            if(comments.get(position).getProfileName()!=null && !comments.get(position).getProfileName().equalsIgnoreCase("")) {
                AppUtils.loadChannelImage(context, comments.get(position).getProfileName(), holder.profileImage,true,false, success -> onChannelImageLoaded(holder, position, success));
            } else {
                holder.profileImage.setImageDrawable(AppCompatResources.getDrawable(context, R.drawable.user));
            }
        }


        // An empty reply text hides the reply block. getReplyText must return non-null here.
        if (!comments.get(position).getReplyText().equalsIgnoreCase("")) {
            holder.replyLayout.setVisibility(View.VISIBLE);

            holder.replyUserName.setText(comments.get(position).getReplyUserName());
            holder.replyCommentText.setText(comments.get(position).getReplyText());

            // Parse timestamp with error handling
            long replyTimestamp = 0;
            try {
                replyTimestamp = Long.parseLong(comments.get(position).getReplyTimestamp());
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            holder.replyTimeText.setText(dateFormat.format(replyTimestamp));

            // A failed reply image load goes to onReplyImageLoaded, which builds a fallback from
            // the reply profile name.
            AppUtils.loadChannelImage(context, comments.get(position).getReplyProfileName(), holder.replyProfileImage, true,false, loaded -> onReplyImageLoaded(position, holder, loaded));
        } else {
            holder.replyLayout.setVisibility(View.GONE);
        }
        holder.replyText.setOnClickListener(v -> onReplyClicked(position, v));
        holder.editIcon.setOnClickListener(v -> onEditClicked(position, v));
        // Line count is only known after layout, so the check runs just before the first draw. The
        // listener removes itself first, so it fires once per bind. For example, a six-line
        // comment is cut to 4 lines and shows the read-more label.
        holder.commentText.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                holder.commentText.getViewTreeObserver().removeOnPreDrawListener(this);
                if (holder.commentText.getLineCount() > 4) {
                    holder.commentText.setMaxLines(4);
                    holder.commentReadMore.setText(context.getResources().getString(R.string.text_read_more_for_channel));
                    holder.commentReadMoreLayout.setVisibility(View.VISIBLE);
                } else {
                    holder.commentReadMoreLayout.setVisibility(View.GONE);
                }
                return true;
            }
        });
        // Same one-shot measurement for the reply text, with its own read-more label.
        holder.replyCommentText.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                holder.replyCommentText.getViewTreeObserver().removeOnPreDrawListener(this);
                if (holder.replyCommentText.getLineCount() > 4) {
                    holder.replyCommentText.setMaxLines(4);
                    holder.replyReadMoreLayout.setVisibility(View.VISIBLE);
                    holder.replyReadMore.setText(context.getResources().getString(R.string.text_read_more_for_channel));
                } else {
                    holder.replyReadMoreLayout.setVisibility(View.GONE);
                }
                return true;
            }
        });
        // Both toggles read the current maxLines to decide whether to expand or collapse.
        holder.commentReadMore.setOnClickListener(v -> toggleCommentReadMore(holder, v));
        holder.replyReadMore.setOnClickListener(v -> toggleReplyReadMore(holder, v));
        holder.optionItem.setOnClickListener(v -> showCommentMenu(position, v));
    }

    /**
     * Runs when the user's own comment image fails. If the profile name has at least two "_"
     * parts, a derived picture name is loaded and stored on the comment through addComment. Names
     * without "_" are only logged.
     */
    private void onCommentImageLoaded(CommentViewHolder holder, int position, boolean success) {
        if(!success){
            System.out.println("Adapter comment : Image file download fail : ");
            String commentProfileName = comments.get(position).getProfileName();
            System.out.println("Comment profile not found : Profile Name : "+commentProfileName+" :Post User Id : "+postUserId+": Post TimeStamp : "+postTimestamp);

            String[] commentProfileArray = commentProfileName.split("_");
            if(commentProfileArray.length > 1) {
                String commentAuthor = commentProfileArray[0].trim();

                // The third "_" part maps 0 to suffix 1, 1 to suffix 0 and anything else to 2. For
                // example, "abc_x_1" becomes "abc_Profile_0". With only two parts, or a third part
                // that is not a number, gender stays 0 and "abc_x" becomes "abc_Profile_1".
                int gender = 0;
                try {
                    gender = Integer.parseInt(commentProfileArray[2].trim());
                } catch (IndexOutOfBoundsException | NumberFormatException e) {
                    e.printStackTrace();
                }

                String pictureNewName = commentAuthor + "_" + "Profile" + "_";
                if (gender == 0) {
                    pictureNewName = pictureNewName + "1";
                } else if (gender == 1) {
                    pictureNewName = pictureNewName + "0";
                } else {
                    pictureNewName = pictureNewName + "2";
                }
                // Loaded with no callback, so a failed fallback triggers no further handling.
                AppUtils.loadChannelImage(context, pictureNewName, holder.profileImage,true,false, null);

                String systemCommentUserId = "";
                try {
                    systemCommentUserId = comments.get(position).getUserId();
                    System.out.println("Reply profile not found : Comment User Id : " + systemCommentUserId);
                    // Stores the derived picture name for this comment's user on the post. An
                    // IllegalArgumentException is printed and does not stop the bind.
                    ChannelFirestoreHelper.addComment(context, postUserId, postTimestamp,
                        systemCommentUserId, pictureNewName, CommentsAdapter::onCommentProfileChecked);
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * The result of the profile write is ignored. The row already shows the fallback image.
     */
    private static void onCommentProfileChecked(boolean success) {}

    /**
     * Same fallback as onCommentImageLoaded, used for comments by other users. For example,
     * "abc_x_2" becomes "abc_Profile_2", and any third part other than 0 or 1 also gives suffix 2.
     */
    private void onChannelImageLoaded(CommentViewHolder holder, int position, boolean success) {
        if(!success){
            System.out.println("Channels : Image file download fail : ");
            String commentProfileName = comments.get(position).getProfileName();
            System.out.println("Comment profile not found : Profile Name : "+commentProfileName+" :Post User Id : "+postUserId+": Post TimeStamp : "+postTimestamp);

            String[] commentProfileArray = commentProfileName.split("_");
            if(commentProfileArray.length > 1) {
                String commentAuthor = commentProfileArray[0].trim();

                int gender = 0;
                try {
                    gender = Integer.parseInt(commentProfileArray[2].trim());
                } catch (IndexOutOfBoundsException | NumberFormatException e) {
                    e.printStackTrace();
                }

                String pictureNewName = commentAuthor + "_" + "Profile" + "_";
                if (gender == 0) {
                    pictureNewName = pictureNewName + "1";
                } else if (gender == 1) {
                    pictureNewName = pictureNewName + "0";
                } else {
                    pictureNewName = pictureNewName + "2";
                }
                AppUtils.loadChannelImage(context, pictureNewName, holder.profileImage,true,false, null);

                String systemCommentUserId = "";
                try {
                    systemCommentUserId = comments.get(position).getUserId();
                    System.out.println("Reply profile not found : Comment User Id : " + systemCommentUserId);
                    ChannelFirestoreHelper.addComment(context, postUserId, postTimestamp,
                        systemCommentUserId, pictureNewName, CommentsAdapter::onCommentProfileChecked);
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Fallback for a failed reply image, built from the reply profile name with the same suffix
     * mapping. For example, "abc_x" keeps gender 0 and becomes "abc_Profile_1". The write goes
     * through addReplyComment keyed by the comment author's user id.
     */
    private void onReplyImageLoaded(int position, CommentViewHolder holder, boolean success) {
        if(!success){
            String replyProfileName = comments.get(position).getReplyProfileName();
            System.out.println("Reply profile not found : Profile Name : "+replyProfileName);
            System.out.println("Reply profile not found : Post User Id : "+postUserId);
            System.out.println("Reply profile not found : Post TimeStamp : "+postTimestamp);

            String[] replyProfileArray = replyProfileName.split("_");
            if(replyProfileArray.length > 1) {
                String replyAuthor = replyProfileArray[0].trim();

                int gender = 0;
                try {
                    gender = Integer.parseInt(replyProfileArray[2].trim());
                } catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                }

                String pictureNewName = replyAuthor + "_" + "Profile" + "_";
                if (gender == 0) {
                    pictureNewName = pictureNewName + "1";
                } else if (gender == 1) {
                    pictureNewName = pictureNewName + "0";
                } else {
                    pictureNewName = pictureNewName + "2";
                }
                AppUtils.loadChannelImage(context, pictureNewName, holder.replyProfileImage,true,false, null);

                String systemCommentUserId = "";
                try {
                    systemCommentUserId = comments.get(position).getUserId();
                    System.out.println("Reply profile not found : Comment User Id : " + systemCommentUserId);
                    ChannelFirestoreHelper.addReplyComment(context, postUserId,  postTimestamp,
                        systemCommentUserId, pictureNewName, CommentsAdapter::onReplyProfileChecked);
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private static void onReplyProfileChecked(boolean success) {}

    /**
     * The position is captured when the row is bound, so the handler acts on whatever comment sat
     * there at that time.
     */
    public void setLikeClickListener(CommentViewHolder holder, final int position) {
        holder.likeIcon.setOnClickListener(v -> onLikeClicked(position, holder, v));
    }

    /**
     * Refuses likes on the user's own comments, refuses anonymous users with a toast, and does
     * nothing when offline. Otherwise it flips the liked flag and icon immediately, before the
     * server answers. The progress dialog stays up until onLikeResult runs.
     */
    private void onLikeClicked(int position, CommentViewHolder holder, View v) {
        if (AppUtils.isNetworkConnected(context, true)) {
            if (!comments.get(position).getUserId().equalsIgnoreCase(ChannelFirestoreHelper.getCurrentUserId())) {
                if (ChannelFirestoreHelper.isAnonymousUser()) {
                    AppUtils.showToastRes(context, R.string.cannot_like_comment_guest_user);
                } else {
                    progressDialog.show();
                    if (comments.get(position).isLiked()) {
                        AnalyticsTracker.getInstance(context).logEvent("Post comment like removed by me");
                        comments.get(position).setLiked(false);
                        holder.likeIcon.setImageDrawable(AppCompatResources.getDrawable(context, R.drawable.ic_like_unfill));
                    } else {
                        AnalyticsTracker.getInstance(context).logEvent("Post comment liked by me");
                        comments.get(position).setLiked(true);
                        holder.likeIcon.setImageDrawable(AppCompatResources.getDrawable(context, R.drawable.ic_like_fill));
                        // Only a new like, not an unlike, notifies the comment author over FCM and
                        // counts toward the review prompt.
                        FcmIntentService.subscribeToTopic(ChannelFirestoreHelper.getCurrentUserId());
                        FcmIntentService.sendFcmTopicMessageAsync("Post Like Comment Reply", "Like Comment@" + AppUtils.getDisplayName(context, preferences), comments.get(position).getUserId(), preferences);

                        countCommentForReview();
                    }
                    // The CommentItem already carries the flipped liked flag when it is sent. The
                    // server-side count comes back in the callback.
                    ChannelFirestoreHelper.updateCommentLike(postUserId, postTimestamp,
                            comments.get(position), (success, likeCount) -> onLikeResult(position, holder, success, likeCount));
                }
            } else {
                AppUtils.showToastRes(context, R.string.cannot_like_your_own_comment);
            }
        }
    }

    /**
     * On success, records channel interaction once per install flag and replaces the local count
     * with the server's count, using the same blank-for-zero rule as bindComment. Both branches
     * dismiss the shared dialog.
     */
    private void onLikeResult(int position, CommentViewHolder holder, boolean success, int newLikeCount) {
        if (success) {
            if (!preferences.getBoolean("is_channel_interaction_done", false)) {
                ChannelFirestoreHelper.setChannelInteraction(ChannelFirestoreHelper.getCurrentUserId(), preferences.edit());
            }
            // Update local cache
            comments.get(position).setLikeCount(newLikeCount);
            String likeCount = AppUtils.formatCount((comments.get(position).getLikeCount()));
            if (!likeCount.equalsIgnoreCase("0")) {
                holder.likedCountText.setText(likeCount);
            } else {
                holder.likedCountText.setText("");
            }
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } else {
            System.out.println("Fail");
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }

    private void onReplyClicked(int position, View v) {
        replyListener.onClick(v, position);
    }

    private void onEditClicked(int position, View v) {
        editListener.onClick(v, position);
    }

    /**
     * A maxLines above 4 means the text is expanded (Integer.MAX_VALUE from bind), so the tap
     * collapses it. Otherwise the tap expands it and switches the label to the "less" text.
     */
    private void toggleCommentReadMore(CommentViewHolder holder, View v) {
        if (holder.commentText.getMaxLines() > 4) {
            holder.commentText.setMaxLines(4);
            holder.commentReadMore.setText(context.getResources().getString(R.string.text_read_more_for_channel));
        } else {
            holder.commentText.setMaxLines(Integer.MAX_VALUE);
            holder.commentReadMore.setText(context.getResources().getString(R.string.text_less_for_channel));
        }
    }

    /**
     * Same expand and collapse logic for the reply text and its label.
     */
    private void toggleReplyReadMore(CommentViewHolder holder, View v) {
        if (holder.replyCommentText.getMaxLines() > 4) {
            holder.replyCommentText.setMaxLines(4);
            holder.replyReadMore.setText(context.getResources().getString(R.string.text_read_more_for_channel));
        } else {
            holder.replyCommentText.setMaxLines(Integer.MAX_VALUE);
            holder.replyReadMore.setText(context.getResources().getString(R.string.text_less_for_channel));
        }
    }

    /**
     * Asks for confirmation before reporting the comment's author, and only when a connection is
     * available. The positive button leads to submitUserReport.
     */
    final void reportUser(int position) {
        if (AppUtils.isNetworkConnected(context, true)) {
        new AlertDialog.Builder(context)
                .setMessage(R.string.report_user_message)
                .setPositiveButton(R.string.report_ok_button, (dialog, which) -> submitUserReport(position, dialog, which))
                .setNegativeButton(R.string.cancel_title_case, CommentsAdapter::dismissDialog).show();
        }
    }

    /**
     * Shows a dedicated progress dialog and reports this comment, identified by its timestamp, the
     * post owner and timestamp, the comment author and the current user. There is no connectivity
     * check on this path.
     */
    final void reportComment(int position) {
        ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(context.getString(R.string.report_progress));
        progressDialog.show();
        ChannelFirestoreHelper.reportComment(
                comments.get(position).getTimestamp(),
                postUserId,
                postTimestamp,
                comments.get(position).getUserId(),
                ChannelFirestoreHelper.getCurrentUserId(),
                success -> onReportResult(position, progressDialog, success));
    }

    /**
     * The report callback may arrive off the main thread, so the UI work is posted through the
     * context, which must be an Activity.
     */
    private void onReportResult(int position, ProgressDialog progressDialog, boolean success) {
        ((Activity) context).runOnUiThread(() -> onReportDone(success, position, progressDialog));
    }

    /**
     * On success, an ActivityPostComments host removes the row at the captured position. A toast
     * is shown either way before the dialog closes.
     */
    private void onReportDone(boolean success, int position, ProgressDialog progressDialog) {
        if(success && context instanceof ActivityPostComments){
            ((ActivityPostComments)context).removeComment(position);
        }
        AppUtils.showToastRes(context, success ? R.string.report_item_success : R.string.report_fail);
        progressDialog.dismiss();
    }

    /**
     * Reuses the report menu resource, relabels its first item for comments, and hides the second
     * item.
     */
    private void showCommentMenu(int position, View v) {
        PopupMenu popup = new PopupMenu(context, v);
        popup.getMenuInflater().inflate(R.menu.menu_report_option, popup.getMenu());
        popup.getMenu().getItem(0).setTitle(R.string.report_user_comment);
        popup.getMenu().getItem(0).setIcon(R.drawable.icn_report_comment_icon);
        popup.getMenu().getItem(1).setVisible(false);

        popup.setForceShowIcon(true);
        popup.setOnMenuItemClickListener(new ReportMenuListener(CommentsAdapter.this, position));
        popup.show();
    }

    private static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * Looks up the author of the comment at position and reports that user id, passing it in both
     * id slots. The confirmation dialog is dismissed whether or not a report was sent.
     */
    private void submitUserReport(int position, DialogInterface dialog, int which) {
        if(AppUtils.isNetworkConnected(context, true)) {
        String userToReport = comments.get(position).getUserId();
        if (userToReport != null) {
            long reportTime = System.currentTimeMillis();
            ProgressDialog progressDialog = new ProgressDialog(context);
            progressDialog.setMessage(context.getString(R.string.report_progress));
            progressDialog.show();
            ChannelFirestoreHelper.reportUser(
                    userToReport,
                    userToReport,
                    reportTime,
                    success -> onReportUserResult(userToReport, reportTime, userToReport, progressDialog, success));
        }
        }
        dialog.dismiss();
    }

    /**
     * On success, the local record is written on a single background thread. shutdown lets that
     * already-submitted task finish and then frees the thread. The toast and dialog dismissal are
     * posted to the UI thread.
     */
    private void onReportUserResult(String userId, long reportTime, String description,
                                    ProgressDialog progressDialog, boolean success) {
        if (success) {
            ExecutorService executor = Executors.newSingleThreadExecutor();
            executor.execute(() -> recordUserReport(userId, reportTime, description));
            executor.shutdown();
            ((Activity) context).runOnUiThread(() -> onReportUserSuccess(progressDialog));
        } else {
            ((Activity) context).runOnUiThread(() -> onReportUserFailed(progressDialog));
        }
    }

    /**
     * Runs on the executor thread, because it performs a DAO insert. After the write, the host
     * activity is told on the UI thread that the user was reported.
     */
    private void recordUserReport(String userId, long reportTime, String description) {
        ChefChiliDao db = GlobalApplication.getDao();
        System.out.println("Reported user:" + userId);
        db.insertItem(new ItemRecord(userId, 1, reportTime));
        ((Activity) context).runOnUiThread(() -> notifyUserReported(userId, description));
    }

    /**
     * Only an ActivityPostComments host is notified. Any other context skips this step.
     */
    private void notifyUserReported(String userId, String description) {
        if (context instanceof ActivityPostComments) {
            ((ActivityPostComments) context).onUserReported(userId, description);
        }
    }

    private void onReportUserSuccess(ProgressDialog progressDialog) {
        AppUtils.showToastRes(context, R.string.report_user_success);
        progressDialog.dismiss();
    }

    private void onReportUserFailed(ProgressDialog progressDialog) {
        AppUtils.showToastRes(context, R.string.report_fail);
        progressDialog.dismiss();
    }

    /**
     * A stored -1 means no counter yet. Trace: the first like ever requests a review and stores 0.
     * Later likes store 1, then 2, and the third computes 3, requests a review and resets to 0. So
     * a review is requested on the first like and then on every third like.
     */
    private void countCommentForReview() {
        int count = preferences.getInt("sp_inapp_review_on_channel_post_comment_counter", -1);
        boolean isFirstTime = false;
        if (count == -1) {
            isFirstTime = true;
            count = 0;
        }

        int nextCount = count + 1;
        if (isFirstTime || nextCount == 3) {
            nextCount = 0;
            if (context instanceof ActivityPostComments) {
                ((ActivityPostComments) context).requestInAppReview(context, "Channel post comment/like");
            }
        }
        preferences.edit().putInt("sp_inapp_review_on_channel_post_comment_counter", nextCount).apply();
    }

}
