/*
 * Binds a list of channel posts into RecyclerView rows. Each row shows a title, an author, a
 * caption with a read-more toggle, hashtags, like and comment counts, a post time, a verification
 * state, an avatar and a media pager with page dots. onBindViewHolder hands each row to bindPost,
 * which fills the views, wires the click listeners and then builds the media section last. Several
 * taps are forwarded to the PostActionListener as an integer action code plus the bound position.
 * The delete, report-post and report-user flows run here through dialogs and
 * ChannelFirestoreHelper callbacks, and their results are handled through runOnUiThread. The
 * context must be a CentralizedActivity because the constructor and several flows cast it, and the
 * posts list is shared with ReportMenuListener.
 */
package app.userchannel.adapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import android.widget.PopupMenu;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import app.databinding.ChannelPostItemBinding;

import model.ItemRecord;

import cc.seltavik.com.chefchili.activity.CentralizedActivity;
import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.userChannel.activity.OtherUsersChannel;
import cc.seltavik.com.chefchili.userChannel.dto.ChannelPostsDto;
import cc.seltavik.com.chefchili.utils.AppUtils;
import cc.seltavik.com.chefchili.utils.AnalyticsTracker;
import cc.seltavik.com.chefchili.utils.ChannelFirestoreHelper;

import app.dao.ChefChiliDao;

import com.seltavik.cc.cakesNConfectioneries.R;

import listener.PostActionListener;

import androidx.appcompat.content.res.AppCompatResources;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import channelui.RepostMessageDialog;

/**
 * Uses the raw RecyclerView.Adapter type, so onBindViewHolder casts each holder back to
 * PostViewHolder, and every read of posts casts the element to ChannelPostsDto.
 */
public class ChannelPostsAdapter extends RecyclerView.Adapter {
    /**
     * Raw list whose elements are read as ChannelPostsDto; it is package-visible so that
     * ReportMenuListener can look up a post's owner by position when a menu item is tapped.
     */
    ArrayList posts;
    private Context context;
    private LayoutInflater inflater;
    /**
     * Built once from AppUtils.getFullDateTimeFormat and used to render each post's time, which is
     * taken from the numeric postId.
     */
    private final SimpleDateFormat dateFormat;
    private int currentIndex = 0;
    private PostActionListener actionListener;
    /**
     * When true, the options button is hidden on every row, and in the status-2 branch the
     * resubmit label may show whatever channel_repost_status holds.
     */
    private boolean isOwnChannel;
    private SharedPreferences prefs;
    private SharedPreferences.Editor prefsEditor;
    /**
     * Read once from the stored preferences; the snap helper uses it to flip which horizontal
     * fling direction moves back a media page.
     */
    private final boolean isRightToLeft;
    /**
     * Set only through setPlayingMediaAdapter and released by stopPlayingMedia.
     */
    private VideoAdapter playingMediaAdapter;
    /**
     * Replaced on every bindMediaSection call, so it refers to the media adapter of the most
     * recently bound row, and pauseMedia acts on that one only.
     */
    private VideoAdapter mediaAdapter;

    public ChannelPostsAdapter(Context context, ArrayList posts, boolean isOwnChannel, PostActionListener actionListener) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.posts = posts;
        this.actionListener = actionListener;
        this.isOwnChannel = isOwnChannel;
        dateFormat = AppUtils.getFullDateTimeFormat(this.context);
        // These casts require the context to be a CentralizedActivity; any other Context throws
        // ClassCastException while the adapter is being built.
        prefs = ((CentralizedActivity) this.context).getPrefs(this.context);
        prefsEditor = ((CentralizedActivity) this.context).getPrefsEditor(this.context);
        // Must run after prefs is assigned, because the layout direction is derived from the
        // stored preferences.
        isRightToLeft = AppUtils.isRightToLeftLanguage(prefs);
    }

    public class PostViewHolder extends RecyclerView.ViewHolder {
        private final ChannelPostItemBinding binding;

        public PostViewHolder(ChannelPostItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }


    ///////////////// All custom methods goes bellow //////////////////

    //show post caption & handle see more under 4 lines
    private void toggleTextExpansion(PostViewHolder holder, View view) {
        // A max-line value above 4 means the caption is currently expanded, since bindPost sets
        // Integer.MAX_VALUE. In that case the caption collapses back to 4 lines; otherwise it
        // opens fully and the link switches to the "less" text.
        if (holder.binding.descriptionText.getMaxLines() > 4) {
            holder.binding.descriptionText.setMaxLines(4);
            holder.binding.readMoreText.setText(context.getResources().getString(R.string.text_read_more_for_channel));
        } else {
            holder.binding.descriptionText.setMaxLines(Integer.MAX_VALUE);
            holder.binding.readMoreText.setText(context.getResources().getString(R.string.text_less_for_channel));
        }

    }

    // setup media/thumbnail adapter
    private void bindMediaSection(PostViewHolder holder, ChannelPostsDto dto) {
        // A postId that is not a number throws here. bindMediaSafely catches it, so that row's
        // media pager is left without an adapter.
        dateFormat.format(Long.parseLong(dto.getPostId()));
        // The new VideoAdapter receives this adapter together with the post's media paths and
        // thumbnails, and is kept in mediaAdapter for pauseMedia.
        mediaAdapter = new VideoAdapter(context, dto.getMediaPaths(), dto.getMediaThumbnails(), null, false, this);
        holder.binding.mediaPager.setHasFixedSize(false);
        holder.binding.mediaPager.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        try {
            // Clearing the fling listener removes the one that an earlier snap helper left on this
            // pager. SnapHelper.attachToRecyclerView throws IllegalStateException when a fling
            // listener is already set, and the catch below absorbs that case.
            holder.binding.mediaPager.setOnFlingListener(null);
            SnapHelper snapHelper = createSnapHelper();
            snapHelper.attachToRecyclerView(holder.binding.mediaPager);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        // With motion-event splitting off, a multi-touch gesture on the pager is not split across
        // its child pages.
        holder.binding.mediaPager.setMotionEventSplittingEnabled(false);
        holder.binding.mediaPager.setAdapter(mediaAdapter);
        // One dot is added per media path, and dot 0 is marked as selected because a freshly bound
        // pager starts on its first page.
        addPageDots(holder, dto.getMediaPaths().size());
        updatePageIndicator(holder, 0);
        holder.binding.mediaPager.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    int position = 0;
                    if (layoutManager != null) {
                        int firstVisible = layoutManager.findFirstVisibleItemPosition();
                        int lastVisible = layoutManager.findLastVisibleItemPosition();
                        // The current page is taken as the middle of the visible range. With first
                        // 2 and last 3 it is 2 + (3 - 2 + 1) / 2 = 3, and with only page 4 visible
                        // it stays 4. Without a layout manager, dot 0 is highlighted.
                        position = firstVisible + (lastVisible - firstVisible + 1) / 2;
                    }
                    updatePageIndicator(holder, position);
                }
            }
        });
    }

    // snap to one item at a time
    private SnapHelper createSnapHelper() {
        return new LinearSnapHelper() {
            // Find next position based on scroll direction
            @Override
            public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
                // findSnapView returns the child closest to the snap point; when there is none, no
                // target position is returned.
                View snapView = findSnapView(layoutManager);
                if (snapView == null) return RecyclerView.NO_POSITION;
                int currentPosition = layoutManager.getPosition(snapView);
                int nextPosition = RecyclerView.NO_POSITION;

                // calculate position according to layout direction
                if (layoutManager.canScrollHorizontally()) {
                    // In a right-to-left layout a positive horizontal velocity moves back one
                    // page; in a left-to-right layout a negative one does. Any other velocity
                    // moves forward. For example, at page 3 in a left-to-right layout, a fling
                    // with velocityX -500 targets page 2.
                    nextPosition = isRightToLeft ? velocityX > 0 ? currentPosition - 1 : currentPosition + 1 : velocityX < 0 ? currentPosition - 1 : currentPosition + 1;
                }
                // For a vertical layout manager the vertical velocity decides instead, and it
                // overrides the horizontal result when both axes scroll.
                if (layoutManager.canScrollVertically()) {
                    nextPosition = velocityY < 0 ? currentPosition - 1 : currentPosition + 1;
                }
                // clamp the value so out of bounds shouldn't occur
                final int itemCount = layoutManager.getItemCount();
                // Holds the target within 0 to itemCount - 1. At page 4 of 5, a forward fling
                // gives 5 and is held at 4; at page 0, a backward fling gives -1 and is held at 0.
                // When neither axis scrolls, NO_POSITION is clamped to 0.
                nextPosition = Math.min(itemCount - 1, Math.max(nextPosition, 0));
                return nextPosition;
            }
        };
    }

    //For dynamic indicators according to media size
    private void addPageDots(PostViewHolder holder, int dotCount) {
        // Clearing first means a rebound row ends up with exactly dotCount dots instead of adding
        // to the old ones.
        holder.binding.dotsLayout.removeAllViews();
        for (int i = 0; i < dotCount; i++) {
            View dot = inflater.inflate(R.layout.dot_indicator, holder.binding.dotsLayout, false);
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) dot.getLayoutParams();
            // The margins are 5 raw pixels on each side, set on the inflated params before the dot
            // is added.
            params.setMargins(5, 0, 5, 0);
            holder.binding.dotsLayout.addView(dot);
        }
    }

    // Update current indicator status
    private void updatePageIndicator(PostViewHolder holder, int position) {
        for (int i = 0; i < holder.binding.dotsLayout.getChildCount(); i++) {
            View dot = holder.binding.dotsLayout.getChildAt(i);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) dot.getLayoutParams();
            // Unselected dots use size 4 and the default drawable, while the dot at position uses
            // size 6 and the selected drawable. Height is twice the size, converted from dp, and
            // the weight is the size converted to pixels. At density 2.0 the selected dot gets
            // height 24 and weight 12, and the others get height 16 and weight 8.
            int size = 4;
            int dotResId = R.drawable.default_dot;

            // A position with no matching dot, such as one past the last dot, leaves every dot
            // unselected.
            if (i == position) {
                size = 6;
                dotResId = R.drawable.selected_dot;
            }
            params.height = dpToPx(size * 2);
            params.weight = dpToPx(size);

            dot.setLayoutParams(params);
            dot.setBackground(AppCompatResources.getDrawable(context, dotResId));
        }
    }

    public int dpToPx(int dp) {
        // Multiplies by the display density and rounds the result; for example, 8 dp at density
        // 2.75 gives 22 pixels.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    // show delete warning alert
    final void confirmDeletePost(int position) {
        System.out.println("Post delete call");
        // No dialog is shown when AppUtils.isNetworkConnected reports that there is no connection.
        if (AppUtils.isNetworkConnected(context, true)) {
            final String dialogMessage = context.getResources().getString(R.string.delete_post_alert_msg);
            // The positive button runs deletePost with the position captured when the options menu
            // was built; Cancel only dismisses the dialog.
            AlertDialog postDeleteAlertDialog = new AlertDialog.Builder(context).setMessage(dialogMessage).setPositiveButton(R.string.delete_text, (dialogInterface, which) -> deletePost(position, dialogInterface, which)).setNegativeButton(R.string.cancel_title_case, (dialogInterface, which) -> dialogInterface.dismiss()).create(); // Create the dialog but don't show it

            // The recolouring is done in the show listener because AlertDialog creates its buttons
            // only once it is shown, and getButton returns null before that.
            postDeleteAlertDialog.setOnShowListener(dialogInterface -> {
                //Set the colour to the positive button text
                Button positiveButton = postDeleteAlertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
                positiveButton.setTextColor(ContextCompat.getColor(context, R.color.holo_red_light));
            });
            postDeleteAlertDialog.show(); // Display the dialog

        }
    }

    // report post
    final void reportPost(int position) {
        System.out.println("Post report call");
        // The dialog stays up until onReportResult dismisses it on the UI thread. Unlike deletion,
        // no network check runs first, and the dialog is left cancelable.
        ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(context.getString(R.string.report_progress));
        progressDialog.show();
        // The post is reported by its postId and its owner's userId; onReportRequestDone moves the
        // result onto the UI thread before any view is touched.
        ChannelFirestoreHelper.reportPostRelation(((ChannelPostsDto) posts.get(position)).getPostId(), ((ChannelPostsDto) posts.get(position)).getUserId(), (boolean success) -> {
            onReportRequestDone(position, progressDialog, success);
        });

    }

    // show report user confirmation
    final void reportUser(int position) {
        if (AppUtils.isNetworkConnected(context, true)) {
            // Confirming leads to submitPostReport, which checks the network again before it sends
            // anything.
            new AlertDialog.Builder(context).setMessage(R.string.report_user_message).setPositiveButton(R.string.report_ok_button, (dialogInterface, which) -> {
                submitPostReport(position, dialogInterface, which);
            }).setNegativeButton(R.string.cancel_title_case, (dialogInterface, which) -> dialogInterface.dismiss()).show();
        }

    }

    // Click listener after several action performed
    private void setupClickListeners(PostViewHolder holder, int position) {
        // ### for caption and see more ###
        // Read text based on total lines
        holder.binding.descriptionText.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // The listener removes itself on its first pre-draw, so the line check runs once
                // per bind, after layout has measured the caption at the unlimited max lines that
                // bindPost set.
                holder.binding.descriptionText.getViewTreeObserver().removeOnPreDrawListener(this);
                // Captions longer than 4 lines are cut to 4 and get the read-more link; shorter
                // captions hide the link.
                if (holder.binding.descriptionText.getLineCount() > 4) {
                    holder.binding.descriptionText.setMaxLines(4);
                    holder.binding.readMoreText.setText(context.getResources().getString(R.string.text_read_more_for_channel));
                    holder.binding.readMoreText.setVisibility(View.VISIBLE);
                } else {
                    holder.binding.readMoreText.setVisibility(View.GONE);
                }
                // Returning true lets the current draw pass go ahead.
                return true;
            }
        });
        holder.binding.readMoreText.setOnClickListener(view -> {
            toggleTextExpansion(holder, view);
        });

        // These listeners capture the position at bind time; only the more button reads the
        // holder's current adapter position when it is tapped.
        holder.binding.resubmitButton.setOnClickListener(view -> {
            showRepostList(position, view);
        });


        holder.binding.moreButton.setOnClickListener(view -> {
            onMoreClick(holder, view);
        });

        holder.binding.repostButton.setOnClickListener(view -> {
            onRepostClick(position, view);
        });

        holder.binding.likeButton.setOnClickListener(view -> {
            onLikeClick(position, view);
        });

        holder.binding.shareButton.setOnClickListener(view -> {
            onShareClick(position, view);
        });
        // Tapping the title counts as a tap on the comment button, so it reaches action code 7.
        holder.binding.titleText.setOnClickListener(view -> {
            clickCommentButton(holder, view);
        });
        holder.binding.commentButton.setOnClickListener(view -> {
            onCommentClick(position, view);
        });

        // Hidden on the user's own channel; elsewhere it opens the delete-or-report menu.
        holder.binding.optionsButton.setVisibility(isOwnChannel ? View.GONE : View.VISIBLE);
        holder.binding.optionsButton.setOnClickListener(view -> {
            showPostOptionsMenu(position, view);
        });

    }

    // open comments section
    private void onCommentClick(int position, View view) {
        // Sends action code 7 to the listener. The other codes sent from this adapter are 1 for
        // like, 2 for repost, 3 for more and 4 for share, and 5 and 6 follow a successful delete
        // and report.
        actionListener.performAction(view, position, 7);
    }

    // clicking the title forwards the click to the comment button
    private static void clickCommentButton(PostViewHolder holder, View view) {
        holder.binding.commentButton.performClick();
    }

    // share post
    private void onShareClick(int position, View view) {
        actionListener.performAction(view, position, 4);
    }

    // post like
    private void onLikeClick(int position, View view) {
        actionListener.performAction(view, position, 1);
    }

    // show resubmit messages bottom sheet
    private void showRepostList(int position, View view) {
        // When the host is an OtherUsersChannel it is refreshed first; the sheet itself opens only
        // when a network connection is reported.
        if (this.context instanceof OtherUsersChannel) {
            ((OtherUsersChannel) this.context).refreshChannel();
        }
        if (AppUtils.isNetworkConnected(this.context, true)) {
            RepostMessageDialog repostListBottomSheet = new RepostMessageDialog();
            Bundle bundle = new Bundle();
            ArrayList<String> stringList = new ArrayList<>();
            // Each resubmit message is cast to String and copied into a typed list. When there are
            // no messages, the bundle key is stored as null rather than as an empty list.
            if (((ChannelPostsDto) posts.get(position)).getResubmitMessages() != null) {
                for (int i = 0; i < ((ChannelPostsDto) posts.get(position)).getResubmitMessages().size(); i++) {
                    stringList.add(((String) ((ChannelPostsDto) posts.get(position)).getResubmitMessages().get(i)).toString());
                }
            } else {
                stringList = null;
            }

            bundle.putStringArrayList("channel_repost_message_list", stringList);
            // The RecyclerView's sheet gets only two arguments: the message list and
            // is_for_channel set to false.
            bundle.putBoolean("is_for_channel", false);
            repostListBottomSheet.setArguments(bundle);
            repostListBottomSheet.show(((CentralizedActivity) this.context).getSupportFragmentManager(), "RepostListBottomSheet");
            // Log analytics
            AnalyticsTracker.getInstance(this.context).logEvent("User Channel resubmit post info clicked");
        }
    }

    // for video resubmit
    private void onRepostClick(int position, View view) {
        actionListener.performAction(view, position, 2);
    }

    private void onMoreClick(PostViewHolder holder, View view) {
        try {
            // Falls back to the row's root view when no view is passed; any exception thrown by
            // the listener is printed and swallowed.
            if (view == null) {
                view = holder.itemView.getRootView();
            }

            // The adapter position is read at tap time, and it can be RecyclerView.NO_POSITION
            // (-1) while the row is being removed.
            actionListener.performAction(view, holder.getAdapterPosition(), 3);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showPostOptionsMenu(int position, View view) {
        // See if the current user owns the post. If so, then deletion allowed. If not, then the action must be reporting
        PopupMenu popup = new PopupMenu(context, view);
        // Items 0 and 1 are addressed by index, so the menu needs at least two items. Item 0
        // becomes delete or report, and item 1 is hidden in every branch.
        popup.getMenuInflater().inflate(R.menu.menu_report_option, popup.getMenu());

        // With no posts, both items are hidden and the popup opens with nothing visible.
        if (posts == null || posts.isEmpty()) {
            popup.getMenu().getItem(0).setVisible(false);
            popup.getMenu().getItem(1).setVisible(false);
        } else {
            System.out.println("post:" + ((ChannelPostsDto) posts.get(position)).getPostId() + " " + ((ChannelPostsDto) posts.get(position)).getUserId());
            // Ownership is decided by comparing user ids while ignoring case, the same test
            // ReportMenuListener repeats when the item is tapped.
            if (ChannelFirestoreHelper.getCurrentUserId().equalsIgnoreCase(((ChannelPostsDto) posts.get(position)).getUserId())) {
                // While channel_repost_status is true, the owner's delete entry is hidden and a
                // toast reports that verification is in progress; the title and icon are still set
                // on the hidden item.
                if (prefs.getBoolean("channel_repost_status", false)) {
                    popup.getMenu().getItem(0).setVisible(false);
                    AppUtils.showToastRes(context, R.string.channel_verification_in_progress);
                }
                popup.getMenu().getItem(0).setTitle(R.string.delete_text);
                popup.getMenu().getItem(0).setIcon(R.drawable.icn_nav_delete_icon);
                popup.getMenu().getItem(1).setVisible(false);

            } else {
                popup.getMenu().getItem(0).setTitle(R.string.report_user_post);
                popup.getMenu().getItem(0).setIcon(R.drawable.icn_report_comment_icon);
                popup.getMenu().getItem(1).setVisible(false);
            }
        }
        popup.setForceShowIcon(true);
        // ReportMenuListener gets this adapter and the position captured now, so it acts on
        // whichever post sits at that index when the item is tapped.
        popup.setOnMenuItemClickListener(new ReportMenuListener(this, position));

        popup.show(); // showing popup menu
    }

    /**
     * Runs the report result on the UI thread, where onReportResult updates the listener, the
     * toast and the dialog.
     */
    private void onReportRequestDone(int position, ProgressDialog progressDialog, boolean success) {
        ((Activity) context).runOnUiThread(() -> onReportResult(success, position, progressDialog));
    }

    private void onReportResult(boolean reportSuccess, int position, ProgressDialog progressDialog) {
        // Only a successful report sends action code 6, with a null view. A toast for either
        // outcome is shown, and the progress dialog is closed in both cases.
        if (reportSuccess) {
            actionListener.performAction(null, position, 6);
        }
        AppUtils.showToastRes(context, reportSuccess ? R.string.report_item_success : R.string.report_fail);
        progressDialog.dismiss();

    }

    // delete post
    private void deletePost(int position, DialogInterface dialogInterface, int which) {
        ProgressDialog progressDialog = new ProgressDialog(context);
        // Not cancelable, so it stays up until onDeleteResult closes it.
        progressDialog.setCancelable(false);
        progressDialog.setMessage(context.getString(R.string.post_delete_progress_msg));
        progressDialog.show();
        // The whole ChannelPostsDto goes to ChannelFirestoreHelper.deleteChannelPost, and the
        // position is carried through the callback for action code 5.
        ChannelFirestoreHelper.deleteChannelPost(context, ((ChannelPostsDto) posts.get(position)), (boolean success) -> {
            onDeleteRequestDone(position, progressDialog, success);
        });
    }

    // after the delete request finishes, handle the result on the UI thread
    private void onDeleteRequestDone(int position, ProgressDialog progressDialog, boolean success) {
        ((Activity) context).runOnUiThread(() -> onDeleteResult(success, position, progressDialog));
    }

    // deletion step and Alert log while deleting
    private void onDeleteResult(boolean success, int position, ProgressDialog progressDialog) {
        if (success) {
            // Action code 5, with a null view, is sent only on success; the toast and the
            // dismissal happen either way.
            actionListener.performAction(null, position, 5);
        }
        AppUtils.showToastRes(context, success ? R.string.post_delete_success : R.string.post_delete_fail);
        progressDialog.dismiss();
    }

    // submit report
    private void submitPostReport(int position, DialogInterface dialogInterface, int which) {
        // Without a network connection, or when the post has no user id, nothing is sent, but the
        // confirmation dialog is still dismissed below.
        if (AppUtils.isNetworkConnected(context, true)) {
            final String reportedUserId = ((ChannelPostsDto) posts.get(position)).getUserId();
            if (reportedUserId != null) {
                // time of the report
                final long userReportTime = System.currentTimeMillis();

                // show progress while the report is sent
                final ProgressDialog progressDialog = new ProgressDialog(context);
                progressDialog.setMessage(context.getString(R.string.report_progress));
                progressDialog.show();
                // The same timestamp goes to the remote report and is later stored locally with
                // the reported id.
                ChannelFirestoreHelper.reportUser(reportedUserId, reportedUserId, userReportTime, (boolean success) -> handleUserReportResult(reportedUserId, userReportTime, progressDialog, success));
            }
        }
        dialogInterface.dismiss();
    }

    private void handleUserReportResult(String userId, long userReportTime, ProgressDialog progressDialog, boolean success) {
        // On success the report is stored on a background thread and a toast is posted; on failure
        // only the failure toast is posted.
        if (success) {
            handleReportUserSuccess(userId, userReportTime, progressDialog);
        } else {
            handleReportUserFailure(progressDialog);
        }
    }

    private void handleReportUserSuccess(String userId, long userReportTime, ProgressDialog progressDialog) {
        // A single-thread executor runs the database insert away from the calling thread. shutdown
        // lets the already submitted task finish while refusing new ones, and the toast is posted
        // without waiting for the insert.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(() -> storeUserReport(userId, userReportTime));
        executor.shutdown();
        ((Activity) context).runOnUiThread(() -> onReportUserSuccess(progressDialog));
    }

    private void onReportUserSuccess(ProgressDialog progressDialog) {
        AppUtils.showToastRes(context, R.string.report_user_success);
        progressDialog.dismiss();
    }

    private void handleReportUserFailure(ProgressDialog progressDialog) {
        ((Activity) context).runOnUiThread(() -> onReportUserFailure(progressDialog));
    }

    private void onReportUserFailure(ProgressDialog progressDialog) {
        AppUtils.showToastRes(context, R.string.report_fail);
        progressDialog.dismiss();
    }

    private void storeUserReport(String userId, long userReportTime) {
        // Store the user report in the local database
        ChefChiliDao chefChiliDao = GlobalApplication.getDao();
        System.out.println("Reported user:" + userId);
        // Records the reported id with the value 1 and the report time through the DAO, then
        // finishes the hosting activity on the UI thread once the insert has returned.
        chefChiliDao.insertItem(new ItemRecord(userId, 1, userReportTime));
        // Let's also finish this activity
        ((Activity) context).runOnUiThread(this::finishActivity);
    }

    private void finishActivity() {
        ((Activity) context).finish();
    }




    public void bindPost(PostViewHolder holder, int position) {
        // The cast throws for any list element that is not a ChannelPostsDto.
        ChannelPostsDto dto = (ChannelPostsDto) posts.get(position);
        String hashtagText = "";

        // Show smaller text for long titles
        if (dto.getTitle().length() > 30) {
            // Titles longer than 30 characters are drawn at 15 sp, the unit that
            // setTextSize(float) uses; for example, a 31-character title is affected.
            holder.binding.titleText.setTextSize(15);
        }

        holder.binding.titleText.setText(dto.getTitle());
        // text for post author from localization
        holder.binding.authorText.setText(context.getResources().getString(R.string.text_by_small_case) + " " + dto.getUserName());
        StringBuilder descLanguageString = new StringBuilder();

        // Builds text such as #English, #French from codes like en and fr-CA. A hyphenated code is
        // split into a language and a country, and getDisplayLanguage names the language in the
        // device's default locale (an English locale in this example).
        if (dto.getLanguages() != null && dto.getLanguages().size() != 0) {
            for (int i = 0; i < dto.getLanguages().size(); i++) {
                // Only the first entry is written without the leading comma separator.
                if (i == 0) {
                    String langCode = (String) dto.getLanguages().get(i);
                    String language;
                    //// get the display name of the language
                    if (langCode.contains("-")) { // check if there is - or not
                        // Only the first two parts are used, so en-US-x gives language en and
                        // country US.
                        String[] split = langCode.split("-");
                        language = new Locale(split[0], split[1]).getDisplayLanguage();
                    } else {
                        language = new Locale(langCode).getDisplayLanguage();
                    }
                    //// concatenate it to our existing string in the specified format

                    descLanguageString.append("#").append(language);
                } else {
                    String langCode = (String) dto.getLanguages().get(i);
                    String language;
                    //// get the display name of the language
                    if (langCode.contains("-")) {
                        String[] split = langCode.split("-");
                        language = new Locale(split[0], split[1]).getDisplayLanguage();
                    } else {
                        language = new Locale(langCode).getDisplayLanguage();
                    }
                    //// concatenate it to our existing string in the specified format

                    descLanguageString.append(", ").append("#").append(language);
                }
            }
        }

        // build hashtag text

        if (AppUtils.isSpecialChannelId(dto.getAvatarUrl())) {
            StringBuilder hashtagString = new StringBuilder();

            if (dto.getHashtags() != null && !dto.getHashtags().isEmpty()) {
                for (int j = 0; j < dto.getHashtags().size(); j++) {
                    String tag = (String) dto.getHashtags().get(j);
                    if (j > 0) {
                        hashtagString.append(", ");
                    }
                    hashtagString.append("#");
                    // A tag with a non-zero string resource is shown as its localized text, and
                    // any other tag as its raw text. For tags a and b where only a has a resource,
                    // the result is #<a's string>, #b.
                    int tagRes = AppUtils.getTagStringRes(tag);
                    hashtagString.append(tagRes != 0 ? context.getString(tagRes) : tag);
                }
            }

            hashtagText = hashtagString.toString();
        }


        // Resetting to unlimited lines before the new text is set lets the pre-draw check in
        // setupClickListeners count every line of this row's caption.
        holder.binding.descriptionText.setMaxLines(Integer.MAX_VALUE);

        String description = dto.getDescription();

        // text for caption
        holder.binding.descriptionText.setText(description);

        // A caption that is null, empty or only whitespace hides the caption view.
        holder.binding.descriptionText.setVisibility(description != null && !description.trim().isEmpty() ? View.VISIBLE : View.GONE);
        holder.binding.hashtagsText.setText(hashtagText);

        setupClickListeners(holder, position);

        // show compact number format (100+ cases)

        String totalLikeCount = AppUtils.formatCount(dto.getLikeCount());
        // Clear the like count text view also if the like count turned out to be just "0"
        holder.binding.likesText.setText(totalLikeCount.equalsIgnoreCase("0") ? "" : totalLikeCount);

        // Both counts go through AppUtils.formatCount, and a result of exactly "0" is shown as an
        // empty label.
        String totalCommentCount = AppUtils.formatCount(dto.getCommentCount());
        holder.binding.commentsText.setText(totalCommentCount.equalsIgnoreCase("0") ? "" : totalCommentCount);

        // Set the like button icon based on content... if liked, then the filled like button, otherwise the outlined one
        Drawable likeDrawable = AppCompatResources.getDrawable(context, dto.isLiked() ? R.drawable.ic_like_fill : R.drawable.ic_like_unfill);
        holder.binding.likeButton.setImageDrawable(likeDrawable);

        // showing time
        long postCreationTime;
        try {
            // The postId doubles as the creation time in milliseconds; a non-numeric id falls back
            // to 0, which the date format still renders.
            postCreationTime = Long.parseLong(dto.getPostId());
        } catch (NumberFormatException e) {
            e.printStackTrace();
            postCreationTime = 0;
        }

        holder.binding.timeText.setText(dateFormat.format(postCreationTime));
        // FOR VERIFICATION: perform steps on based on verification status
        if (dto.getVerificationStatus() == 0) {
            String statusText = context.getResources().getString(R.string.text_verification_pending);
            holder.binding.verifiedText.setText(statusText);
            holder.binding.verifiedText.setTextColor(ContextCompat.getColor(context, R.color.holo_blue_dark));
            // set color for verification
            holder.binding.moreButton.setVisibility(dto.isDeletable() ? View.VISIBLE : View.GONE);
            holder.binding.repostButton.setVisibility(View.GONE);
            holder.binding.resubmitButton.setVisibility(View.GONE);
        } else if (dto.getVerificationStatus() == 1) {
            String statusText = context.getResources().getString(R.string.text_verified);
            holder.binding.verifiedText.setText(statusText);
            // set color for verification
            holder.binding.verifiedText.setTextColor(ContextCompat.getColor(context, R.color.dark_grey_light_grey));
            holder.binding.repostButton.setVisibility(View.GONE);
            holder.binding.moreButton.setVisibility(View.GONE);
            holder.binding.resubmitButton.setVisibility(View.GONE);

        } else if (dto.getVerificationStatus() == 2) {
            String message = "";
            // The resubmit label and button appear only on the own channel or while
            // channel_repost_status is false, and only when some message passes
            // AppUtils.isInvalidMediaLabel.
            if (!(prefs.getBoolean("channel_repost_status", false)) || isOwnChannel) {
                if (dto.getResubmitMessages() != null && dto.getResubmitMessages().size() > 0) {
                    for (String label : (ArrayList<String>) dto.getResubmitMessages()) {
                        // FOR RESUBMISSION:  perform steps on based on mark for resubmission
                        if (AppUtils.isInvalidMediaLabel(label)) {
                            // for resubmission
                            message = context.getResources().getString(R.string.text_resubmit_camelcase_underlined);
                            holder.binding.resubmitButton.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }

            // Without a qualifying label the status text is empty, but the repost button is still
            // shown for status 2.
            holder.binding.verifiedText.setText(message);
            // set color for verification
            holder.binding.verifiedText.setTextColor(ContextCompat.getColor(context, R.color.error_msg_color));

            holder.binding.repostButton.setVisibility(View.VISIBLE);
            holder.binding.moreButton.setVisibility(View.GONE);

        }

        // showing images
        if (!((CentralizedActivity) context).isDestroyed()) {
            String channelAvatarUrl = dto.getAvatarUrl();
            AppUtils.loadChannelImage(context, channelAvatarUrl, holder.binding.avatarImage, true, false, null);
        }

        // Media binding runs last and inside its own try, so a failure there does not stop the
        // rest of the row from being shown.
        bindMediaSafely(position, holder);
    }

    private void bindMediaSafely(int position, PostViewHolder holder) {
        try {
            // Positions past the end of the list are skipped, and any exception from the media
            // setup is printed and swallowed.
            if (position < posts.size()) {
                bindMediaSection(holder, (ChannelPostsDto) posts.get(position));
            }
        } catch (IndexOutOfBoundsException exc) {
            exc.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // pause call on VideoAdapter
    public void pauseMedia() {
        // Pauses only the adapter from the latest bind; the pagers of other rows are not touched
        // here.
        if (mediaAdapter != null) {
            mediaAdapter.pausePlayback();
        }
    }

    /**
     * Stored so that stopPlayingMedia can release it later.
     */
    public void setPlayingMediaAdapter(VideoAdapter videoAdapter) {
        this.playingMediaAdapter = videoAdapter;
    }

    public void stopPlayingMedia() {
        if (playingMediaAdapter != null) {
            // This acts on the adapter passed to setPlayingMediaAdapter, not on the one created
            // during binding.
            playingMediaAdapter.release();
        }
    }

    ////////////// for RecyclerView /////////////

    @NonNull
    @Override
    public PostViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the parent's context and attachToRoot false, because RecyclerView attaches
        // the row view itself.
        ChannelPostItemBinding binding = ChannelPostItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new PostViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindPost((PostViewHolder) holder, position);
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position gives each row its own view type, so the recycled-view pool
        // reuses a holder only for the same position index.
        return position;
    }

    @Override
    public int getItemCount() {
        // The count follows the shared posts list directly, so code that changes the list has to
        // notify the adapter itself.
        return posts.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so a row's id changes whenever posts are inserted or removed before
        // it.
        return position;
    }
}
