/*
 * Shows a post's media items (images and videos) in a RecyclerView, one item per entry of the
 * merged paths list, plus a row of dots with one dot per item. Each item loads from the first
 * source that works: a local file under the media storage path, then a matching uri already in
 * uris, then a Firebase Storage download URL under user_contribution/channel_media/. The adapter
 * state is shared by bind calls, async callbacks and click handlers: addedUris grows as video uris
 * become known, and onVideoClicked reads it to choose what to play. videoView and mediaController
 * hold the most recently bound and prepared player, which pauseVideo acts on. In upload mode the
 * media views are hidden and only an upload status or a progress overlay is shown.
 */
package app.userchannel.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.VideoView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.recyclerview.widget.RecyclerView;

import databinding.ItemChannelMediaBinding;

import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.userChannel.activity.ActivityPostComments;
import cc.seltavik.com.chefchili.userChannel.activity.AddChannelPost;
import cc.seltavik.com.chefchili.userChannel.activity.OtherUsersChannel;
import cc.seltavik.com.chefchili.userChannel.activity.UserChannel;
import cc.seltavik.com.chefchili.utils.AppUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.seltavik.cc.cakesNConfectioneries.R;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * getItemViewType returns the position, so each position is its own view type and RecyclerView
 * reuses a holder only for the position it was created for.
 */
public class ChannelMediaAdapter extends RecyclerView.Adapter{

    /**
     * File names, one per item. getItemCount and the item positions are taken from this list, and
     * most lookups index it by adapter position.
     */
    private ArrayList paths;
    /**
     * Uris that go with the items. Some branches index it by the same position as paths, so the
     * two lists are expected to stay aligned after merging.
     */
    private ArrayList uris;
    /**
     * Video uris known to be playable. Entries are only appended (by bindPostData, bindVideo,
     * loadVideoThumbnail and setVideoUri) and never removed, so the list can hold entries from
     * several items and duplicates.
     */
    private ArrayList addedUris = new ArrayList();
    private final Context context;
    private final SharedPreferences prefs;
    private  final  MediaDeleteListener mediaDeleteListener;


    /**
     * onDeleteClicked calls this with the tapped view, the position captured at bind time, and the
     * entry of uris at that position.
     */
    public interface MediaDeleteListener {
        void onItemDelete(View itemView, int position, Uri videoUri);
    }

    public class MediaViewHolder extends RecyclerView.ViewHolder {
        private final ItemChannelMediaBinding binding;
        public MediaViewHolder(ItemChannelMediaBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
    private final boolean isShowDeleteButtonVisible;
    /**
     * Reassigned on every bind, so it points at the VideoView of the last holder bound, not
     * necessarily the one playing. pauseVideo acts on this view.
     */
    private VideoView videoView;
    /**
     * Created anew in attachMediaController each time a prepared player reports a size change.
     * pauseVideo hides the most recent one.
     */
    private MediaController mediaController;
    /**
     * Rebuilt on every bind with one non-active dot per item.
     */
    private ImageView[] dots;
    private int dotCount = 0;
    private ArrayList extraPaths = new ArrayList();
    /**
     * Boxed Boolean, unboxed in bindPostData. The constructor always sets it from a primitive.
     */
    private Boolean uploading;
    private final FirebaseStorage storage;
    /**
     * Reassigned to a child reference before each download-URL lookup. Several concurrent lookups
     * share this field, and each lambda captures its own holder and position.
     */
    private StorageReference storageRef;

    /**
     * mediaPaths and extraPaths are merged into the displayed paths, and mediaUris and extraUris
     * into uris. When both lists of a pair are null, that field stays null and getItemCount()
     * returns 0. The merged uris keep extraUris as addedUris, so onVideoClicked can play from it.
     */
    public ChannelMediaAdapter(Context context, ArrayList mediaPaths, ArrayList extraPaths, ArrayList mediaUris, ArrayList extraUris, MediaDeleteListener mediaDeleteListener, boolean showDeleteButton, boolean uploading) {
        this.context = context;
        prefs = GlobalApplication.getPreferences(context);
        paths = mediaPaths;
        this.extraPaths = extraPaths;
        uris = mediaUris;
        addedUris = extraUris;
        this.mediaDeleteListener = mediaDeleteListener;
        isShowDeleteButtonVisible = showDeleteButton;
        this.uploading = uploading;
        // Storage root. Lookups always build child paths from a fresh getReference() rather than
        // from storageRef.
        storage = GlobalApplication.getFirebaseStorage();
        storageRef = storage.getReference();
        // merge the extra lists into the displayed ones
        if(extraPaths!=null){
            // paths is null here only when mediaPaths was null, so the extra paths become the
            // whole list.
            if(paths==null){
                paths = new ArrayList();
            }
            // addAll writes into the caller's list mediaPaths itself, before deduplication.
            paths.addAll(extraPaths);
            // The result of AppUtils.distinct replaces paths, so from here on the field may no
            // longer be the caller's list.
            paths = AppUtils.distinct(true, paths);
        }
        if(addedUris!=null){
            if(uris==null){
                uris = new ArrayList();
            }
            uris.addAll(addedUris);
            // Same merge for uris through AppUtils.removeDuplicates. If the two helpers order
            // items differently, index alignment between paths and uris depends on them.
            uris = AppUtils.removeDuplicates(uris);
        }
    }

    @Override
    public MediaViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToParent is false because RecyclerView adds the item view itself.
        ItemChannelMediaBinding binding = ItemChannelMediaBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new MediaViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((MediaViewHolder) holder, position);
    }

    public void bindHolder(MediaViewHolder holder, int position){
        bindPostData(position, holder);
    }

    /**
     * Sets visibility for upload mode or display mode, picks the video or image path for the
     * media, then wires the delete button and rebuilds the dots. paths is non-null when this runs
     * from onBindViewHolder, since getItemCount is 0 for a null list.
     */
    private void bindPostData(int position, MediaViewHolder holder){
        // Recorded so pauseVideo can reach a player outside any holder.
        videoView = holder.binding.videoView;
        // The text is built as "1/" plus the item count, e.g. "1/3" for three items, whatever the
        // position.
        String counter = 1+"/"+paths.size();
        holder.binding.counterText.setText(counter);
        holder.binding.uploadingOverlay.setVisibility(View.GONE);
        // Default visibility of the delete button. The upload branch below overrides it to hidden.
        holder.binding.deleteButton.setVisibility(isShowDeleteButtonVisible ? View.VISIBLE: View.GONE);
        // Upload mode: the overlay is shown only while the preference flag is set and the first
        // path contains the stored post_time string. In every other case the static upload status
        // is shown instead.
        if(uploading) {
            if (prefs.getBoolean("is_channel_media_uploading", false)) {
                if (paths != null && !paths.isEmpty()) {
                    if (((String) paths.get(0)).contains(prefs.getString("post_time", ""))) {
                        holder.binding.uploadStatus.setVisibility(View.GONE);
                        holder.binding.uploadingOverlay.setVisibility(View.VISIBLE);
                        Animation anim = AnimationUtils.loadAnimation(context,R.anim.slide_right_uploading_continous);
                        holder.binding.uploadingIcon.startAnimation(anim);
                    } else {
                        holder.binding.uploadStatus.setVisibility(View.VISIBLE);
                    }
                } else {
                    holder.binding.uploadStatus.setVisibility(View.VISIBLE);
                }
            } else{
                holder.binding.uploadStatus.setVisibility(View.VISIBLE);
            }
            // In upload mode no media, counter or delete control is shown, whatever
            // isShowDeleteButtonVisible says.
            holder.binding.deleteButton.setVisibility(View.GONE);
            holder.binding.counterText.setVisibility(View.GONE);
            holder.binding.imageView.setVisibility(View.GONE);
            holder.binding.mediaContainer.setVisibility(View.GONE);
        } else {
            holder.binding.uploadStatus.setVisibility(View.GONE);
            holder.binding.imageView.setVisibility(View.VISIBLE);
            holder.binding.mediaContainer.setVisibility(View.VISIBLE);
            holder.binding.counterText.setVisibility(View.GONE);
            // AppUtils.isVideoMimeOrFile chooses between the video and image paths from the file
            // name at this position.
            if(AppUtils.isVideoMimeOrFile((String) paths.get(position))) {
                try {
                    // Exceptions from the video path are printed and dropped, so the dots and
                    // delete listener below are still set up.
                    bindVideo(position, holder);
                } catch (Exception e){
                    e.printStackTrace();
                }
                // Every video uri not yet in addedUris is appended to it. onVideoClicked plays the
                // entry of the tapped item.
                if(context instanceof AddChannelPost) {
                    if (uris != null && uris.size() > 0) {
                        for (int i = 0; i < uris.size(); i++) {
                            if (AppUtils.isVideoUri((Uri) uris.get(i))) {
                                if (addedUris == null) {
                                    addedUris = new ArrayList<>();
                                }
                                if (!addedUris.contains(uris.get(i))) {
                                    addedUris.add(uris.get(i));
                                }
                            }
                        }
                    }
                }
            } else{
                holder.binding.imageView.setVisibility(View.VISIBLE);
                holder.binding.mediaContainer.setVisibility(View.GONE);
                try {
                    // Channel and comment screens resolve media by file name. Any other screen,
                    // such as the post editor, reads uris directly by position.
                    if (context instanceof UserChannel || context instanceof OtherUsersChannel || context instanceof ActivityPostComments) {
                        String fileName = (String) paths.get(position);
                        // The name is appended to the storage path with no separator added, so the
                        // storage path string must already end with one.
                        File file = new File(GlobalApplication.getMediaStoragePath(context) + fileName);
                        if (file.exists()) {
                            Picasso.get().load(file).networkPolicy(NetworkPolicy.OFFLINE)
                                    .into(holder.binding.imageView);
                        } else {
                            // look for an already known non-video uri of this file
                            boolean isFound = false;
                            int foundUriPos = 0;
                            // Fallback search: the first uri whose text contains the file name and
                            // not ".mp4". For example, with fileName "a.jpg", ".../a.mp4?x" is
                            // skipped and ".../a.jpg?token" is used.
                            if (uris != null && !uris.isEmpty()){
                                for (int i = 0; i < uris.size(); i++) {
                                    if (((Uri) uris.get(i)).toString().contains(fileName)) {
                                        if(!((Uri) uris.get(i)).toString().contains(".mp4")) {
                                            isFound = true;
                                            foundUriPos = i;
                                            break;
                                        }
                                    }
                                }
                            }
                            if(isFound){
                                Picasso.get().load((Uri) uris.get(foundUriPos)).into(holder.binding.imageView);
                            } else{
                                // Last resort: fetch the download URL. On success
                                // loadFirebaseImage shows the image and saves a local copy, so the
                                // file.exists() check above succeeds on later binds.
                                storageRef = storage.getReference().child("user_contribution/channel_media/"+paths.get(position));
                                storageRef.getDownloadUrl().addOnSuccessListener(uri -> {
                                    loadFirebaseImage(fileName, holder, uri);
                                });
                            }
                        }
                    } else {
                        // Relies on uris being index-aligned with paths. An out-of-range index is
                        // caught below, which leaves the image view as it was.
                        holder.binding.imageView.setImageURI((Uri) uris.get(position));
                    }
                } catch (IndexOutOfBoundsException e){
                    e.printStackTrace();
                }
            }
        }
        // The position is captured now. If items shift without a rebind, the listener still
        // reports the old index.
        holder.binding.deleteButton.setOnClickListener(view -> onDeleteClicked(position, view));
        dotCount = 0;
        try {
            // getItemCount dereferences no nullable field, but a NullPointerException would leave
            // dotCount at 0 and draw no dots.
            dotCount = getItemCount();
        } catch(NullPointerException e){
            e.printStackTrace();
        }
        dots = new ImageView[dotCount];
        // Cleared first so that rebinding the same holder does not stack a second set of dots.
        holder.binding.dotsContainer.removeAllViews();
        for (int i = 0; i < dotCount; i++) {
            dots[i] = new ImageView(context);
            dots[i].setImageDrawable(AppCompatResources.getDrawable(context, R.drawable.non_active_dot));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // setMargins takes pixels, so the 8-pixel gaps are not scaled for screen density.
            params.setMargins(8, 0, 8, 0);
            holder.binding.dotsContainer.addView(dots[i], params);
        }
    }

    /**
     * Shows the thumbnail and play button, loads the thumbnail from a local file, a known .mp4
     * uri, or a Firebase download URL, then wires the play button and the VideoView listeners. The
     * loading indicator is hidden at the end even when a download is still pending.
     */
    private void bindVideo(int position, MediaViewHolder holder) {
        System.out.println("Adapter : showRefreshedPostsData : Pager Adapter : video file");
        holder.binding.imageView.setVisibility(View.GONE);
        holder.binding.mediaContainer.setVisibility(View.VISIBLE);
        holder.binding.loadingIndicator.setVisibility(View.VISIBLE);
        holder.binding.videoView.setVisibility(View.GONE);
        holder.binding.thumbnail.setVisibility(View.VISIBLE);
        holder.binding.playButton.setVisibility(View.VISIBLE);

        // With paths present, channel screens resolve by file name. Other screens treat the uri at
        // this position as a file path. With no paths, the uri's host decides between a remote
        // load and a file load.
        if(paths!=null && paths.size() > 0){
            if(context instanceof UserChannel || context instanceof OtherUsersChannel || context instanceof ActivityPostComments) {
                // Glide.with on a destroyed Activity throws, so the channel branch loads nothing
                // once the Activity is gone.
                if(!((Activity)context).isDestroyed()) {
                    String fileName = (String) paths.get(position);
                    File file = new File(GlobalApplication.getMediaStoragePath(context) + fileName);
                    if (file.exists()) {
                        System.out.println("Adapter : showRefreshedPostsData : Pager Adapter : video file found : glide called : "+fileName);
                        // Local files skip both caches, so a file rewritten under the same name is
                        // re-read rather than served stale.
                        Glide.with(context).load(file).centerCrop().diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).placeholder(R.drawable.default_image).into(holder.binding.thumbnail);
                    } else {
                        System.out.println("Adapter : showRefreshedPostsData : Pager Adapter : video file not found : glide called : "+fileName);
                        // look for an already known video uri of this file
                        boolean isFound = false;
                        int foundUriPos = 0;
                        if(uris != null && uris.size() > 0){
                            for (int i = 0; i < uris.size(); i++) {
                                if (((Uri) uris.get(i)).toString().contains(fileName)) {
                                    if(((Uri) uris.get(i)).toString().contains(".mp4")) {
                                        isFound = true;
                                        foundUriPos = i;
                                        break;
                                    }
                                }
                            }
                        }
                        if(isFound){
                            System.out.println("Adapter : showRefreshedPostsData : Pager Adapter : video uri found : glide called : "+fileName);
                            Uri videoUri = (Uri) uris.get(foundUriPos);
                            if(addedUris==null){
                                addedUris = new ArrayList<>();
                            }
                            // Recorded here so that a later tap can play this uri without another
                            // lookup. It is added on every bind that takes this branch, so
                            // repeated binds add duplicates.
                            addedUris.add(videoUri);
                            // Remote uris use full disk caching, unlike the local-file loads.
                            Glide.with(context).load(videoUri).centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(false).placeholder(R.drawable.default_image).into(holder.binding.thumbnail);
                        } else{
                            System.out.println("Adapter : showRefreshedPostsData : Pager Adapter : video uri not found : firebase called : glide called : "+fileName);
                            // On success loadVideoThumbnail records the URL in addedUris and loads
                            // the thumbnail.
                            storageRef = storage.getReference().child("user_contribution/channel_media/"+paths.get(position));
                            storageRef.getDownloadUrl().addOnSuccessListener(uri -> {
                                loadVideoThumbnail(holder, uri);
                            });
                        }
                    }
                }
            } else {
                // String.valueOf of the uri is used as a file path, which works only when the uri
                // string is a plain path with no scheme.
                File file = new File(String.valueOf(uris.get(position)));
                if(!((Activity)context).isDestroyed()) {
                    Glide.with(context).load(file).centerCrop().diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).placeholder(R.drawable.default_image).into(holder.binding.thumbnail);
                }
            }
        }else if (String.valueOf(uris.get(position)).contains("https://firebasestorage.googleapis.com")) {
            System.out.println("Final Media URI : position : If : "+position+" : URI : "+uris.get(position));
            Glide.with(context).load((Uri) uris.get(position)).centerCrop().diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).placeholder(R.drawable.default_image).into(holder.binding.thumbnail);
        } else {
            System.out.println("Final Media URI : position : Else : "+position+" : URI : "+uris.get(position));
            File file = new File(String.valueOf(uris.get(position)));
            if(!((Activity)context).isDestroyed()) {
                Glide.with(context).load(file).centerCrop().diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).placeholder(R.drawable.default_image).into(holder.binding.thumbnail);
            }
        }
        holder.binding.loadingIndicator.setVisibility(View.GONE);
        // All VideoView callbacks are set per bind and capture this holder, so they update the
        // views of the item they were bound with.
        holder.binding.playButton.setOnClickListener(view -> onVideoClicked(holder, position, view));
        holder.binding.videoView.setOnInfoListener((mediaPlayer, what, extra) -> onVideoInfo(holder, mediaPlayer, what, extra));
        holder.binding.videoView.setOnPreparedListener(mp -> onVideoPrepared(holder, mp));
        holder.binding.videoView.setOnErrorListener((mp, what, extra)->onVideoError(holder, mp, what, extra));
        holder.binding.videoView.setOnCompletionListener(mp -> onVideoCompletion(holder, mp));
    }

    /**
     * Runs on the download-URL success callback. The URL is kept for playback before the thumbnail
     * load starts.
     */
    private void loadVideoThumbnail(MediaViewHolder holder, Uri uri) {
        if(addedUris==null){
            addedUris = new ArrayList<>();
        }
        addedUris.add(uri);
        // The application context keeps this async load from being tied to an Activity that may
        // have finished by the time the URL arrives.
        Glide.with(context.getApplicationContext()).load(uri).centerCrop().placeholder(R.drawable.default_image).into(holder.binding.thumbnail);
    }

    /**
     * Builds a Target that shows and saves the bitmap, then starts the Picasso load into it.
     */
    private void loadFirebaseImage(String fileName, MediaViewHolder holder, Uri uri) {
        System.out.println("Adapter : showRefreshedPostsData : Pager Adapter : image file success : "+fileName);
        Target target = createSaveTarget(fileName, holder.binding.imageView, uri);
        // Picasso holds its targets weakly, so the view keeps this one until the load is done.
        holder.binding.imageView.setTag(R.id.image_view, target);
        // Picasso reports to the Target rather than to the ImageView, and it is the Target that
        // puts the bitmap in the view.
        Picasso.get().load(uri).into(target);
    }

    /**
     * Reads uris by the captured position. The listener decides what deleting means.
     */
    private void onDeleteClicked(int position, View view){
        System.out.println("Deleted File Name : Adapter : "+uris.get(position));
        mediaDeleteListener.onItemDelete(view,position, (Uri) uris.get(position));
    }

    /**
     * Plays the entry of addedUris recorded for this item (its own uri, or one naming its file),
     * else the first, unless the first is the marker "file_found.mp4". In that case, or when it is
     * empty, the download URL is fetched for this position. With no paths, it falls back to uris
     * at this position.
     */
    private void onVideoClicked(MediaViewHolder holder, int position, View view){
        // The player is shown with the loading indicator before any source is set. onVideoInfo or
        // attachMediaController hides the indicator later.
        holder.binding.loadingIndicator.setVisibility(View.VISIBLE);
        holder.binding.playButton.setVisibility(View.GONE);
        holder.binding.thumbnail.setVisibility(View.GONE);
        holder.binding.videoView.setVisibility(View.VISIBLE);
        try {
            if (holder.binding.videoView != null) {
                holder.binding.videoView.stopPlayback();
                if (paths != null && paths.size() > 0){
                    // The "file_found.mp4" check compares the whole uri text, ignoring case.
                    if(addedUris!=null && addedUris.size() > 0 && !((Uri)addedUris.get(0)).toString().equalsIgnoreCase("file_found.mp4")) {
                        if (holder.binding.videoView != null) {
                            Uri tapped = (Uri) addedUris.get(0);
                            // Every entry is checked and the last match wins. For example, with
                            // addedUris [u1, u2, u3] where both u2 and u3 contain paths[position],
                            // u3 plays. With no match, u1 plays.
                            for (Object added : addedUris) {
                                if (added.toString().contains((String) paths.get(position)) || (uris != null && position < uris.size() && added.equals(uris.get(position)))) {
                                    tapped = (Uri) added;
                                }
                            }
                            holder.binding.videoView.stopPlayback();
                            holder.binding.videoView.setVideoURI(tapped);
                            holder.binding.videoView.start();
                            holder.binding.thumbnail.setVisibility(View.GONE);
                            holder.binding.videoView.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // Falls back to a download-URL fetch. setVideoUri then records the URL and
                        // starts playback.
                        storageRef = storage.getReference()
                                .child("user_contribution/channel_media/" + paths.get(position));
                        storageRef.getDownloadUrl().addOnSuccessListener(uri ->
                                setVideoUri(holder, uri));
                    }
                } else {
                    // With no paths, the first recorded uri plays whatever was tapped, and
                    // uris[position] is used only when nothing is recorded.
                    if(holder.binding.videoView != null) {
                        holder.binding.videoView.stopPlayback();
                        if (addedUris != null && addedUris.size() > 0) {
                            holder.binding.videoView.setVideoURI((Uri) addedUris.get(0));
                        } else {
                            holder.binding.videoView.setVideoURI((Uri) uris.get(position));
                        }
                        holder.binding.videoView.start();
                        holder.binding.thumbnail.setVisibility(View.GONE);
                        holder.binding.videoView.setVisibility(View.VISIBLE);
                    }
                }
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Stops any current playback, records the URL in addedUris and sets it as the source. The
     * start is posted rather than called inline.
     */
    private void setVideoUri(MediaViewHolder holder, Uri uri) {
        if(addedUris==null){
            addedUris = new ArrayList<>();
        }
        if(holder.binding.videoView != null) {
            holder.binding.videoView.stopPlayback();
            addedUris.add(uri);
            holder.binding.videoView.setVideoURI(uri);
            // Posting to the main looper runs startVideo in a later message, after the current
            // callback returns.
            new Handler(Looper.getMainLooper()).post(() -> {
                startVideo(holder);
            });
        }
    }

    /**
     * start() before setVideoURI has prepared the player is allowed: VideoView defers playback
     * until the player is prepared.
     */
    private static void startVideo(MediaViewHolder holder) {
        holder.binding.videoView.start();
        holder.binding.thumbnail.setVisibility(View.GONE);
        holder.binding.videoView.setVisibility(View.VISIBLE);
    }

    /**
     * Returning true marks buffering start and end as handled. Other info codes return false and
     * get the default handling.
     */
    private static boolean onVideoInfo(MediaViewHolder holder, MediaPlayer mediaPlayer, int what, int extra) {
        if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
            holder.binding.loadingIndicator.setVisibility(View.GONE);
            System.out.println("setOnInfoListener video end");
            return true;
        } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
            holder.binding.loadingIndicator.setVisibility(View.VISIBLE);
            System.out.println("setOnInfoListener video start");
            return true;
        }
        return false;
    }

    private void onVideoPrepared(MediaViewHolder holder,MediaPlayer mp) {
        System.out.println("Video Play Error : setOnPreparedListener");
        // The MediaController is attached only once the player reports a video size, so videos
        // that never report a size get no controls.
        mp.setOnVideoSizeChangedListener((mediaPlayer, width, height) -> attachMediaController(holder, mediaPlayer, width, height));
    }

    /**
     * Returning true tells VideoView the error is handled, which suppresses its default error
     * handling. Returning false lets that handling run after the playback stop.
     */
    private static boolean onVideoError(MediaViewHolder holder, MediaPlayer player, int what, int extra) {
        System.out.println("Video Play Error : ");
        // MEDIA_ERROR_UNSUPPORTED is handled without stopping playback
        if(extra==MediaPlayer.MEDIA_ERROR_UNSUPPORTED){
            return  true;
        } else {
            holder.binding.videoView.stopPlayback();
        }
        return false;
    }

    /**
     * Replaces the shared mediaController with a new one anchored to this holder's VideoView, and
     * hides the loading indicator.
     */
    private void attachMediaController(MediaViewHolder holder, MediaPlayer mediaPlayer, int width, int height){
        if(holder.binding.videoView != null){
            mediaController = new MediaController(context);
            holder.binding.loadingIndicator.setVisibility(View.GONE);
            holder.binding.videoView.setMediaController(mediaController);
            mediaController.setAnchorView(holder.binding.videoView);
        }
    }

    private static void onVideoCompletion(MediaViewHolder holder, MediaPlayer mp) {
        holder.binding.videoView.setVisibility(View.VISIBLE);
        holder.binding.loadingIndicator.setVisibility(View.GONE);
        System.out.println("Video Play Error : complete listener");
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * Builds a Picasso Target for one image. On success it shows the bitmap and writes it to the
     * media storage path under fileName. On failure it retries the same uri straight into the
     * view, without saving.
     */
    private Target createSaveTarget(String fileName, ImageView imageView, Uri uri) {
        return new Target() {
            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {

            }

            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                // The view is updated only for a non-null bitmap, but the save below runs either
                // way.
                if(bitmap!=null){
                    imageView.setImageBitmap(bitmap);
                }
                // keep a local copy so later binds can load it offline
                File file = new File(GlobalApplication.getMediaStoragePath(context) + fileName);
                try {
                    file.createNewFile();
                    FileOutputStream ostream = new FileOutputStream(file);
                    // Saved as JPEG at quality 80 whatever the source format was, so the file
                    // name's extension may not match the contents.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 80, ostream);
                    ostream.flush();
                    ostream.close();
                } catch (IOException e) {
                    System.out.println("Adapter : showRefreshedPostsData : Pager Adapter : image file success : saved : exception : picasso uri");
                    e.printStackTrace();
                }
            }

            @Override
            public void onBitmapFailed(Exception e, Drawable errorDrawable) {
                System.out.println("Adapter : showRefreshedPostsData : Pager Adapter : image file success : bitmap failed");
                new Handler(Looper.getMainLooper()).post(() -> retryLoad(uri, imageView));
            }

            // The retry loads straight into the view, so a successful retry shows the image but no
            // local copy is written.
            private static void retryLoad(Uri uri, ImageView imageView) {
                Picasso.get().load(uri).into(imageView);
                System.out.println("Adapter : showRefreshedPostsData : Pager Adapter : image file success : saved : bitmap failed");
            }
        };
    }

    /**
     * Acts on the last bound VideoView: it hides the controller and pauses if playing, then always
     * stops playback, which releases the player. Each step catches its own exception so that a
     * failure in one does not skip the others.
     */
    public void pauseVideo(){
        if(videoView != null) {
            if (videoView.isPlaying()) {
                System.out.println("Video pause call while video playing");
                try {
                    if (mediaController != null) {
                        mediaController.hide();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
                try {
                    videoView.pause();
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            try {
                videoView.stopPlayback();
            } catch (Exception e){
                System.out.println("Video pause outer issue: "+e);
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null paths list counts as no items, which also keeps bindPostData from being called.
        return paths==null? 0:paths.size();
    }
}
