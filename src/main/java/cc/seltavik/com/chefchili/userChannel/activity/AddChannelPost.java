/*
 * Builds a channel post, or edits one, from a caption and picked media, then uploads and saves it.
 * Names and Uris sit in two index-aligned lists, and an edited post's existing names are also kept
 * in storedPaths. Posting walks the lists through upload callbacks, reusing stored Uris and
 * copying and uploading new items, until uploadedUris matches paths in size; savePost then sorts
 * names and URLs into image and video lists. onPosted, reached on success and on each failure,
 * resets the uploading flag and the button.
 */
package cc.seltavik.com.chefchili.userChannel.activity;

import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.databinding.CreatePostBinding;
import app.userchannel.adapter.ChannelMediaAdapter;

import callbacks.UploadCallback;
import cc.seltavik.com.chefchili.activity.CentralizedActivity;
import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.userChannel.dto.ChannelPostsDto;
import cc.seltavik.com.chefchili.utils.AppUtils;
import cc.seltavik.com.chefchili.utils.ChannelFirestoreHelper;

import com.google.firebase.storage.FirebaseStorage;
import com.seltavik.cc.cakesNConfectioneries.R;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

/**
 * A new post on the user's channel: a caption and picked photos and videos, shown with
 * ChannelMediaAdapter (delete on). Posting uploads the media to user_contribution/channel_media/
 * (keeping a copy in the media folder) while is_channel_media_uploading and post_time are set,
 * then stores the post under channel_posts. With a "channel_post" extra it edits that post.
 */
public class AddChannelPost extends CentralizedActivity {
    private CreatePostBinding binding;
    private SharedPreferences prefs;
    /** The post being edited, or null for a new one. */
    private ChannelPostsDto post;
    /**
     * A new post takes the current time in milliseconds; an edit reuses the post's id, so the save
     * targets the same post and new media names carry that id.
     */
    private String postTime;
    /** The media file names, and at the same index their picked or stored Uris. */
    private final ArrayList paths = new ArrayList();
    private final ArrayList uris = new ArrayList();
    /** The names whose media is stored already (those of the post being edited). */
    private final ArrayList storedPaths = new ArrayList();
    /**
     * Filled in upload order, index for index with paths; its size is the index of the next item
     * to upload.
     */
    private final ArrayList uploadedUris = new ArrayList();
    /**
     * Counts picks on this screen and never goes down, so names stay distinct after a delete.
     */
    private int pickCount;
    private final ActivityResultLauncher<String> picker = registerForActivityResult(
            new ActivityResultContracts.GetContent(), this::onMediaPicked);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_edit_channel_post);
        prefs = GlobalApplication.getPreferences(this);
        post = getIntent().getParcelableExtra("channel_post");
        setupToolbar(getString(post == null ? R.string.text_add_post : R.string.text_edit_post), true, null, binding.toolbar);
        postTime = post == null ? String.valueOf(System.currentTimeMillis()) : post.getPostId();
        binding.tvChannelName.setText(prefs.getString("my_channel_name", ""));
        binding.tvUserName.setText(ChannelFirestoreHelper.getUserDisplayName(this));
        binding.recyclerPostItem.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        if (post != null) {
            binding.etPostCaption.setText(post.getDescription());
            addStored(post.getImages(), post.getImageUrls());
            addStored(post.getVideos(), post.getVideoUrls());
        }
        binding.ivSelectPhotos.setOnClickListener(v -> picker.launch("*/*"));
        binding.btnPost.setOnClickListener(v -> submitPost());
        showMedia();
    }

    private void addStored(ArrayList names, ArrayList storedUris) {
        // Stops at the end of the shorter list, or at once when either list is null.
        for (int i = 0; names != null && storedUris != null && i < names.size() && i < storedUris.size(); i++) {
            paths.add(names.get(i));
            uris.add(storedUris.get(i));
            storedPaths.add(names.get(i));
        }
    }

    private void onMediaPicked(Uri uri) {
        if (uri == null) return;
        String type = getContentResolver().getType(uri);
        // A MIME type starting with video, or AppUtils.isVideoUri, makes it a video; anything else
        // is named as a .jpg.
        boolean isVideo = (type != null && type.startsWith("video")) || AppUtils.isVideoUri(uri);
        // The name joins user id, postTime and the pick number, so a third pick that is a video
        // ends in _3.mp4.
        paths.add(ChannelFirestoreHelper.getCurrentUserId() + "_" + postTime + "_" + (++pickCount) + (isVideo ? ".mp4" : ".jpg"));
        uris.add(uri);
        showMedia();
    }

    private void onMediaDelete(View itemView, int position, Uri uri) {
        // Both lists lose the same index so names and Uris stay paired; storedPaths keeps the
        // name, which has no effect once the name is gone from paths.
        paths.remove(position);
        uris.remove(position);
        showMedia();
    }

    private void showMedia() {
        binding.recyclerPostItem.setAdapter(new ChannelMediaAdapter(this, paths, null, uris, null, this::onMediaDelete, true, false));
    }

    private void submitPost() {
        // Nothing happens without a signed-in user, without media, offline, or when
        // AppUtils.checkUserBlocked returns false.
        if (ChannelFirestoreHelper.getCurrentUserId() == null || paths.isEmpty()
                || !AppUtils.isNetworkConnected(this, true) || !AppUtils.checkUserBlocked(this, null)) return;
        // Disabled until onPosted, so a second tap cannot start another upload chain.
        binding.btnPost.setEnabled(false);
        prefs.edit().putBoolean("is_channel_media_uploading", true).putString("post_time", postTime).apply();
        // Cleared so a retry after a failed upload starts again from the first item.
        uploadedUris.clear();
        uploadNext();
    }

    /** Uploads the media one after another, then stores the post. */
    private void uploadNext() {
        // Example: with a stored a and a picked b, a gets its stored Uri, b is copied, uploaded
        // and gets its download URL, and at size 2 of 2 the post is saved.
        int index = uploadedUris.size();
        if (index == paths.size()) {
            savePost();
            return;
        }
        String name = (String) paths.get(index);
        if (storedPaths.contains(name)) {
            uploadedUris.add(uris.get(index));
            uploadNext();
            return;
        }
        // Each new item is first copied into the app's media folder and that copy is uploaded; a
        // failed copy ends the whole post.
        File file = new File(GlobalApplication.getMediaStoragePath(this) + name);
        try (InputStream in = getContentResolver().openInputStream((Uri) uris.get(index))) {
            Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (Exception e) {
            e.printStackTrace();
            onPosted(false);
            return;
        }
        String storagePath = "user_contribution/channel_media/" + name;
        ChannelFirestoreHelper.uploadStorageFile(storagePath, file, new UploadCallback() {
            @Override
            public void onUploadProgress(int progress) {
            }

            @Override
            public void onUploadSuccess() {
                // The download URL, not the local Uri, goes into uploadedUris, at the same index
                // as its name.
                FirebaseStorage.getInstance().getReference().child(storagePath).getDownloadUrl().addOnCompleteListener(t -> {
                    if (!t.isSuccessful()) {
                        onPosted(false);
                        return;
                    }
                    uploadedUris.add(t.getResult());
                    uploadNext();
                });
            }

            @Override
            public void onUploadFailed(Exception e) {
                onPosted(false);
            }
        });
    }

    private void savePost() {
        // An edit changes the post object it was given; a new post starts from an empty one.
        ChannelPostsDto saved = post != null ? post : new ChannelPostsDto();
        saved.setUserId(ChannelFirestoreHelper.getCurrentUserId());
        saved.setPostId(postTime);
        saved.setUserName(ChannelFirestoreHelper.getUserDisplayName(this));
        saved.setChannelName(prefs.getString("my_channel_name", ""));
        saved.setProfileUrl(ChannelFirestoreHelper.getCurrentUserPhotoUrl());
        saved.setDescription(binding.etPostCaption.getText().toString().trim());
        // the language the feed compares a post's languages with
        saved.setLanguages(new ArrayList(Collections.singletonList(prefs.getString("sp_selected_app_language_locale", Locale.getDefault().getLanguage()))));
        ArrayList images = new ArrayList();
        ArrayList imageUrls = new ArrayList();
        ArrayList videos = new ArrayList();
        ArrayList videoUrls = new ArrayList();
        for (int i = 0; i < paths.size(); i++) {
            // Sorted by file name; uploadedUris index i belongs to paths index i, so each URL
            // follows its name into the image or video lists.
            boolean isVideo = AppUtils.isVideoMimeOrFile((String) paths.get(i));
            (isVideo ? videos : images).add(paths.get(i));
            (isVideo ? videoUrls : imageUrls).add(uploadedUris.get(i));
        }
        saved.setImages(images);
        saved.setImageUrls(imageUrls);
        saved.setVideos(videos);
        saved.setVideoUrls(videoUrls);
        // The flag tells the helper whether this is a new post.
        ChannelFirestoreHelper.saveChannelPost(saved, post == null, this::onPosted);
    }

    private void onPosted(boolean success) {
        // The flag and button are reset on failure as well; only success closes the screen, so a
        // failed post can be sent again.
        prefs.edit().putBoolean("is_channel_media_uploading", false).apply();
        binding.btnPost.setEnabled(true);
        AppUtils.showToastRes(this, success ? R.string.upload_photo_video_success_text : R.string.upload_photo_video_failed_text);
        if (success) {
            finish();
        }
    }
}
