/*
 * Shows a post's media in a RecyclerView, one item per entry of mediaPaths, each drawn as an image
 * or as a video thumbnail with a play button. bindMedia picks the kind: paths containing the
 * current user's id are classed by their file name, and other paths by the uri they map to in
 * uriMap. Video items go through loadPlayVideo, which takes a thumbnail from the local media
 * directory, localUris, uriMap or a storage download url, and wires the play button to
 * onPlayClick. Uris gathered along the way land in the shared mediaUris list, which onPlayClick
 * searches before asking storage again.
 */
package app.userchannel.adapter;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.recyclerview.widget.RecyclerView;

import app.databinding.PostMediaItemBinding;

import cc.seltavik.com.chefchili.activity.CentralizedActivity;
import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.userChannel.activity.ActivityEditChannelPost;
import cc.seltavik.com.chefchili.userChannel.activity.ActivityPostComments;
import cc.seltavik.com.chefchili.userChannel.activity.OtherUsersChannel;
import cc.seltavik.com.chefchili.userChannel.activity.UserChannel;
import cc.seltavik.com.chefchili.utils.AppUtils;
import cc.seltavik.com.chefchili.utils.ChannelFirestoreHelper;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.seltavik.cc.cakesNConfectioneries.R;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class PostMediaAdapter extends RecyclerView.Adapter<PostMediaAdapter.MediaViewHolder> {

    private final Context context;
    /**
     * Local content uris, read by position for images shown in other screens and searched by file
     * name for video thumbnails.
     */
    private ArrayList localUris;
    /**
     * Storage-relative media names; its size is the item count, and index i describes item i.
     */
    private ArrayList mediaPaths;
    /**
     * Maps a media path to its Uri; it supplies media the current user doesn't own and is one of
     * the matches a play click tries.
     */
    private HashMap uriMap;
    /**
     * Joined as currentUserId + "_" + channelId to recognise files from the user's own channel,
     * which are looked up locally before storage.
     */
    private String channelId;
    /**
     * Rebuilt on every bind with one dot per item, so the field keeps only the most recently bound
     * item's array.
     */
    private ImageView[] dotViews;
    private final OnItemClickListener listener;
    private int dotCount = 0;
    /**
     * Shared by every item, not kept per position; a play starts the uri collected for its item.
     */
    private ArrayList mediaUris = new ArrayList();
    /**
     * Replaced on each video bind, so a play anchors whichever controller was created last.
     */
    private MediaController mediaController;
    private FirebaseStorage storage;
    /**
     * Root reference; media are addressed under user_contribution/channel_media/ plus the item's
     * path.
     */
    private StorageReference storageRef;

    /**
     * Receives the tapped container view and the position captured when that item was bound.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public class MediaViewHolder extends RecyclerView.ViewHolder {
        private final PostMediaItemBinding binding;

        public MediaViewHolder(PostMediaItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    /**
     * Reads the storage root from GlobalApplication, which must be ready first; null lists stay
     * null, and a null mediaPaths makes the item count zero.
     */
    public PostMediaAdapter(Context context,
                            ArrayList localUris,
                            ArrayList mediaPaths,
                            HashMap uriMap,
                            String channelId,
                            OnItemClickListener listener) {
        this.context = context;
        this.localUris = localUris;
        this.mediaPaths = mediaPaths;
        this.uriMap = uriMap;
        this.channelId = channelId;
        this.listener = listener;

        storage = GlobalApplication.getFirebaseStorage();
        storageRef = storage.getReference();

        // mediaPaths and localUris are replaced by what AppUtils returns before any bind, so every
        // later position indexes the replaced lists.
        if (this.mediaPaths != null) {
            this.mediaPaths = AppUtils.distinct(true, this.mediaPaths);
        }
        if (this.localUris != null && !this.localUris.isEmpty()) {
            this.localUris = AppUtils.removeDuplicates(this.localUris);
        }
    }

    /**
     * The listener is called without a null check, so one must be supplied.
     */
    private void notifyItemClick(int position, View view) {
        listener.onItemClick(view, position);
    }

    /**
     * Runs from the download-url success callback and records the uri so a later tap can play it
     * without another storage lookup.
     */
    private void showVideoThumbnail(MediaViewHolder holder, Uri uri) {
        if (mediaUris == null) {
            mediaUris = new ArrayList();
        }
        mediaUris.add(uri);
        Glide.with(context).asBitmap().load(uri).centerCrop().skipMemoryCache(true).placeholder(R.drawable.default_image).into(holder.binding.videoThumbnail);
    }

    /**
     * Uses the controller made by the latest loadPlayVideo, which must have run before a tap can
     * reach here.
     */
    private void playVideo(MediaViewHolder holder, Uri uri) {
        if (mediaUris == null) {
            mediaUris = new ArrayList();
        }
        mediaUris.add(uri);

        // The fetched uri is appended and played.
        holder.binding.videoView.setVideoURI(uri);
        holder.binding.videoView.requestFocus();
        holder.binding.playButton.setVisibility(View.GONE);
        holder.binding.videoThumbnail.setVisibility(View.GONE);
        holder.binding.videoView.setVisibility(View.VISIBLE);
        holder.binding.videoView.start();

        mediaController.setAnchorView(holder.binding.videoView);
        holder.binding.videoView.setMediaController(mediaController);
    }

    /**
     * Posted with a delay from onPlayClick, so it may run after playback has started or buffering
     * has begun again.
     */
    private static void hideBuffering(MediaViewHolder holder) {
        holder.binding.progressBar.setVisibility(View.GONE);
    }

    /**
     * Shows the bar while the player buffers and hides it when buffering ends; true marks those
     * two codes as handled, and every other code returns false.
     */
    private static boolean onVideoInfo(MediaViewHolder holder, MediaPlayer mp, int what, int extra) {
        if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
            holder.binding.progressBar.setVisibility(View.GONE);
            return true;
        }
        if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
            holder.binding.progressBar.setVisibility(View.VISIBLE);
            return true;
        }
        return false;
    }

    /**
     * Shows the bar first so there is feedback while a storage lookup may still be pending.
     */
    private void onPlayClick(MediaViewHolder holder, int position, View view) {
        holder.binding.progressBar.setVisibility(View.VISIBLE);

        // A uri collected earlier for this item (its mapped uri, or one naming its file) plays at
        // once; otherwise its download url is looked up in storage by this item's path.
        Uri collected = null;
        // The loop has no break, so when several entries match, the one added last is played.
        for (int i = 0; mediaUris != null && i < mediaUris.size(); i++) {
            Uri u = (Uri) mediaUris.get(i);
            if (u != null && (u.equals(uriMap.get(mediaPaths.get(position))) || u.toString().contains((String) mediaPaths.get(position)))) {
                collected = u;
            }
        }
        if (collected != null) {
            holder.binding.videoView.setVideoURI(collected);
            holder.binding.videoView.requestFocus();
            holder.binding.playButton.setVisibility(View.GONE);
            holder.binding.videoThumbnail.setVisibility(View.GONE);
            holder.binding.videoView.setVisibility(View.VISIBLE);
            holder.binding.videoView.start();

            mediaController.setAnchorView(holder.binding.videoView);
            holder.binding.videoView.setMediaController(mediaController);
        } else {
            // No cached uri yet: fetch the download url from storage, then play
            StorageReference ref = storageRef
                    .child("user_contribution/channel_media/" + mediaPaths.get(position));
            ref.getDownloadUrl().addOnSuccessListener(uri -> playVideo(holder, uri));
        }

        // Hides the bar two seconds after the tap whatever the load state; the info listener below
        // shows it again while the player buffers.
        new Handler().postDelayed(() -> hideBuffering(holder), 2000);

        holder.binding.videoView.setOnInfoListener(
                (mp, what, extra) -> onVideoInfo(holder, mp, what, extra));
    }

    /**
     * Only the play button returns; the video view stays visible on its last frame.
     */
    private static void onVideoCompleted(MediaViewHolder holder, MediaPlayer mediaPlayer) {
        holder.binding.playButton.setVisibility(View.VISIBLE);
    }

    /**
     * Binds a video item in its idle state: thumbnail and play button visible and the video view
     * hidden until a tap.
     */
    private void loadPlayVideo(MediaViewHolder holder, int position) {
        System.out.println("loadPlayVideo called");

        holder.binding.postImage.setVisibility(View.GONE);
        holder.binding.videoLayout.setVisibility(View.VISIBLE);
        holder.binding.progressBar.setVisibility(View.VISIBLE);
        holder.binding.videoView.setVisibility(View.GONE);
        holder.binding.videoThumbnail.setVisibility(View.VISIBLE);
        holder.binding.playButton.setVisibility(View.VISIBLE);

        // A fresh controller per bind, stored in the shared field that playVideo and onPlayClick
        // anchor.
        mediaController = new MediaController(context);

        // Casting requires the context to be a CentralizedActivity; once it is destroyed no
        // thumbnail is loaded, but the play button is still wired below.
        if (!((CentralizedActivity) context).isDestroyed()) {
            // Names containing currentUserId_channelId come from the user's own channel and are
            // tried locally before storage.
            if (((String) mediaPaths.get(position)).contains(
                    ChannelFirestoreHelper.getCurrentUserId() + "_" + channelId)) {

                String fileName = (String) mediaPaths.get(position);
                System.out.println(
                        "Adapter : showRefreshedPostsData : Pager Adapter :contains video file name : " + fileName
                );

                // The directory path and name are concatenated directly, so the storage path must
                // end with a separator.
                File file = new File(GlobalApplication.getMediaStoragePath(context) + fileName);

                if (file.exists()) {
                    // Both caches are skipped, so a file rewritten under the same name is read
                    // again.
                    Glide.with(context).load(file).centerCrop()
                            .diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).placeholder(R.drawable.default_image)
                            .into(holder.binding.videoThumbnail);
                } else {
                    boolean uriFound = false;
                    int uriIndex = 0;

                    // Look for a local mp4 uri matching this file name
                    if (localUris != null && !localUris.isEmpty()) {
                        for (int j = 0; j < localUris.size(); j++) {
                            // Both tests must pass: the uri must contain the file name and ".mp4";
                            // the first such uri wins.
                            if (localUris.get(j).toString().contains(fileName)
                                    && localUris.get(j).toString().contains(".mp4")) {
                                uriFound = true;
                                uriIndex = j;
                                break;
                            }
                        }
                    }

                    if (uriFound) {
                        Uri uri = (Uri) localUris.get(uriIndex);
                        if (mediaUris == null) {
                            mediaUris = new ArrayList();
                        }
                        // Recorded so that onPlayClick finds it by file name and skips storage.
                        mediaUris.add(uri);

                        Glide.with(context)
                                .asBitmap().load(uri).centerCrop()
                                .skipMemoryCache(true).placeholder(R.drawable.default_image)
                                .into(holder.binding.videoThumbnail);
                    } else {
                        // Neither a local file nor a local uri was found, so the thumbnail waits
                        // for the storage download url.
                        StorageReference ref = storageRef
                                .child("user_contribution/channel_media/" + fileName);

                        ref.getDownloadUrl().addOnSuccessListener(uri -> showVideoThumbnail(holder, uri));
                    }
                }
            } else {
                // Another user's media: the mapped uri's string form is tried as a file path, and
                // when no such file exists the uri itself goes to Glide.
                String fileName = String.valueOf(uriMap.get(mediaPaths.get(position)));
                System.out.println(
                        "Adapter : showRefreshedPostsData : Pager Adapter : video file name : " + fileName
                );

                File file = new File(fileName);

                if (mediaUris == null) {
                    mediaUris = new ArrayList();
                }
                // A path with no mapping adds null, which the null test in onPlayClick skips.
                mediaUris.add((Uri) uriMap.get(mediaPaths.get(position)));

                if (!((CentralizedActivity) context).isDestroyed()) {
                    if (file.exists()) {
                        Glide.with(context)
                                .load(file).centerCrop().diskCacheStrategy(DiskCacheStrategy.NONE)
                                .skipMemoryCache(true).placeholder(R.drawable.default_image)
                                .into(holder.binding.videoThumbnail);
                    } else {
                        Glide.with(context)
                                .load((Uri) uriMap.get(mediaPaths.get(position))).centerCrop()
                                .diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).placeholder(R.drawable.default_image)
                                .into(holder.binding.videoThumbnail);
                    }
                }
            }
        }

        // Runs as soon as the loads are queued; Glide finishes later and shows the placeholder
        // meanwhile.
        holder.binding.progressBar.setVisibility(View.GONE);
        // The lambda captures this bind's position, which stays right because each position has
        // its own view type.
        holder.binding.playButton.setOnClickListener(view -> onPlayClick(holder, position, view));
        holder.binding.videoView.setOnCompletionListener(mediaPlayer -> onVideoCompleted(holder, mediaPlayer));
    }

    private void bindMedia(int position, MediaViewHolder holder) {
        // Always counts from one, e.g. four paths give "1/4"; the counter is hidden in any case.
        String counterText = "1/" + mediaPaths.size();

        holder.binding.mediaCount.setVisibility(View.GONE);
        holder.binding.mediaCount.setText(counterText);

        // Ownership is a substring test of the path against the current user's id.
        if (((String) mediaPaths.get(position)).contains(ChannelFirestoreHelper.getCurrentUserId())) {
            if (AppUtils.isVideoMimeOrFile((String) mediaPaths.get(position))) {
                loadPlayVideo(holder, position);
            } else {
                holder.binding.postImage.setVisibility(View.VISIBLE);
                holder.binding.videoLayout.setVisibility(View.GONE);

                try {
                    // Outside these four screens the image comes straight from localUris at the
                    // same position, so both lists must line up.
                    if (!(context instanceof UserChannel)
                            && !(context instanceof OtherUsersChannel)
                            && !(context instanceof ActivityPostComments)
                            && !(context instanceof ActivityEditChannelPost)) {

                        holder.binding.postImage.setImageURI((Uri) localUris.get(position));

                    } else if (!((CentralizedActivity) context).isDestroyed()) {
                        String path = (String) mediaPaths.get(position);
                        if (path.contains(
                                ChannelFirestoreHelper.getCurrentUserId() + "_" + channelId)) {
                            AppUtils.loadChannelImage(
                                    context,
                                    path,
                                    holder.binding.postImage,
                                    false,
                                    false,
                                    null
                            );
                        } else {
                            holder.binding.postImage.setImageURI((Uri) localUris.get(position));
                        }
                    }
                } catch (IndexOutOfBoundsException exception) {
                    exception.printStackTrace();
                }
            }
        } else {
            // Others' media take their type from the mapped uri or, failing that, from the path
            // name.
            Uri uri = (Uri) uriMap.get(mediaPaths.get(position));

            if (AppUtils.isVideoUri(uri)
                    || AppUtils.isVideoMimeOrFile((String) mediaPaths.get(position))) {
                loadPlayVideo(holder, position);
            } else {
                holder.binding.postImage.setVisibility(View.VISIBLE);
                holder.binding.videoLayout.setVisibility(View.GONE);
                holder.binding.postImage.setImageURI(uri);
            }
        }

        dotCount = 0;
        try {
            // Equals mediaPaths.size(), or zero when it is null, giving no dots.
            dotCount = getItemCount();
        } catch (NullPointerException exception) {
            exception.printStackTrace();
        }

        dotViews = new ImageView[dotCount];
        holder.binding.dotsLayout.removeAllViews();

        // One page indicator dot per media item
        for (int i = 0; i < dotCount; i++) {
            dotViews[i] = new ImageView(context);
            dotViews[i].setImageDrawable(AppCompatResources.getDrawable(context, R.drawable.non_active_dot));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
            );
            // Margins are in pixels: 8 on the left and right, none above or below.
            params.setMargins(8, 0, 8, 0);
            holder.binding.dotsLayout.addView(dotViews[i], params);
        }

        // Clicks report the position captured at bind time.
        holder.binding.itemContainer.setOnClickListener(view -> notifyItemClick(position, view));
    }

    @Override
    public void onBindViewHolder(MediaViewHolder holder, int position) {
        bindMedia(position, holder);
    }

    @Override
    public MediaViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Not attached to the parent, because the RecyclerView attaches the item view itself.
        PostMediaItemBinding binding =
                PostMediaItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new MediaViewHolder(binding);
    }

    @Override
    public int getItemCount() {
        return (mediaPaths == null) ? 0 : mediaPaths.size();
    }

    @Override
    public long getItemId(int position) {
        // Position doubles as the id, so ids follow positions rather than the media they show.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so holders are never shared between positions and
        // their listeners and captured positions stay with one item.
        return position;
    }
}
