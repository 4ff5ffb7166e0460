/*
 * Fills one grid cell per list entry by parsing that entry's photo or video record string into a
 * map, then fetching the media's download Uri from Firebase Storage unless the hosting activity
 * has already cached it. The isPhoto flag is fixed at construction and decides every branch: which
 * record, which file-name key, which cache and which view shows the media. Votes and reports write
 * the changed record back into the list item, send the shared change through
 * ChannelFirestoreHelper and store the user's own relation in Room off the main thread. After that
 * they call the activity so it can redraw or drop the item. Holders are recycled, so each bind
 * resets every visibility it touches.
 */
package adapters;

import android.app.AlertDialog;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.databinding.PostMediaItemBinding;

import cc.seltavik.com.chefchili.activity.RecipePhotoVideoActivity;
import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.utils.AppUtils;
import cc.seltavik.com.chefchili.utils.ChannelFirestoreHelper;

import com.bumptech.glide.Glide;
import com.google.firebase.storage.FirebaseStorage;
import com.seltavik.cc.cakesNConfectioneries.R;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.Executors;

import model.ItemRecord;
import model.MediaEntry;
import model.MediaRelation;
import model.PairRecord;

/**
 * The grid of photos or videos that users contributed for a recipe. Each cell shows one
 * PairRecord's media, fetched from storage under the same prefix the upload used; the download
 * Uri is kept in the activity's cache. A video cell plays the video when tapped. Each cell also
 * votes up or down, and its options menu deletes the user's own media or reports another user's
 * item or the user; each action stores what the screen's next load reads back, then tells the
 * screen through its public callbacks.
 */
public class MediaAdapter extends RecyclerView.Adapter<MediaAdapter.MediaViewHolder> {
    /**
     * Supplies the Uri caches, the strings, the lifecycle Glide loads against, and the callbacks
     * that change or remove list items.
     */
    private final RecipePhotoVideoActivity activity;
    /**
     * Every element is cast to PairRecord when read, so any other element type throws
     * ClassCastException. Votes edit these records in place.
     */
    private final ArrayList items;
    /**
     * True for a photo grid and false for a video grid. Every branch in the adapter keys off it.
     */
    private final boolean isPhoto;
    /**
     * The number of grid columns. Each cell's height is the parent width divided by it.
     */
    private final int spanCount;

    public MediaAdapter(RecipePhotoVideoActivity activity, ArrayList items, boolean isPhoto, int spanCount) {
        this.activity = activity;
        this.items = items;
        this.isPhoto = isPhoto;
        this.spanCount = spanCount;
    }

    @Override
    public MediaViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        PostMediaItemBinding binding = PostMediaItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        // Makes cells square once the parent has been measured. For example, a parent 1080 pixels
        // wide with spanCount 3 gives cells 360 pixels high. Before layout the width is 0, so the
        // cell falls back to WRAP_CONTENT rather than a height of 0.
        binding.getRoot().getLayoutParams().height = parent.getWidth() > 0 ? parent.getWidth() / spanCount : ViewGroup.LayoutParams.WRAP_CONTENT;
        return new MediaViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(MediaViewHolder holder, int position) {
        PairRecord record = (PairRecord) items.get(position);
        // The parsed map supplies the file name here and the vote counts read in bindActions.
        Map entry = MediaEntry.parseRecord(isPhoto ? record.getPhotoRecord() : record.getVideoRecord());
        Object fileName = entry.get(isPhoto ? "imageName" : "videoName");
        holder.binding.mediaCount.setText(record.getUserName());
        // A recycled holder may still show a playing video or another type's views, so each
        // visibility is set again on every bind.
        holder.binding.postImage.setVisibility(isPhoto ? View.VISIBLE : View.GONE);
        holder.binding.videoLayout.setVisibility(isPhoto ? View.GONE : View.VISIBLE);
        holder.binding.videoView.setVisibility(View.GONE);
        holder.binding.playButton.setVisibility(isPhoto ? View.GONE : View.VISIBLE);
        // Actions are bound before the file-name check, so a cell with no media can still vote and
        // open its menu.
        bindActions(holder, record, entry);
        // Without a file name there is nothing to fetch. The spinner is hidden and the media view
        // stays empty.
        if (fileName == null) {
            holder.binding.progressBar.setVisibility(View.GONE);
            return;
        }
        // The same path serves as the cache key and as the storage location, so a Uri cached by
        // one bind is found by the next bind of that item.
        String path = ChannelFirestoreHelper.getMediaStoragePrefix(isPhoto) + fileName;
        Uri cached = isPhoto ? activity.getCachedPhotoUri(path) : activity.getCachedVideoUri(path);
        if (cached != null) {
            showMedia(holder, cached);
        } else {
            holder.binding.progressBar.setVisibility(View.VISIBLE);
            // On failure or a null result the spinner is hidden, nothing is shown and nothing is
            // cached, so the next bind of this item asks storage again.
            FirebaseStorage.getInstance().getReference().child(path).getDownloadUrl().addOnCompleteListener(task -> {
                holder.binding.progressBar.setVisibility(View.GONE);
                if (task.isSuccessful() && task.getResult() != null) {
                    if (isPhoto) {
                        activity.cachePhotoUri(path, task.getResult());
                    } else {
                        activity.cacheVideoUri(path, task.getResult());
                    }
                    showMedia(holder, task.getResult());
                }
            });
        }
    }

    private void showMedia(MediaViewHolder holder, Uri uri) {
        holder.binding.progressBar.setVisibility(View.GONE);
        // Download callbacks can arrive after the activity is gone, and Glide refuses to load into
        // a destroyed activity, so the load is skipped.
        if (activity.isDestroyed()) {
            return;
        }
        ImageView target = isPhoto ? holder.binding.postImage : holder.binding.videoThumbnail;
        Glide.with(activity).load(uri).into(target);
        if (!isPhoto) {
            // The play listener is attached only once the Uri is known.
            holder.binding.playButton.setOnClickListener(v -> playVideo(holder, uri));
        }
    }

    private void playVideo(MediaViewHolder holder, Uri uri) {
        // The thumbnail and play button give way to the VideoView while the video plays.
        holder.binding.playButton.setVisibility(View.GONE);
        holder.binding.videoThumbnail.setVisibility(View.GONE);
        holder.binding.videoView.setVisibility(View.VISIBLE);
        holder.binding.videoView.setVideoURI(uri);
        // When playback ends, the cell returns to the thumbnail with its play button, ready to
        // play again.
        holder.binding.videoView.setOnCompletionListener(mp -> {
            holder.binding.videoView.setVisibility(View.GONE);
            holder.binding.videoThumbnail.setVisibility(View.VISIBLE);
            holder.binding.playButton.setVisibility(View.VISIBLE);
        });
        holder.binding.videoView.start();
    }

    /**
     * Vote status 1 is an up vote and 2 a down vote; the filled icon marks the user's vote.
     */
    private void bindActions(MediaViewHolder holder, PairRecord record, Map entry) {
        // Missing or non-numeric counts show as 0 through count().
        holder.voteUpCount.setText(activity.getString(R.string.media_vote_up_count, count(entry.get("upVote"))));
        holder.voteDownCount.setText(activity.getString(R.string.media_vote_down_count, count(entry.get("downVote"))));
        holder.voteUpButton.setImageResource(record.getVoteStatus() == 1 ? R.drawable.ic_like_fill : R.drawable.ic_like_unfill);
        holder.voteDownButton.setImageResource(record.getVoteStatus() == 2 ? R.drawable.ic_like_fill : R.drawable.ic_like_unfill);
        // The position is read when the button is tapped, not when the cell was bound, so items
        // inserted or removed in between do not shift the target.
        holder.voteUpButton.setOnClickListener(v -> vote(holder.getAdapterPosition(), 1));
        holder.voteDownButton.setOnClickListener(v -> vote(holder.getAdapterPosition(), 2));
        holder.moreButton.setOnClickListener(v -> showOptions(v, holder.getAdapterPosition()));
    }

    /**
     * Parses a vote count that may be stored as text or a number. For example, "12" gives 12,
     * while null or "abc" gives 0.
     */
    private static int count(Object value) {
        try {
            return value == null ? 0 : Integer.parseInt(value.toString());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Voting the way already voted does nothing; changing a vote moves it from one count to the
     * other. The shared counts change on the server, the user's vote in the local relation.
     */
    private void vote(int position, int status) {
        PairRecord record = (PairRecord) items.get(position);
        int old = record.getVoteStatus();
        // Tapping the current vote returns here, so tapping again does not clear a vote. Without a
        // network connection nothing changes at all.
        if (old == status || !AppUtils.isNetworkConnected(activity, true)) {
            return;
        }
        // Each step is +1, 0 or -1. For example, changing an up vote (old 1) to a down vote
        // (status 2) gives upStep -1 and downStep +1. A first up vote (old 0) gives upStep +1 and
        // downStep 0.
        int upStep = (status == 1 ? 1 : 0) - (old == 1 ? 1 : 0);
        int downStep = (status == 2 ? 1 : 0) - (old == 2 ? 1 : 0);
        // The record string is parsed again, the counts are changed and the record is rebuilt, so
        // the next bind reads the new counts.
        Map entry = MediaEntry.parseRecord(isPhoto ? record.getPhotoRecord() : record.getVideoRecord());
        entry.put("upVote", count(entry.get("upVote")) + upStep);
        entry.put("downVote", count(entry.get("downVote")) + downStep);
        if (isPhoto) {
            record.setPhotoRecord(MediaEntry.recordFromMap(entry, true));
        } else {
            record.setVideoRecord(MediaEntry.recordFromMap(entry, false));
        }
        // The server gets the two deltas rather than new totals. No completion callback is passed.
        ChannelFirestoreHelper.voteRecipeMedia(record.getTermId(), record.getBaseUserId(), record.getMediaTimestamp(), upStep, downStep, null);
        // A vote stores report status 0 together with the new vote status.
        saveRelation(record, 0, status);
        // The activity is told before the redraw so its own copy of the vote status agrees with
        // the cell.
        activity.setItemVoteUp(isPhoto, position, status);
        notifyItemChanged(position);
    }

    private static void saveRelation(PairRecord record, int reportStatus, int voteStatus) {
        MediaRelation relation = new MediaRelation(record.getBaseUserId(), record.getTermId(), record.getMediaTimestamp(), reportStatus, voteStatus);
        // Room calls must not run on the main thread, so the insert goes to a fresh single-thread
        // executor. The adapter does not wait for it.
        Executors.newSingleThreadExecutor().execute(() -> GlobalApplication.getDao().insertMediaRelation(relation));
    }

    /**
     * The user's own media can only be deleted; another user's item or the user can be reported.
     */
    private void showOptions(View view, int position) {
        PairRecord record = (PairRecord) items.get(position);
        // Ownership needs a non-null user id that matches the current user's id, ignoring case.
        boolean own = record.getUserId() != null && record.getUserId().equalsIgnoreCase(ChannelFirestoreHelper.getCurrentUserId());
        PopupMenu popup = new PopupMenu(activity, view);
        popup.getMenuInflater().inflate(R.menu.menu_report_option, popup.getMenu());
        if (own) {
            // For the user's own media, the first menu item becomes Delete and the second is
            // hidden. The click handler then reads the first item's id together with own.
            popup.getMenu().getItem(0).setTitle(R.string.delete_text);
            popup.getMenu().getItem(0).setIcon(R.drawable.icn_nav_delete_icon);
            popup.getMenu().getItem(1).setVisible(false);
        } else {
            popup.getMenu().getItem(0).setTitle(R.string.report_media_item);
            popup.getMenu().getItem(1).setTitle(R.string.report_media_user);
        }
        popup.setOnMenuItemClickListener(item -> {
            // Deleting asks for confirmation and leaves the removal to the activity.
            if (item.getItemId() == R.id.option_report_item && own) {
                new AlertDialog.Builder(activity).setMessage(R.string.delete_media_alert_msg)
                        .setPositiveButton(R.string.delete_text, (dialog, which) -> activity.removeMediaItem(isPhoto, position))
                        .setNegativeButton(R.string.cancel_title_case, (dialog, which) -> dialog.dismiss()).show();
            } else if (item.getItemId() == R.id.option_report_item) {
                // Reporting an item keeps the user's vote, stores report status 1 and drops the
                // item at once, without asking for confirmation.
                saveRelation(record, 1, record.getVoteStatus());
                activity.deleteMediaItem(isPhoto, position);
                AppUtils.showToastRes(activity, R.string.report_item_success);
            } else {
                new AlertDialog.Builder(activity).setMessage(R.string.report_user_message)
                        .setPositiveButton(R.string.report_ok_button, (dialog, which) -> reportUser(record))
                        .setNegativeButton(R.string.cancel_title_case, (dialog, which) -> dialog.dismiss()).show();
            }
            return true;
        });
        popup.show();
    }

    /**
     * As for channel posts: the report goes to the server, and on success the user joins the local
     * reported users, whose media and reviews are no longer shown.
     */
    private void reportUser(PairRecord record) {
        // A single timestamp goes both to the server and into the local reported-users row, so the
        // two agree.
        long reportTime = System.currentTimeMillis();
        ChannelFirestoreHelper.reportUser(record.getUserId(), record.getUserId(), reportTime, success -> {
            if (!success) {
                AppUtils.showToastRes(activity, R.string.report_fail);
                return;
            }
            // The local row gets status 1 and is written off the main thread. The screen is told
            // to drop this user's media right away.
            Executors.newSingleThreadExecutor().execute(() -> GlobalApplication.getDao().insertItem(new ItemRecord(record.getUserId(), 1, reportTime)));
            AppUtils.showToastRes(activity, R.string.report_user_success);
            activity.removeUserMedia(record.getUserId(), record.getBaseUserId(), isPhoto);
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return items == null ? 0 : items.size();
    }

    static class MediaViewHolder extends RecyclerView.ViewHolder {
        final PostMediaItemBinding binding;
        final ImageView voteUpButton;
        final ImageView voteDownButton;
        final TextView voteUpCount;
        final TextView voteDownCount;
        final ImageView moreButton;

        MediaViewHolder(PostMediaItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            // The vote and menu views are looked up by id once per holder, so binds do not search
            // the view tree again.
            voteUpButton = itemView.findViewById(R.id.vote_up_button);
            voteDownButton = itemView.findViewById(R.id.vote_down_button);
            voteUpCount = itemView.findViewById(R.id.vote_up_count);
            voteDownCount = itemView.findViewById(R.id.vote_down_count);
            moreButton = itemView.findViewById(R.id.more_button);
        }
    }
}
