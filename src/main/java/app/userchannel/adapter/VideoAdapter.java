/*
 * Shows the media list of one channel post. Image entries are loaded straight into an image view;
 * video entries show a thumbnail and a play button. Pressing play uses the file under the app's
 * media storage path when it exists, otherwise it asks Firebase Storage for a download URL and
 * streams that. The adapter remembers the view, thumbnail and play button of the video it started,
 * so pausePlayback can restore them later, and it tells the owning ChannelPostsAdapter when it
 * starts playing. A preferences flag for an upload in progress changes both the bind and the error
 * display.
 */
package app.userchannel.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import databinding.ChannelMediaItemBinding;

import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.utils.AppUtils;
import cc.seltavik.com.chefchili.utils.CustomVideoView;

import com.seltavik.cc.cakesNConfectioneries.R;

import androidx.appcompat.content.res.AppCompatResources;

import java.io.File;
import java.util.ArrayList;

public class VideoAdapter extends RecyclerView.Adapter {
    private final Context context;
    private final LayoutInflater inflater;
    private final SharedPreferences prefs;

    /**
     * The list may hold both a caller's paths and pending ones. Entries are cast to String
     * wherever they are read.
     */
    private ArrayList mediaPaths;

    private int dotCount = 0;

    /**
     * Pending paths, which are only merged into mediaPaths by the constructor.
     */
    private ArrayList pendingPaths = new ArrayList<>();

    /**
     * Starts at -1 and is set only by onPlayClick. While it is negative, releaseHolder does not
     * reset recycled holders.
     */
    private int playingPosition = -1;
    private MediaController mediaController;
    /**
     * These three views belong to the video most recently started by this adapter. pausePlayback
     * restores and stops them, and only startPlayback and the local branch of onPlayClick set
     * them, and only when a playbackListener exists.
     */
    private VideoView activeVideo;
    private ImageView activeThumbnail;
    private ImageView activePlayButton;

    private final ChannelPostsAdapter playbackListener;
    private ImageView[] dots;
    private LinearLayout.LayoutParams dotParams;
    /**
     * When false, the media controls container is hidden on every bind.
     */
    private final boolean showPlayControls;

    public VideoAdapter(Context context, ArrayList mediaPaths, ArrayList pendingPaths, PlaybackHost playbackHost, boolean playable, ChannelPostsAdapter listener) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.prefs = GlobalApplication.getPreferences(context);
        this.mediaPaths = mediaPaths;
        this.pendingPaths = pendingPaths;
        this.showPlayControls = playable;
        // When pending paths exist, they are appended to the given list, which changes the
        // caller's list when it is not null, and the result is then replaced by AppUtils.distinct.
        // A null mediaPaths is first replaced by a new list, so getItemCount then counts only the
        // pending paths.
        if (this.pendingPaths != null) {
            if (this.mediaPaths == null) {
                this.mediaPaths = new ArrayList();
            }
            this.mediaPaths.addAll(this.pendingPaths);
            this.mediaPaths = AppUtils.distinct(true, this.mediaPaths);
        }
        this.playbackListener = listener;
    }

    public void bindPosition(VideoViewHolder holder, int adapterPosition) {
        bindMedia(adapterPosition, holder);
    }

    public class VideoViewHolder extends RecyclerView.ViewHolder {
        private final ChannelMediaItemBinding binding;

        public VideoViewHolder(ChannelMediaItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    @Override
    public VideoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ChannelMediaItemBinding itemBinding = ChannelMediaItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new VideoViewHolder(itemBinding);
    }

    /**
     * Called from onViewRecycled. Once any item has been played, a recycled holder is put back to
     * its idle state: thumbnail and play button shown, video and loading spinner hidden.
     */
    public void releaseHolder(VideoViewHolder holder) {
        super.onViewRecycled(holder);
        if (this.playingPosition >= 0) {
            setImageVisible(holder.binding.videoThumbnail, true);

            setVideoVisible(holder.binding.videoView, false);

            setProgressVisible(holder.binding.loadingProgress, false);
            holder.binding.playButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return this.mediaPaths == null ? 0 : this.mediaPaths.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // View type equals position, so RecyclerView only reuses a holder for the same position.
        return position;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindPosition((VideoViewHolder) viewHolder, position);
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder viewHolder) {
        releaseHolder((VideoViewHolder) viewHolder);
    }

    /**
     * Reveals the image view dimmed during loading and hides the spinner. On failure the error
     * view appears only when no upload is flagged in preferences, and the controls, counter, image
     * and video container are all hidden.
     */
    private void onThumbnailLoaded(VideoViewHolder holder, boolean isLoaded) {
        holder.binding.postImage.setAlpha(1.0f);
        holder.binding.loadingProgress.setVisibility(View.GONE);
        if (!isLoaded) {
            if (!prefs.getBoolean("is_channel_media_uploading", false)) {
                holder.binding.errorView.setVisibility(View.VISIBLE);
            }
            holder.binding.mediaControls.setVisibility(View.GONE);
            holder.binding.pageCounter.setVisibility(View.GONE);
            holder.binding.postImage.setVisibility(View.GONE);
            holder.binding.videoContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Same as onThumbnailLoaded for video thumbnails, except that a successful load also reveals
     * the play button. Until then bindVideoItem keeps the button hidden.
     */
    private void onVideoLoaded(VideoViewHolder holder, boolean isLoaded) {
        holder.binding.videoThumbnail.setAlpha(1.0f);
        holder.binding.loadingProgress.setVisibility(View.GONE);
        if (isLoaded) {
            holder.binding.playButton.setVisibility(View.VISIBLE);
        } else {
            if (!prefs.getBoolean("is_channel_media_uploading", false)) {
                holder.binding.errorView.setVisibility(View.VISIBLE);
            }
            holder.binding.mediaControls.setVisibility(View.GONE);
            holder.binding.pageCounter.setVisibility(View.GONE);
            holder.binding.postImage.setVisibility(View.GONE);
            holder.binding.videoContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Starts the video before swapping the thumbnail for it. When a posts adapter is attached, the
     * active views are recorded, that adapter is asked to stop its current media, and this adapter
     * is then registered as the one playing.
     */
    private void startPlayback(VideoViewHolder holder) {
        holder.binding.videoView.start();
        holder.binding.videoThumbnail.setVisibility(View.GONE);
        holder.binding.videoView.setVisibility(View.VISIBLE);
        if (this.playbackListener != null) {
            activeVideo = holder.binding.videoView;
            activeThumbnail = holder.binding.videoThumbnail;
            activePlayButton = holder.binding.playButton;
            playbackListener.stopPlayingMedia();
            this.playbackListener.setPlayingMediaAdapter(this);
        }
    }

    private void playUri(VideoViewHolder holder, Uri uri) {
        if (holder.binding.videoView != null) {
            holder.binding.videoView.stopPlayback();
            holder.binding.videoView.setVideoURI(uri);
            // The start is queued on the main looper, so the view changes in startPlayback happen
            // on the UI thread after the current callback has returned.
            new Handler(Looper.getMainLooper()).post(() -> {
                startPlayback(holder);
            }); // to post on UI thread queue
        }
    }

    /**
     * Tries a local file under the media path first. Otherwise it resolves a download URL under
     * user_contribution/channel_media/ and plays it through playUri; if that fails, the play
     * button comes back.
     */
    private void onPlayClick(int position, VideoViewHolder holder, View view) {
        // Recording the position here is what later lets releaseHolder reset recycled holders.
        this.playingPosition = position;
        holder.binding.bufferingProgress.setVisibility(View.VISIBLE);

        holder.binding.playButton.setVisibility(View.GONE);
        holder.binding.videoThumbnail.setVisibility(View.GONE);

        holder.binding.videoView.setVisibility(View.VISIBLE);
        try {
            if (holder.binding.videoView != null) {
                holder.binding.videoView.stopPlayback();
                if (mediaPaths != null && mediaPaths.size() > 0) {
                    // The local file path is the media storage path joined directly to the entry,
                    // with no separator added.
                    File sourceFile = new File(GlobalApplication.getMediaStoragePath(context)
                            + mediaPaths.get(position));
                    if (sourceFile.exists() && !sourceFile.isDirectory()) {
                        Uri uri = null;
                        if (holder.binding.videoView != null) {
                            holder.binding.videoView.stopPlayback();
                            try {
                                // If Uri.fromFile throws, the raw absolute path is parsed as a URI
                                // instead.
                                uri = Uri.fromFile(sourceFile);
                            } catch (Exception e) {
                                uri = Uri.parse(sourceFile.getAbsolutePath());
                            }
                            holder.binding.videoView.setVideoURI(uri);
                            holder.binding.videoView.start();
                            holder.binding.videoThumbnail.setVisibility(View.GONE);
                            holder.binding.videoView.setVisibility(View.VISIBLE);
                            if (this.playbackListener != null) {
                                this.activeVideo = holder.binding.videoView;
                                this.activeThumbnail = holder.binding.videoThumbnail;
                                this.activePlayButton = holder.binding.playButton;
                                this.playbackListener.stopPlayingMedia();
                                this.playbackListener.setPlayingMediaAdapter(this);
                            }
                        }
                    } else {
                        // not stored locally: stream it from Firebase Storage
                        GlobalApplication.getFirebaseStorage()
                                .getReference().child(
                                        "user_contribution/channel_media/" + mediaPaths.get(position))
                                .getDownloadUrl().addOnSuccessListener(uri -> playUri(holder, uri))
                                .addOnFailureListener(e -> {
                                    // no stream: back to the thumbnail and its play button
                                    holder.binding.bufferingProgress.setVisibility(View.GONE);
                                    holder.binding.videoView.setVisibility(View.GONE);
                                    holder.binding.videoThumbnail.setVisibility(View.VISIBLE);
                                    holder.binding.playButton.setVisibility(View.VISIBLE);
                                });
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static boolean onVideoInfo(VideoViewHolder holder, MediaPlayer mp, int what, int extra) {
        // Returning true marks the buffering start or end event as handled. Other info codes
        // return false and leave the spinner as it is.
        if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
            holder.binding.bufferingProgress.setVisibility(View.GONE);
            System.out.println("setOnInfoListener video end");
            return true;
        } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
            holder.binding.bufferingProgress.setVisibility(View.VISIBLE);

            System.out.println("setOnInfoListener video start");
            return true;
        }
        return false;
    }

    /**
     * Runs on every video size change, each time creating a new MediaController anchored to the
     * video view. It is stored in the field so pausePlayback can hide it.
     */
    private void attachMediaController(VideoViewHolder holder, MediaPlayer mp, int width, int height) {
        if (holder.binding.videoView != null) {
            this.mediaController = new MediaController(this.context);
            holder.binding.bufferingProgress.setVisibility(View.GONE);

            holder.binding.videoView.setMediaController(this.mediaController);
            this.mediaController.setAnchorView(holder.binding.videoView);
        }
    }

    private void onVideoPrepared(VideoViewHolder holder, MediaPlayer mediaPlayer) {
        System.out.println("Video Play Error : setOnPreparedListener");
        // The controller is attached only after the player reports a video size, not as soon as
        // the player is prepared.
        mediaPlayer.setOnVideoSizeChangedListener((mp, width, height) -> attachMediaController(holder, mp, width, height));
    }

    private static boolean onVideoError(VideoViewHolder holder, MediaPlayer mp, int what, int extra) {
        System.out.println("Video Play Error : ");
        // An error whose extra code is MEDIA_ERROR_UNSUPPORTED is reported as handled without
        // stopping. For any other error, playback stops and returning false leaves the rest to
        // VideoView's own error handling.
        if (extra == MediaPlayer.MEDIA_ERROR_UNSUPPORTED) {
            return true;
        }
        holder.binding.videoView.stopPlayback();
        return false;
    }

    private static void onVideoCompleted(VideoViewHolder holder, MediaPlayer mp) {
        // When playback ends the play button comes back, but the thumbnail stays hidden and the
        // last frame remains visible.
        holder.binding.playButton.setVisibility(View.VISIBLE);
        holder.binding.bufferingProgress.setVisibility(View.GONE);

        System.out.println("Video Play Error : complete listener");
    }

    private void bindMedia(int position, VideoViewHolder holder) {
        // The counter always reads "1/" followed by the list size, and the normal branch below
        // hides it again.
        String countStr = "1/" + mediaPaths.size();
        holder.binding.pageCounter.setText(countStr);
        holder.binding.uploadingLayout.setVisibility(View.GONE);

        holder.binding.mediaControls.setVisibility(showPlayControls ? View.VISIBLE : View.GONE);
        // The uploading layout appears only when all of these hold: an upload is flagged, there
        // are at least two entries, and the first entry contains the stored post_time. For
        // example, flag true, paths ["123_a.mp4", "123_b.jpg"] and post_time "123" give the
        // uploading animation. Otherwise the entry at this position is shown.
        if (!prefs.getBoolean("is_channel_media_uploading", false) || mediaPaths == null || mediaPaths.size() <= 1
                || !((String) mediaPaths.get(0)).contains(prefs.getString("post_time", ""))) {
            holder.binding.errorView.setVisibility(View.GONE);
            holder.binding.postImage.setVisibility(View.VISIBLE);
            holder.binding.videoContainer.setVisibility(View.VISIBLE);
            holder.binding.pageCounter.setVisibility(View.GONE);
            // Files that AppUtils.isVideoFile recognises as video take the thumbnail-and-play
            // path, and everything else is loaded as an image.
            if (AppUtils.isVideoFile((String) mediaPaths.get(position))) {
                try {
                    bindVideoItem(position, holder);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                holder.binding.postImage.setVisibility(View.VISIBLE);
                holder.binding.videoThumbnail.setVisibility(View.GONE);
                holder.binding.videoContainer.setVisibility(View.GONE);
                try {
                    String imagePath = (String) mediaPaths.get(position);
                    // The image is dimmed to 0.1 alpha with a spinner until onThumbnailLoaded
                    // restores full alpha. The catch block below restores the same state if the
                    // index is out of range.
                    holder.binding.postImage.setAlpha(0.1f);
                    holder.binding.loadingProgress.setVisibility(View.VISIBLE);

                    AppUtils.loadChannelImage(context, imagePath, holder.binding.postImage, false,
                            false, isLoaded -> onThumbnailLoaded(holder, isLoaded));
                } catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                    holder.binding.postImage.setAlpha(1.0f);
                    holder.binding.loadingProgress.setVisibility(View.GONE);
                }
            }
        } else {
            holder.binding.errorView.setVisibility(View.GONE);
            holder.binding.uploadingLayout.setVisibility(View.VISIBLE);
            holder.binding.uploadingIndicator.startAnimation(AnimationUtils.loadAnimation(context, R.anim.slide_right_uploading_continous));
        }
        this.dotCount = 0;
        try {
            // The indicator row is rebuilt on each bind with one inactive dot per item.
            this.dotCount = getItemCount();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        this.dots = new ImageView[this.dotCount];
        holder.binding.dotsLayout.removeAllViews();
        for (ImageView dot : this.dots) {
            dot = new ImageView(this.context);
            dot.setImageDrawable(AppCompatResources.getDrawable(this.context, R.drawable.non_active_dot));
            holder.binding.dotsLayout.addView(dot, getDotLayoutParams());
        }
    }

    /**
     * A single LayoutParams instance with 8-pixel side margins is created once and shared by every
     * dot.
     */
    private LinearLayout.LayoutParams getDotLayoutParams() {
        if (this.dotParams == null) {
            this.dotParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            this.dotParams.setMargins(8, 0, 8, 0);
        }
        return this.dotParams;
    }

    /**
     * The video starts hidden behind its thumbnail, and the play button stays hidden until
     * onVideoLoaded reports a successful thumbnail load. The buffering spinner shown here ends
     * hidden before this method returns.
     */
    private void bindVideoItem(int position, VideoViewHolder holder) {
        holder.binding.postImage.setVisibility(View.GONE);
        holder.binding.videoContainer.setVisibility(View.VISIBLE);
        holder.binding.bufferingProgress.setVisibility(View.VISIBLE);

        holder.binding.videoView.setVisibility(View.GONE);
        holder.binding.videoThumbnail.setVisibility(View.VISIBLE);
        holder.binding.playButton.setVisibility(View.GONE);
        if (mediaPaths != null && mediaPaths.size() > 0) {
            // AppUtils.toThumbnailName turns the media entry into the thumbnail's name. This load
            // passes true as its fifth argument, where image entries pass false.
            String videoThumbUrl = AppUtils.toThumbnailName((String) mediaPaths.get(position));

            try {
                holder.binding.videoThumbnail.setAlpha(0.1f);
                holder.binding.loadingProgress.setVisibility(View.VISIBLE);
                AppUtils.loadChannelImage(context, videoThumbUrl, holder.binding.videoThumbnail, false, true, isReady -> onVideoLoaded(holder, isReady));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        holder.binding.bufferingProgress.setVisibility(View.GONE);
        // Listeners are set again on every bind. The play handler uses the position captured here
        // to pick the media entry.
        holder.binding.playButton.setOnClickListener(v -> onPlayClick(position, holder, v));
        holder.binding.videoView.setOnInfoListener((mp, what, extra) -> onVideoInfo(holder, mp, what, extra));
        holder.binding.videoView.setOnPreparedListener(mp -> onVideoPrepared(holder, mp));
        holder.binding.videoView.setOnErrorListener(
                (mp, what, extra) -> onVideoError(holder, mp, what, extra));
        holder.binding.videoView.setPlayPauseListener(new CustomVideoView.PlayPauseListener() {
            @Override
            public void onPause() {

                System.out.println("CustomVideoView video paused");
            }

            @Override
            public void onPlay() {

                System.out.println("CustomVideoView video play");
            }
        });
        holder.binding.videoView.setOnCompletionListener(mp -> onVideoCompleted(holder, mp));
    }

    private void setImageVisible(ImageView v, boolean flag) {
        v.setVisibility(flag ? View.VISIBLE : View.GONE);
    }

    private void setProgressVisible(ProgressBar v, boolean flag) {
        v.setVisibility(flag ? View.VISIBLE : View.GONE);
    }

    private void setVideoVisible(VideoView v, boolean flag) {
        v.setVisibility(flag ? View.VISIBLE : View.GONE);
    }

    public void release() {
        pausePlayback();
    }

    /**
     * Shows the thumbnail and play button again. It hides the controller and pauses only if the
     * video is playing, and then always stops playback and hides the video view. The active fields
     * are not cleared, so a second call works on the same views again.
     */
    public void pausePlayback() {
        if (this.activeThumbnail != null) {
            setImageVisible(this.activeThumbnail, true);
        }
        if (this.activePlayButton != null) {
            setImageVisible(this.activePlayButton, true);
        }
        VideoView vv = this.activeVideo;
        if (vv != null) {
            if (vv.isPlaying()) {
                System.out.println("Video pause call while video playing");
                try {
                    if (this.mediaController != null) {
                        this.mediaController.hide();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    this.activeVideo.pause();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            try {
                this.activeVideo.stopPlayback();
            } catch (Exception e) {
                System.out.println("Video pause outer issue: " + e);
            }
            setVideoVisible(this.activeVideo, false);
        }
    }

    /**
     * Has no members and appears only as the type of a constructor parameter.
     */
    public interface PlaybackHost {
    }
}
