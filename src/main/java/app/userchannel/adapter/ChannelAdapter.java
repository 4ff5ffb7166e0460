/*
 * Shows a list of ChannelDto entries as channel cards with the name, owner, post and follower
 * counts, profile and cover images, a download button and a follow toggle. A download tap runs
 * AppUtils.pressShrink and passes its completion to the supplied ItemClickListener. A follow tap
 * calls ChannelFirestoreHelper.toggleFollow. On success the row's DTO is flipped, the
 * followed-channel store is updated on a worker thread, FCM topic subscriptions change and an
 * analytics event is logged. One adapter-wide flag allows only one follow request at a time, and
 * the Context must be a Channel activity because both click handlers cast it.
 */
package app.userchannel.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import databinding.ChannelItemBinding;

import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.notifications.fcmNotification.FcmIntentService;
import cc.seltavik.com.chefchili.userChannel.activity.Channel;
import cc.seltavik.com.chefchili.userChannel.dto.ChannelDto;
import cc.seltavik.com.chefchili.utils.AnalyticsTracker;
import cc.seltavik.com.chefchili.utils.AppUtils;
import cc.seltavik.com.chefchili.utils.ChannelFirestoreHelper;

import com.seltavik.cc.cakesNConfectioneries.R;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;

import model.FollowedChannel;

import listener.ItemClickListener;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ChannelAdapter extends RecyclerView.Adapter {
    private LayoutInflater inflater;
    /**
     * Elements are cast to ChannelDto wherever they are read. The constructor stores the list it
     * is given without copying it, so addChannels and clearChannels also change the caller's list.
     */
    private ArrayList channels;
    private final StorageReference storageReference;
    private Context context;
    private ProgressDialog progressDialog;
    /**
     * Shared by all rows. onFollowClick clears it when a request starts and both branches of
     * onFollowResult set it again, so a follow tap on any row is ignored until the pending request
     * answers.
     */
    private boolean canToggleFollow = true;
    /**
     * Applied on every bind, so changing it through setShowFollowButton refreshes all visible rows
     * at once.
     */
    private boolean showFollowButton = true;
    private SharedPreferences prefs;
    private final FirebaseStorage storage;

    private final ItemClickListener downloadListener;

    public ChannelAdapter(Context context, ArrayList channels, ItemClickListener downloadListener) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.channels = channels;

        progressDialog = new ProgressDialog(context, R.style.CircularDialogTheme);
        progressDialog.setCancelable(false);

        this.prefs = GlobalApplication.getPreferences(context);

        this.storage = GlobalApplication.getFirebaseStorage();
        this.storageReference = storage.getReference();

        this.downloadListener = downloadListener;
    }

    public void addChannels(List channels) {
        this.channels.addAll(channels);
        notifyDataSetChanged();
    }

    public void setShowFollowButton(boolean showFollowButton) {
        this.showFollowButton = showFollowButton;
        notifyDataSetChanged();
    }

    public void clearChannels() {
        this.channels.clear();
        notifyDataSetChanged();
    }

    public void bindChannel(ChannelViewHolder holder, int position) {
        holder.setIsRecyclable(true);

        holder.binding.channelName.setText(((ChannelDto) channels.get(position)).getChannelName());
        String byText = context.getResources().getString(R.string.text_by_small_case) + " "
                + ((ChannelDto) channels.get(position)).getOwnerName();
        holder.binding.ownerName.setText(byText);

        // The post count comes as a String and must parse as an int, otherwise Integer.parseInt
        // throws from inside the bind. The stats text is leading spaces, the formatted post count
        // and post label, a pipe, and then the formatted follower count and follower label.
        String followerCount = AppUtils.formatCount(((ChannelDto) channels.get(position)).getFollowerCount());

        String channelInfoText = "       "
                + AppUtils.formatCount(Integer.parseInt(((ChannelDto) channels.get(position)).getPostCount())) + " "
                + context.getResources().getString(R.string.post_text) + "  |  " + followerCount + " "
                + context.getResources().getString(R.string.followers_text);

        holder.binding.channelStats.setText(channelInfoText);

        // The follow state is set on every bind because holders are reused and may still show
        // another row's state.
        setFollowButtonState(holder, ((ChannelDto) channels.get(position)).isFollowing());
        holder.binding.followButton.setVisibility(showFollowButton ? View.VISIBLE : View.GONE);

        loadChannelImage(holder.binding.profileImage, ((ChannelDto) channels.get(position)).getProfileImage(), true);
        loadChannelImage(holder.binding.coverImage, ((ChannelDto) channels.get(position)).getCoverImage(), false);

        // Both lambdas capture the position from this bind; onDownloadClick and onFollowResult use
        // it to index channels.
        holder.binding.downloadButton.setOnClickListener(v -> onDownloadClick(holder, position, v));

        holder.binding.followButton.setOnClickListener(v -> onFollowClick(holder, position, v));
    }

    public class ChannelViewHolder extends RecyclerView.ViewHolder {
        private final ChannelItemBinding binding;

        public ChannelViewHolder(ChannelItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    @Override
    public ChannelViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ChannelItemBinding channelItemBinding = ChannelItemBinding.inflate(LayoutInflater.from(context), parent,
                false);
        return new ChannelViewHolder(channelItemBinding);
    }

    @Override
    public int getItemCount() {
        return this.channels.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * The position is returned as the view type, and RecyclerView pools holders by view type, so a
     * holder is only reused for the same position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindChannel((ChannelViewHolder) viewHolder, position);
    }

    // 1: download in progress, 2: download finished
    private void updateDownloadButton(ChannelViewHolder holder, int position, int result) {
        if (result == 1) {
            holder.binding.downloadButton.setEnabled(false);
        } else if (result == 2) {
            holder.binding.downloadButton.setEnabled(true);
            // Completion re-enables the button and only then reports the click to the listener
            // with the bound position. Result values other than 1 and 2 change nothing.
            downloadListener.onItemClick(holder.binding.downloadButton, position);
        }
    }

    private void onDownloadClick(ChannelViewHolder holder, int position, View v) {
        ((Channel) context).collapseSearch();
        ((Channel) context).hideKeyboard();

        if (AppUtils.isNetworkConnected(context, true)) {
            // Nothing happens without a network connection. With one, the card's shrink animation
            // reports progress through updateDownloadButton.
            AppUtils.pressShrink(holder.binding.channelCard,
                    result -> updateDownloadButton(holder, position, result));
        }
    }

    private static void ignoreResult(boolean result) {
    }

    /**
     * Runs on the worker thread started by postFollowEventAsync. A follow adds a new
     * FollowedChannel for the id, and an unfollow removes the entry by id.
     */
    private static void publishFollowChange(boolean isFollowing,
            String channelId) {
        if (isFollowing) {
            GlobalApplication.getFollowedChannelStore()
                    .add(new FollowedChannel(channelId));
        } else {
            GlobalApplication.getFollowedChannelStore().remove(channelId);
        }
    }

    /**
     * A followed channel shows the unfollow label on the channel_follow_unselected background.
     * Otherwise it shows the follow label on channel_follow_selected.
     */
    private void setFollowButtonState(ChannelViewHolder holder, boolean isFollowing) {
        holder.binding.followText.setText(isFollowing ? R.string.text_unfollow : R.string.text_follow);
        AppUtils.setBackgroundCompat(context, holder.binding.followButton,
                isFollowing ? R.drawable.channel_follow_unselected
                        : R.drawable.channel_follow_selected);
    }

    private void onFollowResult(ChannelViewHolder holder, int position, boolean success, int result) {
        if (success) {
            canToggleFollow = true;
            setFollowProgress(holder, false);
            // This reads the state before the flip. If the channel was followed (true), the DTO
            // becomes false, the store entry is removed, the topic is unsubscribed and "User
            // channel unfollowed" is logged.
            boolean isFollowing = ((ChannelDto) channels.get(position)).isFollowing();

            ((ChannelDto) channels.get(position)).setFollowing(!isFollowing);
            setFollowButtonState(holder, !isFollowing);

            // Rebinds every row, which reapplies the button state from the updated DTO.
            notifyDataSetChanged();

            postFollowEventAsync(!isFollowing, ((ChannelDto) channels.get(position)).getChannelId());

            updateFollowerNotifications(!isFollowing, ((ChannelDto) channels.get(position)).getChannelId());

            AnalyticsTracker.getInstance(context).logEvent(isFollowing ? "User channel unfollowed" : "User channel followed");

        } else {
            // On failure the DTO is left unchanged; the toast appears and the flag and progress
            // are reset so the user can try again.
            AppUtils.showToastRes(context, R.string.download_unsuccessful_msg);
            canToggleFollow = true;
            setFollowProgress(holder, false);
        }
    }

    private void onFollowClick(ChannelViewHolder holder, int position, View v) {
        ((Channel) context).collapseSearch();
        ((Channel) context).hideKeyboard();

        // The checks run in this order: network, guest account, request already in flight. Only
        // after all pass is the spinner shown and the flag cleared before the asynchronous call.
        if (!AppUtils.isNetworkConnected(context, true))
            return;

        if (ChannelFirestoreHelper.isAnonymousUser()) {
            AppUtils.showToastRes(context, R.string.cannot_follow_channel_guest_user);
            return;
        }

        if (!canToggleFollow)
            return;

        setFollowProgress(holder, true);
        canToggleFollow = false;

        // The channel id and its current following state go to the helper, and the callback
        // returns to onFollowResult with the captured holder and position.
        ChannelFirestoreHelper.toggleFollow(((ChannelDto) channels.get(position)).getChannelId(),
                ((ChannelDto) channels.get(position)).isFollowing(),
                (success, result) -> onFollowResult(holder, position, success, result));
    }

    /**
     * A follow sends a topic message with the payload "Follower@" plus the display name for the
     * channel id, then subscribes to "Follower_" plus the id (id "abc" gives "Follower_abc"). An
     * unfollow only unsubscribes from that topic.
     */
    private void updateFollowerNotifications(boolean isFollowing, String channelId) {
        if (isFollowing) {
            String payloadData = "Follower@" + AppUtils.getDisplayName(context, prefs);
            FcmIntentService.sendFcmTopicMessageAsync("Post Like Comment Reply",
                    payloadData, channelId, prefs);

            FcmIntentService.subscribeToTopic("Follower_" + channelId);
        } else {
            FcmIntentService.unsubscribeFromTopic("Follower_" + channelId);
        }
    }

    private void loadChannelImage(ImageView imageView, String imageName, boolean isRoundedImage) {
        // The load callback goes to ignoreResult, so a failed image load leaves the card as it is.
        AppUtils.loadChannelImage(context, imageName, imageView, isRoundedImage, false,
                result -> ignoreResult(result));
    }

    private void setFollowProgress(ChannelViewHolder holder, boolean isVisible) {
        holder.binding.followProgress.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        // The label becomes INVISIBLE rather than GONE, so it keeps its layout space and the
        // button keeps its size while the spinner shows.
        holder.binding.followText.setVisibility(isVisible ? View.INVISIBLE : View.VISIBLE);
    }

    /**
     * Each call creates a new single-thread executor. Calling shutdown right after execute still
     * lets the queued task run, after which the thread ends.
     */
    private void postFollowEventAsync(boolean isFollowing, String channelId) {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(() -> publishFollowChange(isFollowing, channelId));
        executor.shutdown();
    }

}
