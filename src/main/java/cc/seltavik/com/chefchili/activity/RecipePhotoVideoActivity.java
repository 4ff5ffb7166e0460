/*
 * Runs the screen where a user adds photos and videos to one recipe term and browses everyone's
 * uploads for it in two tabs. Showing a tab starts a chain of background tasks: vote counts are
 * read from Firestore, then the term's media documents, which are filtered, merged with those
 * votes and turned into PairRecord items for a two-column grid. A chosen photo comes from the
 * camera, the system picker or a gallery intent, is scaled to at most 720 pixels wide and is
 * uploaded by a delayed click on the upload button. A chosen video goes to
 * CompressAndUploadRecipeVideoService, whose callback reports compression and upload progress. The
 * mediaSelected flag, the displayed lists and the user's own upload lists are shared by all these
 * paths, and callbacks test activeActivity so that list and button updates are skipped after
 * finish().
 */
package cc.seltavik.com.chefchili.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.PickVisualMedia;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.core.os.ConfigurationCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import databinding.ActivityRecipePhotoVideoBinding;

import model.MediaEntry;
import model.MediaRelation;
import model.MediaVote;
import model.PairRecord;

import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.services.CompressAndUploadRecipeVideoService;
import cc.seltavik.com.chefchili.utils.AnalyticsTracker;
import cc.seltavik.com.chefchili.utils.AppUtils;
import cc.seltavik.com.chefchili.utils.BitmapUtils;
import cc.seltavik.com.chefchili.utils.ChannelFirestoreHelper;
import cc.seltavik.com.chefchili.utils.SessionGuard;
import cc.seltavik.com.chefchili.utils.UriPathResolver;

import app.dao.ChefChiliDao;
import app.feeds.BackgroundTask;
import adapters.MediaAdapter;

import com.seltavik.cc.cakesNConfectioneries.R;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.firestore.WriteBatch;
import com.google.gson.Gson;

import callbacks.CompressionCallback;
import callbacks.UploadCallback;
import callbacks.UploadChoiceCallback;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URISyntaxException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class RecipePhotoVideoActivity extends CentralizedActivity {
    /**
     * Set to this in initViews and cleared in finish(); the upload and compression callbacks test
     * it for null so that list, dialog and button updates are skipped once the screen has closed.
     */
    private Activity activeActivity;
    private ActivityRecipePhotoVideoBinding binding;
    /**
     * Preferences from getPrefs; they hold the app language, the in-app review counter and the
     * interstitial and guest-login flags read and written further down.
     */
    private SharedPreferences prefs3;
    private String termName;
    /**
     * Term id from the intent extra term_id, 0 when the extra is absent; it appears in upload file
     * names, both Firestore queries and every PairRecord built here.
     */
    private int termId;
    /**
     * Current user's id; ProcessMediaTask compares it, ignoring case, with each document's user_id
     * to find the user's own entry.
     */
    private String userId;
    private String imageName;
    /**
     * Path of the temp file handed to the camera as EXTRA_OUTPUT; handleCameraResult copies it
     * into photoPath, and it is null on the launchCamera branch that passes no output file.
     */
    private String photoCapturePath;

    /**
     * Local file of the photo to upload; set to the empty string whenever a video is chosen.
     */
    private String photoPath;
    private String languageLocale;

    /**
     * Values for currentTab: 0 marks the photo tab and 1 the video tab.
     */
    private final int photoTab = 0, videoTab = 1;
    /**
     * Formats the time part of captured video temp file names as year, month, day, then hour,
     * minute and second.
     */
    private final SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd_HHmmss");

    /**
     * Source video path resolved from the picked or captured Uri; the service reads from it and
     * writes the compressed result to videoOutputPath, a fresh cache temp file.
     */
    private String videoInputPath;
    private String videoOutputPath;
    /**
     * The signed-in user's own photo entries as maps, taken from their Firestore document by
     * ProcessMediaTask and extended on each successful upload; new ids and the combined record
     * published to Firestore are built from it.
     */
    private ArrayList uploadedPhotos;
    /**
     * PairRecord items shown in the photo grid, one per visible media entry; adapter positions
     * passed back to this activity index into it.
     */
    private ArrayList photoItems;
    /**
     * Wait-or-background prompt shown by onCompressionDialogCancel; kept here so the compression
     * and upload callbacks can close it.
     */
    private AlertDialog uploadWaitDialog;
    /**
     * True between onCompressionStart and onCompressionComplete; decides whether cancelling the
     * progress dialog asks the user to wait or simply closes it.
     */
    private boolean videoCompressing;
    /**
     * JPEG bytes of a photo picked by Uri; when non-null, uploadPhoto sends these instead of the
     * file at photoPath.
     */
    private byte[] imageBytes;

    /**
     * Bitmap taken from the camera result; when set, both compress methods start from it instead
     * of decoding the file again.
     */
    private Bitmap previewBitmap;

    /**
     * Set once the media query for that tab succeeds, so showTab reuses photoItems or videoItems
     * instead of fetching again.
     */
    private boolean photosLoaded;
    private boolean videosLoaded;

    /**
     * True when the video came from the camera; uploadVideo then passes videoUri to the service
     * instead of a file Uri built from videoInputPath.
     */
    private boolean isVideoCapture;
    private Uri videoUri;

    private ArrayList uploadedVideos;
    private ArrayList videoItems;
    /**
     * base_user_id of the signed-in user's own document, found by ProcessMediaTask; null until
     * then, and buildPairRecord falls back to userId.
     */
    private String baseUserId;
    /**
     * Uri caches keyed by image URL or video path, filled by callers of cachePhotoUri and
     * cacheVideoUri; the first Uri stored for a key is kept and later ones are ignored.
     */
    private Map photoUris = new HashMap();
    private Map videoUris = new HashMap();

    private int currentTab = photoTab;
    /**
     * True while a chosen photo or video waits to be uploaded; tab switches and the back button
     * then ask for confirmation first.
     */
    private boolean mediaSelected;
    /**
     * Set by removeUserMedia and handed back to the calling screen by finish() as the extra
     * is_review_reported.
     */
    private boolean reviewReported = false;
    /**
     * System picker launchers must be registered while the activity is constructed, before it
     * starts; pickPhoto and pickVideo launch them and the results arrive in the two handlers
     * below.
     */
    ActivityResultLauncher<PickVisualMediaRequest> photoPickerLauncher = registerForActivityResult(
            new PickVisualMedia(),
            this::handlePhotoPicked
    );
    ActivityResultLauncher<PickVisualMediaRequest> videoPickerLauncher = registerForActivityResult(
            new PickVisualMedia(),
            this::handleVideoPickerResult
    );

    /**
     * A null Uri means the picker closed with nothing chosen. A usable Uri is resolved to a path
     * for the preview, but processPhoto also receives the Uri, so the upload sends bytes read
     * through the Uri rather than the file.
     */
    private void handlePhotoPicked(Uri uri) {
        if (uri != null) {
            System.out.println("PhotoPicker: Selected URI: " + uri);

            if (AppUtils.isBrokenImage(RecipePhotoVideoActivity.this, uri)) {
                AppUtils.showToastRes(RecipePhotoVideoActivity.this, R.string.msg_unsupported_media_format);
                return;
            }
            this.photoPath = AppUtils.convertMediaUriToPath(uri, RecipePhotoVideoActivity.this);
            processPhoto(this.photoPath, uri, false);
        } else {
            System.out.println("PhotoPicker: No media selected");
        }
    }

    /**
     * Forwards the picked Uri to the same handler used by the gallery intent result, so both video
     * sources are treated alike.
     */
    private void handleVideoPickerResult(Uri uri) {
        if (uri != null) {
            System.out.println("VideoPicker: Selected URI: " + uri);
            handleVideoPicked(uri);

        } else {
            System.out.println("VideoPicker: No media selected");
        }
    }

    /**
     * Must run after bindViews because it writes to binding. It reads the term from the intent
     * extras, sets the titles and calls showTab(true), which starts the photo list fetch; both
     * upload buttons start disabled until media has been chosen.
     */
    private void initViews() {
        activeActivity = this;
        prefs3 = getPrefs(activeActivity);
        setupBannerAd();
        loadInterstitialIfNeeded();
        // Falls back to "en" when no app language has been saved; uploadVideo stores this value in
        // each new MediaEntry.
        languageLocale = prefs3.getString("sp_selected_app_language_locale", "en");
        termId = getIntent().getIntExtra("term_id", 0);
        termName = getIntent().getStringExtra("term_name");
        imageName = getIntent().getStringExtra("imageName");
        userId = ChannelFirestoreHelper.getCurrentUserId();

        setupToolbarTitle(termName);
        binding.txtTermName.setText(termName);

        currentTab = photoTab;
        showTab(true);
        // Disable Upload Photo button initially
        binding.btnUploadPhoto.setEnabled(false);
        binding.btnUploadPhoto.setTextColor(ContextCompat.getColor(this, R.color.upload_text_unselected));

        // Disable Upload Video button initially
        binding.btnUploadVideo.setEnabled(false);
        binding.btnUploadVideo.setTextColor(ContextCompat.getColor(this, R.color.upload_text_unselected));
    }

    /**
     * Returns true when SessionGuard reports state 0 after a refresh; the screen then redirects to
     * startup and finishes, and onCreate returns before inflating the layout. Otherwise the screen
     * view is logged and false lets setup continue.
     */
    private boolean checkLoginAndExit() {
        SessionGuard.refresh();
        if (SessionGuard.state == 0) {
            SessionGuard.redirectToStartup(this);
            finish();
            return true;
        }
        AnalyticsTracker.getInstance(this).logScreenView("Media Contribution Page");
        return false;
    }

    /**
     * Decodes the photo in two passes: the first reads only its size, the second samples it down
     * by the ratio to the preview view, e.g. a 4000x3000 photo for a 400x300 view gives min(10,
     * 10) = 10. The decoded bitmap is then scaled to 100 by 100 for display, and the upload button
     * is enabled and pulsed after 500 ms.
     */
    private void showPhotoPreview(String photoPath) {
        int targetW = binding.imgAddPhoto.getWidth();
        int targetH = binding.imgAddPhoto.getHeight();
        BitmapFactory.Options bmOptions = new BitmapFactory.Options();
        bmOptions.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(photoPath, bmOptions);
        int photoW = bmOptions.outWidth;
        int photoH = bmOptions.outHeight;
        int scaleFactor = 1;
        // Before layout the view reports a size of 0, and the sample factor then stays 1 so the
        // division is skipped.
        if ((targetW > 0) && (targetH > 0)) {
            scaleFactor = Math.min(photoW / targetW, photoH / targetH);
        }
        bmOptions.inJustDecodeBounds = false;
        bmOptions.inSampleSize = scaleFactor;
        bmOptions.inPurgeable = true;
        Bitmap bitmap = BitmapFactory.decodeFile(photoPath, bmOptions);

        File image = new File(photoPath);
        // Drawing errors, including running out of memory, are logged and leave the preview
        // cleared; the pending state below is set either way.
        if (image.exists()) {
            try {
                binding.imgAddPhoto.destroyDrawingCache();
                binding.imgAddPhoto.setImageResource(0);
                bitmap = AppUtils.scaleBitmap(bitmap, 100, 100);
                binding.imgAddPhoto.setImageBitmap(bitmap);
            } catch (OutOfMemoryError ex) {
                ex.printStackTrace();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        // Media counts as pending from here on even when the preview could not be drawn.
        mediaSelected = true;
        // Enable and highlight the Upload Photo button
        binding.btnUploadPhoto.setEnabled(true);
        binding.btnUploadPhoto.setTextColor(ContextCompat.getColor(this, R.color.upload_text_selected));

        // Delay and apply pulse animation on upload photo button
        Handler handler = new Handler();
        handler.postDelayed(this::pulsePhotoUploadButton, 500);

        // Keep the "Add Photo" controls enabled
        binding.txtAddPhoto.setEnabled(true);
        binding.imgAddPhoto.setEnabled(true);
        binding.layAddPhoto.setEnabled(true);

        AnalyticsTracker.getInstance(RecipePhotoVideoActivity.this).logEvent("user_contribution", "Media Contribution", "Photo Added");
        AnalyticsTracker.getInstance(RecipePhotoVideoActivity.this).logEvent("user_contribution", "Media Contribution", "Photo Added" + (ChannelFirestoreHelper.isAnonymousUser() ? " by guest" : " by primary"));
    }

    /**
     * Acts only when the field videoInputPath is set; the parameter of the same name is used just
     * for the thumbnail. It enables the upload button, pulses it after 600 ms, draws a thumbnail
     * when one can be extracted and logs analytics.
     */
    private void showVideoPreview(Uri contentUri, String videoInputPath) {
        if (this.videoInputPath != null) {
            mediaSelected = true;
            // Enable Upload Video button
            binding.btnUploadVideo.setEnabled(true);
            binding.btnUploadVideo.setTextColor(ContextCompat.getColor(this, R.color.upload_text_selected));

            // Delay and apply pulse animation on upload video button
            Handler handler = new Handler();
            handler.postDelayed(this::pulseVideoUploadButton, 600); // delay in ms

            // Keep the "Add Video" controls enabled
            binding.txtAddVideo.setEnabled(true);
            binding.imgAddVideo.setEnabled(true);
            binding.layAddVideo.setEnabled(true);
            try {
                Bitmap bitmap = AppUtils.extractVideoThumbnail(this, contentUri, videoInputPath);
                if (bitmap != null) binding.imgAddVideo.setImageBitmap(bitmap);
            } catch (Exception e) {
                e.printStackTrace();
            }
            AnalyticsTracker.getInstance(RecipePhotoVideoActivity.this).logEvent("user_contribution", "Media Contribution", "Video Added");
            AnalyticsTracker.getInstance(RecipePhotoVideoActivity.this).logEvent("user_contribution", "Media Contribution", "Video Added" + (ChannelFirestoreHelper.isAnonymousUser() ? " by guest" : " by primary"));
        }
    }

    private void pulsePhotoUploadButton() {
        AppUtils.throbbing(binding.btnUploadPhoto, 2);
    }

    private void pulseVideoUploadButton() {
        AppUtils.throbbing(binding.btnUploadVideo, 2);
    }

    // Removes the loaded media entries that belong to the given users
    public void removeUserMedia(String reportedUserId, String reportedBaseUserId, boolean isPhotoMedia) {
        // Called with the ids of a reported user. An item is kept only when neither given id
        // equals, ignoring case, its user id or its base user id, so an entry filed under either
        // form of the id is dropped. Both lists are filtered though only the tab named by
        // isPhotoMedia is redrawn.
        ArrayList pairRecordListUserPhoto = new ArrayList();
        ArrayList pairRecordListUserVideo = new ArrayList();

        if (photoItems != null) {
            // initialize temp arraylist
            pairRecordListUserPhoto = new ArrayList();
            for (int i = 0; i < photoItems.size(); i++) {
                // keep entries whose user id and base user id match neither given id
                if ((!reportedBaseUserId.equalsIgnoreCase(((PairRecord) photoItems.get(i)).getUserId()) && !reportedBaseUserId.equalsIgnoreCase(((PairRecord) photoItems.get(i)).getBaseUserId())) &&
                        (!reportedUserId.equalsIgnoreCase(((PairRecord) photoItems.get(i)).getUserId()) && !reportedUserId.equalsIgnoreCase(((PairRecord) photoItems.get(i)).getBaseUserId())))
                    pairRecordListUserPhoto.add((PairRecord) photoItems.get(i));
            }
            // The old list is emptied before the filtered copy replaces it, so an adapter still
            // holding the old list sees no items until showMediaList builds a new adapter.
            photoItems.clear();
            photoItems = pairRecordListUserPhoto;
        }

        if (videoItems != null) {
            // initialize temp arraylist
            pairRecordListUserVideo = new ArrayList();
            for (int i = 0; i < videoItems.size(); i++) {
                // keep entries whose user id and base user id match neither given id
                if ((!reportedBaseUserId.equalsIgnoreCase(((PairRecord) videoItems.get(i)).getUserId()) && !reportedBaseUserId.equalsIgnoreCase(((PairRecord) videoItems.get(i)).getBaseUserId())) &&
                        (!reportedUserId.equalsIgnoreCase(((PairRecord) videoItems.get(i)).getUserId()) && !reportedUserId.equalsIgnoreCase(((PairRecord) videoItems.get(i)).getBaseUserId())))
                    pairRecordListUserVideo.add((PairRecord) videoItems.get(i));
            }
            videoItems.clear();
            videoItems = pairRecordListUserVideo;
        }
        // Makes finish() tell the calling screen that a report changed what is shown.
        reviewReported = true;
        showMediaList((isPhotoMedia) ? photoItems : videoItems, isPhotoMedia);
    }

    /**
     * Sorts the given list in place with MediaTimestampComparator and builds a fresh two-column
     * grid adapter over that same list; a null or empty list hides the grid and shows the tab's
     * no-media message. Changes to photoItems or videoItems appear after the next call.
     */
    private void showMediaList(final ArrayList userRecipeMediaListUploaded, boolean isPhotoMedia) {
        RecyclerView recyclerView = (isPhotoMedia) ? binding.recyclerPhotos : binding.recyclerVideos;
        final View layNoMediaMessage = (isPhotoMedia) ? binding.layNoPhotos : binding.layNoVideos;
        if (userRecipeMediaListUploaded != null && userRecipeMediaListUploaded.size() > 0) {
            Collections.sort(userRecipeMediaListUploaded, new AppUtils.MediaTimestampComparator(isPhotoMedia));
            layNoMediaMessage.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
            recyclerView.setHasFixedSize(true);
            MediaAdapter adapter = new MediaAdapter(RecipePhotoVideoActivity.this, userRecipeMediaListUploaded, isPhotoMedia, 2);
            recyclerView.setAdapter(adapter);
        } else {
            recyclerView.setVisibility(View.GONE);
            layNoMediaMessage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The add text and the surrounding layout forward their clicks to the image, so all three open
     * the same source dialog.
     */
    private void setClickListeners() {
        binding.txtPhotoTab.setOnClickListener(this::onPhotoTabClicked);

        binding.txtVideoTab.setOnClickListener(this::onVideoTabClicked);

        binding.txtAddPhoto.setOnClickListener(this::onPhotoAddClicked);

        binding.imgAddPhoto.setOnClickListener(this::onPhotoPickerClicked);

        binding.txtAddVideo.setOnClickListener(this::onVideoAddClicked);

        binding.imgAddVideo.setOnClickListener(this::onVideoPickerClicked);

        binding.layAddPhoto.setOnClickListener(this::onPhotoAddSecondaryClicked);

        binding.layAddVideo.setOnClickListener(this::onVideoAddSecondaryClicked);


        binding.btnUploadPhoto.setOnClickListener(this::onPhotoUploadClicked);

        binding.btnUploadVideo.setOnClickListener(this::onVideoUploadClicked);
    }

    /**
     * A click on the tab already shown is ignored. With media pending, the warning's OK reaches
     * showTab through onPhotoUploadChoice, and cancel keeps the current tab and its pending media.
     */
    private void onPhotoTabClicked(View v) {
        if (this.currentTab != photoTab) {
            if (mediaSelected) {
                showUploadWarning(true, this::onPhotoUploadChoice);
            } else
                showTab(true);
        }
    }

    private void onVideoTabClicked(View v) {
        if (this.currentTab != videoTab) {
            if (mediaSelected) {
                showUploadWarning(false, this::onVideoUploadChoice);
            } else
                showTab(false);
        }
    }

    private void onPhotoAddClicked(View v) {
        binding.imgAddPhoto.performClick();
    }

    // View click listener (camera icon)
    private void onPhotoPickerClicked(View v) {
        showPhotoSourceDialog();
    }

    private void onVideoAddClicked(View v) {
        binding.imgAddVideo.performClick();
    }

    // View click listener
    private void onVideoPickerClicked(View v) {
        // While the service's static isRunning flag is set, no second video can be picked; a toast
        // tells the user instead.
        if (!CompressAndUploadRecipeVideoService.isRunning) {
            // Video picker UI
            showVideoSourceDialog();
        } else
            AppUtils.showToastRes(this, R.string.uploading_video_toast);
    }

    private void onPhotoAddSecondaryClicked(View v) {
        binding.imgAddPhoto.performClick();
    }

    private void onVideoAddSecondaryClicked(View v) {
        binding.imgAddVideo.performClick();
    }

    /**
     * uploadPhoto runs only when AppUtils reports a connection; uploadAfterDelay clicks this same
     * button programmatically, so the check applies to automatic uploads too.
     */
    private void onPhotoUploadClicked(View v) {
        if (AppUtils.isNetworkConnected(RecipePhotoVideoActivity.this, true))
            uploadPhoto();
    }

    private void onVideoUploadClicked(View v) {
        if (AppUtils.isNetworkConnected(RecipePhotoVideoActivity.this, true))
            uploadVideo();
    }

    /**
     * which is the choice reported by showUploadWarning: 1 for OK and 2 for cancel. Only OK
     * leaves, through the superclass, so the interstitial logic in onBackPressed is skipped.
     */
    private void onExitConfirmed(int which) {
        if (which == 1) {
            super.onBackPressed();
        }
    }

    private void bindViews() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_recipe_photo_video);
    }

    /**
     * Order matters: the login check can finish the activity before any view exists, and initViews
     * and setClickListeners both need the binding made by bindViews.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (checkLoginAndExit())
            return;
        bindViews();
        initViews();
        setClickListeners();
    }

    /**
     * Positive-button handler for every upload warning, photo or video; it reports choice 1 to the
     * callback.
     */
    private static void onPhotoWarningOk(UploadChoiceCallback callback, DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
        callback.choose(1);
    }

    private void onPhotoUploadChoice(int choice) {
        if (choice == 1)
            showTab(true);
    }

    private void onVideoUploadChoice(int choice) {
        if (choice == 1)
            showTab(false);
    }

    /**
     * Reports choice 2 and stops the pulse animation on the upload button that matches isVideo.
     */
    private void onUploadWarningCancel(UploadChoiceCallback callback, boolean isVideo, DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
        callback.choose(2);
        AppUtils.stopPulse(isVideo ? binding.btnUploadVideo : binding.btnUploadPhoto, null);
    }

    /**
     * Positions 0, 1 and 2 of options are the which values handled in onPhotoOptionClicked.
     */
    private void showPhotoSourceDialog() {
        final CharSequence[] options = {getString(R.string.take_photo), getString(R.string.choose_photo_from_library), getString(R.string.cancel_title_case)};

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.add_photo_msg)
                .setItems(options, this::onPhotoOptionClicked)
                .show();
    }

    private void showVideoSourceDialog() {
        // The source dialog appears only when AppUtils.checkUserBlocked returns true.
        if (AppUtils.checkUserBlocked(this, null)) {
            final CharSequence[] options = {getString(R.string.capture_video), getString(R.string.choose_from_library), getString(R.string.cancel_title_case)};

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(R.string.add_video_msg)
                    .setItems(options, this::onVideoOptionClicked)
                    .show();
        }
    }


    /**
     * The camera needs camera permission; otherwise the request goes out with code 3256, which
     * onRequestPermissionsResult maps back to launchCamera. The library proceeds at permission
     * level 1 or 2, with 2 meaning full access; any other level requests media permissions under
     * code 3257.
     */
    private void onPhotoOptionClicked(DialogInterface dialogInterface, int which) {
        switch (which) {
            case 0:
                if (AppUtils.hasCameraPermission(this))
                    launchCamera();
                else
                    AppUtils.requestCameraPermission(this, 3256);
                break;
            case 1:
                int permissionState = AppUtils.getMediaPermissionLevel(this);
                if (permissionState == 1 || permissionState == 2) {
                    pickPhoto(permissionState == 2);
                } else {
                    AppUtils.requestMediaPermissions(this, 3257);
                }
                break;
            case 2:
                dialogInterface.dismiss();
                break;
        }
    }

    /**
     * Same flow as the photo options, with codes 3258 for the camera and 3259 for the library,
     * leading back to captureVideo or pickVideo.
     */
    private void onVideoOptionClicked(DialogInterface dialogInterface, int which) {
        switch (which) {
            case 0:
                if (AppUtils.hasCameraPermission(this))
                    captureVideo();
                else
                    AppUtils.requestCameraPermission(this, 3258);
                break;
            case 1:
                int permissionState = AppUtils.getMediaPermissionLevel(this);
                if (permissionState == 1 || permissionState == 2) {
                    pickVideo(permissionState == 2);
                } else {
                    AppUtils.requestMediaPermissions(this, 3259);
                }
                break;
            case 2:
                dialogInterface.dismiss();
                break;
        }
    }


    /**
     * Both branches use request code 224, handled by handleCameraResult. When the AppUtils device
     * check holds, no output file is given, so the camera returns only a small bitmap in the data
     * extra and both paths are cleared. Otherwise a cache temp file is shared through the app's
     * FileProvider and the camera writes the full photo there.
     */
    private void launchCamera() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (AppUtils.isMotorolaOnAndroid8()) {
            photoPath = null;
            photoCapturePath = null;
            System.out.println("Camera call for lower device");
            startActivityForResult(takePictureIntent, 224);
        } else {
            // Nothing is launched when no camera app can handle the intent, or when the temp file
            // could not be created.
            if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
                System.out.println("Camera call for above device");
                // Create the image file the camera writes to
                File photoFile = null;
                try {
                    photoFile = createImageFile();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
                if (photoFile != null) {
                    // Remembered so handleCameraResult can find the written photo, since the
                    // result intent need not carry the file's location.
                    photoCapturePath = photoFile.getAbsolutePath();
                    Uri photoURI = FileProvider.getUriForFile(getApplicationContext(),
                            getApplicationContext().getPackageName() + ".provider", photoFile);
                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                    startActivityForResult(takePictureIntent, 224);
                }
            }
        }
    }

    /**
     * Rewrites the file at photoPath as a JPEG at quality 95 no wider than 720 pixels, keeping the
     * aspect ratio. The camera's previewBitmap is the source when present; otherwise the file is
     * decoded, with BitmapUtils.loadScaled as the fallback when a direct decode returns null.
     * Example: 1080x1920 gives width 720 and height 1920 * 720 / 1080 = 1280, while a 600-wide
     * image keeps width 600.
     */
    private void compressPhotoFile(String photoPath) {
        try {
            Bitmap resizedBitmap, photoBitmap;
            if (previewBitmap == null) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inPreferredConfig = Bitmap.Config.ALPHA_8;
                Bitmap bitmap = null;
                if (!photoPath.equalsIgnoreCase("")) {
                    try {
                        binding.imgAddPhoto.destroyDrawingCache();
                        bitmap = BitmapFactory.decodeFile(photoPath, options);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
                if (bitmap == null) {
                    photoBitmap = BitmapUtils.loadScaled(photoPath, 720, 720, BitmapUtils.ScaleType.FIT);
                } else {
                    photoBitmap = bitmap;
                }
                int width = 720;
                if (photoBitmap.getWidth() < 720) {
                    width = photoBitmap.getWidth();
                }
                int height = photoBitmap.getHeight() * width / photoBitmap.getWidth();
                resizedBitmap = AppUtils.scaleBitmap(photoBitmap, height, width);
                // The source is recycled after scaling; if scaleBitmap handed back the same
                // instance, resizedBitmap is then recycled too and the write below is skipped.
                photoBitmap.recycle();
            } else {
                photoBitmap = previewBitmap;
                photoBitmap = BitmapUtils.resizeScaled(photoBitmap, 720, 720, BitmapUtils.ScaleType.FIT);
                int width = 720;

                if (photoBitmap.getWidth() < 720) {
                    width = photoBitmap.getWidth();
                }
                int height = photoBitmap.getHeight() * width / photoBitmap.getWidth();
                resizedBitmap = AppUtils.scaleBitmap(photoBitmap, height, width);
                photoBitmap.recycle();
            }
            // Write failures are only logged, leaving whatever the stream had written in the file.
            if (!resizedBitmap.isRecycled()) {
                File image = new File(photoPath);
                FileOutputStream out = null;
                try {
                    out = new FileOutputStream(image);
                    resizedBitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
                    out.flush();
                    out.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (!resizedBitmap.isRecycled())
                    resizedBitmap.recycle();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void pickPhoto(boolean isFullAccess) {
        if (AppUtils.isTiramisuOrHigher() && isFullAccess) {
            photoPickerLauncher.launch(new PickVisualMediaRequest.Builder()
                    .setMediaType(PickVisualMedia.ImageOnly.INSTANCE)
                    .build());
        } else {
            Intent loadAndDisplayPhotoIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            loadAndDisplayPhotoIntent.setType("image/*");
            Intent chooser = Intent.createChooser(loadAndDisplayPhotoIntent, getString(
                    R.string.select_file_msg));
            startActivityForResult(chooser, 532);
        }
    }

    private void pickVideo(boolean isFullAccess) {
        if (AppUtils.isTiramisuOrHigher() && isFullAccess) {
            videoPickerLauncher.launch(new PickVisualMediaRequest.Builder()
                    .setMediaType(PickVisualMedia.VideoOnly.INSTANCE)
                    .build());
        } else {
            Intent loadAndDisplayVideoIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            loadAndDisplayVideoIntent.setType("video/*");
            Intent chooser = Intent.createChooser(loadAndDisplayVideoIntent, getString(
                    R.string.select_file_msg));
            startActivityForResult(chooser, 533);
        }
    }

    /**
     * Used for captured photos when the AppUtils device check holds. A present previewBitmap is
     * written as it is, without resizing; otherwise the file is decoded and scaled to width 720
     * whatever its width, e.g. 480x640 becomes 720x960. The result replaces the file at photoPath
     * as a JPEG at quality 95, and the bitmap written, previewBitmap included, is recycled
     * afterwards.
     */
    private void compressPhotoInPlace(String photoPath) {
        try {
            Bitmap resizedBitmap = previewBitmap;
            if (resizedBitmap == null) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inPreferredConfig = Bitmap.Config.ALPHA_8;

                Bitmap bitmap = null;
                if (!photoPath.equalsIgnoreCase("")) {
                    try {
                        binding.imgAddPhoto.destroyDrawingCache();
                        bitmap = BitmapFactory.decodeFile(photoPath, options);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                Bitmap photoBitmap;
                if (bitmap == null) {
                    photoBitmap = BitmapUtils.loadScaled(photoPath, 720, 720, BitmapUtils.ScaleType.FIT);
                } else {
                    photoBitmap = bitmap;
                }

                int width = 720;
                int height = photoBitmap.getHeight() * width / photoBitmap.getWidth();
                resizedBitmap = AppUtils.scaleBitmap(photoBitmap, height, width);
                photoBitmap.recycle();
            }

            // A null or already recycled bitmap leaves the file on disk untouched.
            if (resizedBitmap == null || resizedBitmap.isRecycled()) {
                return;
            }

            File image = new File(photoPath);
            FileOutputStream out = null;
            try {
                out = new FileOutputStream(image);
                resizedBitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
                out.flush();
                out.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (!resizedBitmap.isRecycled()) {
                resizedBitmap.recycle();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * The add and upload controls stay disabled until the upload callback succeeds or fails, or,
     * with no photo to send, the add controls come back at once.
     */
    private void uploadPhoto() {
        // The controls are disabled first so a second click cannot start another upload of the
        // same photo while this one runs.
        binding.btnUploadPhoto.setEnabled(false);
        binding.btnUploadPhoto.setTextColor(ContextCompat.getColor(this, R.color.upload_text_unselected));
        binding.txtAddPhoto.setEnabled(false);
        binding.imgAddPhoto.setEnabled(false);
        binding.layAddPhoto.setEnabled(false);

        // This one timestamp names the file and later becomes the new entry's mediaTimestamp in
        // createUploadCallback.
        long timeStamp = System.currentTimeMillis();
        String userImageName = buildMediaFileName(timeStamp, true);
        String firebaseStoragePathOnServer = ChannelFirestoreHelper.getMediaStoragePrefix(true) + userImageName;
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setOnCancelListener(
                dialog -> {
                    dialog.dismiss();
                });


        progressDialog.setMessage(getString(R.string.uploading) + " 5%");
        // Bytes from a Uri pick take precedence over the file. mediaSelected is cleared as soon as
        // an upload starts, so back presses and tab switches no longer warn about it.
        if (imageBytes != null) {
            mediaSelected = false;
            ChannelFirestoreHelper.uploadMediaBytes(firebaseStoragePathOnServer, imageBytes, createUploadCallback(progressDialog, timeStamp, userImageName));
            progressDialog.show();

        } else {
            try {
                File file = null;
                if (photoPath != null) {

                    file = new File(photoPath);

                }

                // The progress dialog is shown only when an upload was actually started, after the
                // upload call has been made.
                if (file != null && file.exists()) {
                    mediaSelected = false;
                    ChannelFirestoreHelper.uploadStorageFile(firebaseStoragePathOnServer, file, createUploadCallback(progressDialog, timeStamp, userImageName));
                    progressDialog.show();

                } else {
                    // No photo to send: the add controls come back so another can be picked.
                    binding.txtAddPhoto.setEnabled(true);
                    binding.imgAddPhoto.setEnabled(true);
                    binding.layAddPhoto.setEnabled(true);
                }


            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Joins user id, term id and timestamp with underscores, e.g. user u1, term 42 and timestamp
     * 123 give u1_42_123.jpg for a photo or u1_42_123.mp4 for a video.
     */
    private String buildMediaFileName(long timeStamp, boolean isPhoto) {
        return userId + "_" + termId + "_" + timeStamp + (isPhoto ? ".jpg" : ".mp4");
    }


    /**
     * Always reports RESULT_OK with is_review_reported before closing. Clearing activeActivity
     * afterwards makes pending upload callbacks skip their screen work; previewBitmap is only let
     * go, not recycled.
     */
    @Override
    public void finish() {
        Intent intent = new Intent();
        intent.putExtra("is_review_reported", reviewReported);
        setResult(RESULT_OK, intent);
        super.finish();
        if (previewBitmap != null)
            previewBitmap = null;
        activeActivity = null;
    }

    /**
     * Request codes pair with the launches: 224 is the camera photo, 532 the gallery photo, 225
     * the camera video and 533 the gallery video. Results other than RESULT_OK are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 224:
                if (resultCode == RESULT_OK) {
                    handleCameraResult(data);
                }
                break;
            case 532:
                if (resultCode == RESULT_OK) {
                    handleGalleryResult(data);
                }
                break;
            case 225:
                if (resultCode == RESULT_OK) {
                    // When the camera was given an output file the result may carry no data, so
                    // the Uri saved by captureVideo is used instead; a result without any Uri is
                    // dropped.
                    Uri videoUri = data != null ? data.getData() : this.videoUri;
                    if (videoUri != null) {
                        processCapturedVideo(videoUri);
                    }
                }
                break;
            case 533:
                if (resultCode == RESULT_OK && data != null) {
                    Uri videoUri = data.getData();
                    handleVideoPicked(videoUri);
                }
                break;
        }
    }

    /**
     * Clears mediaSelected and the video output path, then picks the photo's file: the camera's
     * output path, or a new empty cache temp file when none was set, as on the device-check
     * branch. processPhoto runs 100 ms later through a Handler.
     */
    private void handleCameraResult(Intent data) {
        mediaSelected = false;
        videoOutputPath = "";
        try {
            photoPath = photoCapturePath;
            if (photoPath == null || photoPath.trim().isEmpty()) {
                photoPath = createImageFile().getAbsolutePath();
            }

            // previewBitmap comes from the data extra on the device-check branch, otherwise from
            // the written file, retrying with the path parsed as a Uri when reading the file Uri
            // fails.
            if (data != null && data.getExtras() != null) {
                if (AppUtils.isMotorolaOnAndroid8()) {
                    previewBitmap = (Bitmap) data.getExtras().get("data");
                } else {
                    try {
                        previewBitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), Uri.fromFile(new File(photoPath)));
                    } catch (IOException e) {
                        e.printStackTrace();
                        previewBitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), Uri.parse(photoPath));
                    }
                }
            }

            Handler handler = new Handler();
            handler.postDelayed(this::processPhotoAfterCapture, 100);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs on the delayed Handler post from handleCameraResult; isCaptured makes processPhoto also
     * announce the file to the media scanner.
     */
    private void processPhotoAfterCapture() {
        processPhoto(photoPath, null, true);
    }


    /**
     * Chooses how the photo is prepared: a captured photo under the device check goes through
     * compressPhotoInPlace; without a Uri the file is rewritten by compressPhotoFile and
     * imageBytes is cleared so uploadPhoto sends the file; with a Uri the scaled JPEG goes to
     * imageBytes and the file is left as it is.
     */
    private void processPhoto(String photoPath, Uri uri, boolean isCaptured) {
        try {
            if (photoPath != null && !photoPath.trim().isEmpty()) {
                if (isCaptured && AppUtils.isMotorolaOnAndroid8()) {
                    compressPhotoInPlace(photoPath);
                } else {
                    if (uri == null) {
                        imageBytes = null;
                        compressPhotoFile(photoPath);
                    } else {
                        imageBytes = readPhotoBytes(uri);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Preparation errors are only logged, so the preview and the automatic upload click 300 ms
        // later still happen.
        if (isCaptured) {
            scanMediaFile(photoPath);
        }
        showPhotoPreview(photoPath);
        uploadAfterDelay(true);
    }

    /**
     * Opens the Uri read-only, decodes it, scales it to at most 720 pixels wide with the same
     * ratio rule as compressPhotoFile and returns the JPEG quality 95 bytes; e.g. 1440x1080
     * becomes 720x540. An empty array comes back when the scaled bitmap was already recycled.
     */
    private byte[] readPhotoBytes(Uri uri) {
        Bitmap photoBitmap = null;
        try {
            ParcelFileDescriptor parcelFileDescriptor = getContentResolver().openFileDescriptor(uri, "r");
            photoBitmap = BitmapFactory.decodeFileDescriptor(parcelFileDescriptor.getFileDescriptor());
            parcelFileDescriptor.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        int width = 720;
        if (photoBitmap.getWidth() < 720) {
            width = photoBitmap.getWidth();
        }
        int height = photoBitmap.getHeight() * width / photoBitmap.getWidth();
        Bitmap resizedBitmap = AppUtils.scaleBitmap(photoBitmap, height, width);
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        try {
            if (!resizedBitmap.isRecycled())
                resizedBitmap.compress(Bitmap.CompressFormat.JPEG, 95, byteArrayOutputStream);
        } catch (Exception e) {
            e.printStackTrace();
        }
        byte[] bytes = byteArrayOutputStream.toByteArray();
        photoBitmap.recycle();
        return bytes;
    }

    /**
     * When captureVideo already set videoUri and videoInputPath to its own output file, those are
     * kept and the returned Uri is ignored; otherwise the returned Uri is stored and resolved to a
     * path. A new temp file becomes the compression output before the preview and the delayed
     * upload click.
     */
    private void processCapturedVideo(Uri videoUri) {
        mediaSelected = true;
        photoPath = "";
        try {
            videoOutputPath = createVideoFile().getAbsolutePath();
            isVideoCapture = true;
            if (this.videoUri == null) {
                this.videoUri = videoUri;
                videoInputPath = UriPathResolver.getPath(this, videoUri);
            }

            showVideoPreview(this.videoUri, videoInputPath);

            uploadAfterDelay(false);
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
    }

    /**
     * The click is posted 300 ms later for a photo and 500 ms for a video and goes through the
     * button's listener, so the network check still applies to it.
     */
    private void uploadAfterDelay(boolean isPhotoMedia) {
        if (isPhotoMedia) {
            new Handler().postDelayed(this::clickPhotoUploadButton, 300);
        } else {
            new Handler().postDelayed(this::clickVideoUploadButton, 500);
        }
    }

    private void clickPhotoUploadButton() {
        binding.btnUploadPhoto.performClick();
    }

    private void clickVideoUploadButton() {
        binding.btnUploadVideo.performClick();
    }

    /**
     * Clears mediaSelected and any earlier previewBitmap so compressPhotoFile decodes the new
     * file. Content Uris are copied into the app cache on a background thread behind a
     * non-cancelable dialog, so the later in-place compression rewrites the copy; file Uris use
     * their path directly; other schemes do nothing. processPhoto gets a null Uri, so the upload
     * sends the file.
     */
    private void handleGalleryResult(Intent data) {
        mediaSelected = false;
        videoOutputPath = "";
        try {
            previewBitmap = null;
            final Uri uri = data.getData();
            if (AppUtils.isBrokenImage(RecipePhotoVideoActivity.this, uri)) {
                AppUtils.showToastRes(RecipePhotoVideoActivity.this, R.string.msg_unsupported_media_format);
            } else {
                if (uri.getScheme().equalsIgnoreCase("content")) {
                    final ProgressDialog progressDialog = new ProgressDialog(this);
                    progressDialog.setMessage(getString(R.string.loading_data));
                    progressDialog.setCancelable(false);
                    new BackgroundTask() {
                        @Override
                        protected void onPostExecute() {
                            progressDialog.dismiss();
                            processPhoto(photoPath, null, false);
                        }

                        @Override
                        protected void doInBackground() {
                            if (data.getDataString().startsWith("content://com.google.android")) {
                                photoPath = AppUtils.copyUriToCache(uri, AppUtils.createMediaFileName(), RecipePhotoVideoActivity.this);
                                photoPath = new AppUtils.StringPair(photoPath, "0").first;
                            } else {
                                photoPath = AppUtils.convertMediaUriToPath(uri, RecipePhotoVideoActivity.this);
                                String path = AppUtils.getCacheDirectory(RecipePhotoVideoActivity.this).getAbsolutePath() +
                                        "/" + AppUtils.createMediaFileName();
                                File src = new File(photoPath);
                                File dest = new File(path);
                                if (AppUtils.copyFile(src, dest)) {
                                    photoPath = path;
                                }
                            }
                        }

                        @Override
                        protected void onPreExecute() {
                            progressDialog.show();
                        }
                    }.execute();
                } else if (uri.getScheme().equalsIgnoreCase("file")) {
                    photoPath = data.getDataString().replace("file://", "");
                    processPhoto(photoPath, null, false);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shared by the system picker and the gallery intent. The picked Uri replaces any earlier one
     * and isVideoCapture is cleared, so uploadVideo passes a file Uri built from videoInputPath. A
     * cache temp file is reserved as the compression output before the track check.
     */
    private void handleVideoPicked(Uri videoUri) {
        this.mediaSelected = true;
        this.photoPath = "";
        try {
            this.isVideoCapture = false;
            this.videoOutputPath = createVideoFile().getAbsolutePath();
            this.videoUri = videoUri;
            videoInputPath = UriPathResolver.getPath(RecipePhotoVideoActivity.this, videoUri);
            // A file with no video track is rejected with a toast, and nothing is left pending.
            if (!AppUtils.hasVideo(RecipePhotoVideoActivity.this, this.videoInputPath)) {
                this.mediaSelected = false;
                AppUtils.showToastRes(RecipePhotoVideoActivity.this, R.string.msg_unsupported_media_format);
            } else {
                showVideoPreview(this.videoUri, this.videoInputPath);

                this.uploadAfterDelay(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Broadcasts ACTION_MEDIA_SCANNER_SCAN_FILE with the file's Uri so the media store can index
     * the captured photo.
     */
    private void scanMediaFile(String photoPath) {
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri contentUri = Uri.fromFile(new File(photoPath));
        mediaScanIntent.setData(contentUri);
        this.sendBroadcast(mediaScanIntent);
    }

    /**
     * File.createTempFile inserts random digits between the prefix and the .jpg suffix, so two
     * files made in the same millisecond still differ; the file is created empty in the app cache
     * directory.
     */
    private File createImageFile() throws IOException {
        String imageFileName = "contribute_media_" + System.currentTimeMillis() + "_";
        File storageDir = AppUtils.getCacheDirectory(RecipePhotoVideoActivity.this);
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );
        return image;
    }

    /**
     * Like createImageFile with a VID_ prefix stamped by df and an .mp4 suffix; returns null when
     * the file cannot be created.
     */
    private File createVideoFile() {
        try {
            String timeStamp = this.df.format(new Date());
            String imageFileName = "VID_" + timeStamp + "_";
            File storageDir = AppUtils.getCacheDirectory(RecipePhotoVideoActivity.this);
            File image = File.createTempFile(
                    imageFileName,  /* prefix */
                    ".mp4",         /* suffix */
                    storageDir      /* directory */
            );

            return image;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Resets videoUri and videoInputPath so processCapturedVideo can tell whether an output file
     * was set. Before Tiramisu the camera is told to write to a FileProvider Uri for a new cache
     * file and both fields point to it; from Tiramisu on no output is passed and the Uri returned
     * in the result is used.
     */
    private void captureVideo() {
        File videoFile = null;
        Uri fileUri = null;
        try {
            videoFile = createVideoFile();
            fileUri = FileProvider.getUriForFile(getApplicationContext(),
                    getApplicationContext().getPackageName() + ".provider", videoFile);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);

        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        isVideoCapture = true;
        videoInputPath = null;
        videoUri = null;
        // Only in this branch does the camera receive an output Uri; the write-permission flag
        // added above lets the camera app write to it.
        if (fileUri != null && !AppUtils.isTiramisuOrHigher()) {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
            videoUri = fileUri;
            videoInputPath = videoFile.getAbsolutePath();
        }
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivityForResult(intent, 225);
        }
    }

    /**
     * Does nothing without a network connection, so the tab stays as it was. Otherwise switches
     * indicators and content, drops any pending media by clearing mediaSelected and resetting both
     * previews and upload buttons, then shows the cached list when that tab already loaded or
     * starts FetchVoteCountsTask, which leads to FetchMediaListTask and ProcessMediaTask.
     */
    private void showTab(boolean isPhotoMedia) {
        if (AppUtils.isNetworkConnected(RecipePhotoVideoActivity.this, true)) {
            currentTab = isPhotoMedia ? photoTab : videoTab;
            mediaSelected = false;
            setTabTextColor(binding.txtPhotoTab, isPhotoMedia);
            setTabTextColor(binding.txtVideoTab, !isPhotoMedia);

            binding.photoTabIndicator.setVisibility(isPhotoMedia ? View.VISIBLE : View.INVISIBLE);
            binding.videoTabIndicator.setVisibility(!isPhotoMedia ? View.VISIBLE : View.INVISIBLE);

            binding.layPhotoContent.setVisibility(isPhotoMedia ? View.VISIBLE : View.INVISIBLE);
            binding.layVideoContent.setVisibility(!isPhotoMedia ? View.VISIBLE : View.INVISIBLE);

            binding.btnUploadPhoto.setEnabled(false);
            binding.btnUploadPhoto.setTextColor(ContextCompat.getColor(this, R.color.upload_text_unselected));

            binding.btnUploadVideo.setEnabled(false);
            binding.btnUploadVideo.setTextColor(ContextCompat.getColor(this, R.color.upload_text_unselected));

            binding.imgAddPhoto.setImageResource(R.drawable.photo_video_share);
            binding.txtAddPhoto.setText(R.string.add_photo_msg);

            binding.imgAddVideo.setImageResource(R.drawable.photo_video_share);
            binding.txtAddVideo.setText(R.string.add_video_msg);


            if (isPhotoMedia && photosLoaded)
                showMediaList(photoItems, isPhotoMedia);
            else if (!isPhotoMedia && videosLoaded)
                showMediaList(videoItems, isPhotoMedia);
            else
                new FetchVoteCountsTask(this.termId, isPhotoMedia).execute();
        }
    }

    private void setTabTextColor(TextView tabView, boolean isSelected) {
        tabView.setTextColor(ContextCompat.getColor(this, isSelected ? R.color.text_color_black_white : R.color.text_color_darkGrey_lightGrey));
    }

    /**
     * Unlike photos, the combined record is built before the upload: the new id is one more than
     * the last own entry's id, e.g. last id 4 gives 5, and earlier entries are joined with #@@#
     * ahead of the new one. The record travels to CompressAndUploadRecipeVideoService as JSON with
     * the input, output and storage paths, and uploadedVideos gains the new entry only in
     * onUploadComplete.
     */
    private void uploadVideo() {
        binding.btnUploadVideo.setEnabled(false);
        binding.btnUploadVideo.setTextColor(ContextCompat.getColor(this, R.color.upload_text_unselected));

        binding.txtAddVideo.setEnabled(false);
        binding.imgAddVideo.setEnabled(false);
        binding.layAddVideo.setEnabled(false);
        long timeStamp = System.currentTimeMillis();
        final String userVideoName = buildMediaFileName(timeStamp, false);
        String firebaseStoragePathOnServer = ChannelFirestoreHelper.getMediaStoragePrefix(false) + userVideoName;
        // Stays 1 when there are no earlier videos or the last id cannot be parsed.
        int id = 1;
        StringBuilder entityVideoRecord = new StringBuilder("");
        if (uploadedVideos != null && uploadedVideos.size() > 0) {
            try {
                id = 1 + Integer.parseInt(((Map) uploadedVideos.get(uploadedVideos.size() - 1)).get("id").toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
            // This will create the entity id and vote id text for video upload
            for (int i = 0; i < uploadedVideos.size(); i++) {
                if (i > 0)
                    entityVideoRecord.append("#@@#");
                entityVideoRecord.append(MediaEntry.recordFromMap((Map) uploadedVideos.get(i), false));
            }
            entityVideoRecord.append("#@@#");
        }
        String eachEntityRecord = "";
        // The media language is the first system locale, kept apart from the app language in
        // languageLocale; both go into the MediaEntry.
        String mediaLang = ConfigurationCompat.getLocales(Resources.getSystem().getConfiguration()).get(0).getLanguage();
        MediaEntry mediaEntry = new MediaEntry(id, userVideoName, 0, 0, 0, timeStamp, mediaLang, languageLocale);
        eachEntityRecord = MediaEntry.toRecord(mediaEntry, false);

        entityVideoRecord.append(eachEntityRecord);

        // Combined record of all the user's videos
        final String combineVideoRecord = entityVideoRecord.toString();

        final PairRecord pairRecordVideo = buildPairRecord(combineVideoRecord, timeStamp, false);
        mediaSelected = false;
        videoCompressing = false;
        // Cleared here and set again by onCompressionStart; while set it blocks new video picks in
        // onVideoPickerClicked.
        CompressAndUploadRecipeVideoService.isRunning = false;
        final ProgressDialog progressDialog = new ProgressDialog(RecipePhotoVideoActivity.this);
        progressDialog.setMessage(getString(R.string.video_compressing));
        progressDialog.setCanceledOnTouchOutside(false);
        // Cancelling by back press goes through onCompressionDialogCancel, which may keep the work
        // going in the background.
        progressDialog.setOnCancelListener(
                dialog -> {
                    onCompressionDialogCancel(progressDialog, dialog);
                });

        final String finalEachEntityRecord = eachEntityRecord;
        Intent serviceIntent = new Intent(RecipePhotoVideoActivity.this, CompressAndUploadRecipeVideoService.class);
        serviceIntent.putExtra("mediaDataObject", new Gson().toJson(pairRecordVideo));
        serviceIntent.putExtra("videoInputPath", this.videoInputPath);
        // A captured video passes its content Uri as text; a picked one passes a file Uri built
        // from videoInputPath.
        if (isVideoCapture && this.videoUri != null)
            serviceIntent.putExtra("videoInputPathUri", this.videoUri.toString());
        else
            serviceIntent.putExtra("videoInputPathUri", Uri.fromFile(new File(this.videoInputPath)));
        serviceIntent.putExtra("videoOutputPath", this.videoOutputPath);
        serviceIntent.putExtra("storagePhotoPath", firebaseStoragePathOnServer);
        System.out.println("Video Compress -videoInputPath [" + this.videoInputPath + "] -videoOutputPath [" + this.videoOutputPath + "] -storagePhotoPath [" + firebaseStoragePathOnServer + "]");
        CompressionCallback callback = new CompressionCallback() {

            // Updates the dialog on the UI thread for values from 1 up, and refreshes notification
            // 10025 only when the value is a whole multiple of 5 from 1 to 100: 25.0 posts 25%,
            // while 25.5 and 27.0 post nothing.
            @Override
            public void onCompressionProgress(float progressPercentage) {
                if (activeActivity != null) {
                    if (progressDialog != null && progressPercentage >= 1) {
                        runOnUiThread(() -> showCompressionProgress(progressDialog, progressPercentage));
                    }
                    if ((progressPercentage >= 1 && progressPercentage <= 100) && (progressPercentage % 5 == 0)) {
                        try {
                            int progress = Math.round(progressPercentage);
                            AppUtils.showDailyNotification(activeActivity, getString(R.string.video_compressing) + ": " + progress + "%", 10025, progress, false);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            // Records the new entry in uploadedVideos so the next upload's id and combined record
            // include it, adds the item to the grid, closes both dialogs and sets
            // sp_guest_login_show.
            @Override
            public void onUploadComplete() {
                System.out.println("Recipe video onUploadComplete");
                mediaSelected = false;
                CompressAndUploadRecipeVideoService.isRunning = false;
                if (activeActivity != null) {
                    if (uploadedVideos == null)
                        uploadedVideos = new ArrayList();
                    uploadedVideos.add(MediaEntry.toMap(mediaEntry, false));
                    addMediaItem(pairRecordVideo, finalEachEntityRecord, false);

                    if (progressDialog != null)
                        progressDialog.dismiss();
                    if (uploadWaitDialog != null && uploadWaitDialog.isShowing()) {
                        uploadWaitDialog.dismiss();
                    }
                    AnalyticsTracker.getInstance(activeActivity).logEvent("user_contribution", "Media Contribution", "Video Uploaded");
                    AnalyticsTracker.getInstance(activeActivity).logEvent("user_contribution", "Media Contribution", "Video Uploaded" + (ChannelFirestoreHelper.isAnonymousUser() ? " by guest" : " by primary"));
                    prefs3.edit().putBoolean("sp_guest_login_show", true).apply();
                }
            }

            // The progress dialog is first shown here, not when created, and the compression
            // notification uses the same id 10025 that onCompressionComplete cancels.
            @Override
            public void onCompressionStart() {
                System.out.println("Recipe video onCompressionStart");
                videoCompressing = true;
                CompressAndUploadRecipeVideoService.isRunning = true;
                if (activeActivity != null) {
                    if (progressDialog != null)
                        runOnUiThread(() -> showDialog(progressDialog));

                    AppUtils.cancelNotification(activeActivity, 10026);
                    AppUtils.showDailyNotification(activeActivity, getString(R.string.video_compressing), 10025, 0, false);
                }
            }

            // Invoked when video compression ends.
            @Override
            public void onCompressionComplete() {
                // The progress dialog stays open for the upload phase; only the notification and
                // the wait prompt close here.
                System.out.println("Recipe video onCompressionComplete");
                videoCompressing = false;
                if (activeActivity != null) {
                    AppUtils.cancelNotification(activeActivity, 10025);
                    if (uploadWaitDialog != null && uploadWaitDialog.isShowing())
                        uploadWaitDialog.dismiss();

                }
            }

            // Re-enables the upload and add controls so the same chosen video can be sent again or
            // another picked.
            @Override
            public void onUploadFail(Exception e) {
                System.out.println("Recipe video onUploadFail:" + e);
                CompressAndUploadRecipeVideoService.isRunning = false;
                if (activeActivity != null) {
                    binding.btnUploadVideo.setEnabled(true);
                    binding.btnUploadVideo.setTextColor(ContextCompat.getColor(activeActivity, R.color.upload_text_selected));
                    binding.txtAddVideo.setEnabled(true);
                    binding.imgAddVideo.setEnabled(true);
                    binding.layAddVideo.setEnabled(true);

                    AppUtils.showToastRes(activeActivity, R.string.video_upload_failed);
                    if (progressDialog != null)
                        progressDialog.dismiss();
                    if (uploadWaitDialog != null && uploadWaitDialog.isShowing())
                        uploadWaitDialog.dismiss();
                }
            }

            // From here the dialog text switches from the compression message to the upload
            // percentage.
            @Override
            public void onUploadProgress(int progressPercentage) {
                if (activeActivity != null) {
                    if (progressDialog != null) {
                        progressDialog.setMessage(getString(R.string.uploading_video) + " " + Math.round(progressPercentage) + "%");
                    }
                }
            }

        };
        CompressAndUploadRecipeVideoService.start(this, serviceIntent, callback);

    }

    /**
     * Last step of the tab load chain. onPreExecute gives the tab a fresh empty list,
     * doInBackground fills it from the query result and the vote list, and onPostExecute closes
     * the shared progress dialog and shows the list.
     */
    private class ProcessMediaTask extends BackgroundTask {

        private final ProgressDialog progressDialog;
        private final int termId;
        private final Task snapshotTask;
        boolean isPhotoList = false;
        ArrayList votes;

        public ProcessMediaTask(int termId, Task snapshotTask, boolean isPhotoList, ProgressDialog progressDialog, ArrayList votes) {
            this.termId = termId;
            this.snapshotTask = snapshotTask;
            this.progressDialog = progressDialog;
            this.isPhotoList = isPhotoList;
            this.votes = votes;
        }


        @Override
        protected void doInBackground() {
            // Reset so a user whose own document is absent from this result ends with null, and
            // buildPairRecord then uses userId.
            baseUserId = null;
            ChefChiliDao db = GlobalApplication.getDao();
            String user_id, base_user_id;
            // getResult is read directly; this task is started only from a successful completion
            // in FetchMediaListTask.
            for (QueryDocumentSnapshot document : (QuerySnapshot) snapshotTask.getResult()) {
                try {

                    String keyValue = (isPhotoList) ? "user_photo" : "user_video";
                    int deleteStatus = 0;

                    // Documents without user_id are skipped; a missing base_user_id falls back to
                    // user_id, and a missing user_account_delete_status counts as 0.
                    if (document != null &&
                            document.getData().get("user_id") != null) {
                        user_id = document.getData().get("user_id").toString();
                        if (document.getData().get("base_user_id") != null) {
                            base_user_id = document.getData().get("base_user_id").toString();
                        } else {
                            base_user_id = user_id;
                        }

                        if (document.getData().get("user_account_delete_status") != null)
                            deleteStatus = Integer.parseInt(document.getData().get("user_account_delete_status").toString());
                    } else {
                        System.out.println("Error doc: " + document.getId());
                        continue;
                    }
                    boolean isSameUserLoggedIn = false;
                    if (userId.equalsIgnoreCase(user_id)) {
                        isSameUserLoggedIn = true;
                        baseUserId = base_user_id;
                    }
                    boolean isUserDeleted = false;
                    // A user counts as deleted when the DAO holds a non-blank deleted-user name
                    // for the base id, or, failing that, for the user id.
                    String userName = db.getDeletedUserName(base_user_id);
                    if (userName == null || !(userName != null && userName.trim().trim().length() > 0)) {
                        userName = db.getDeletedUserName(user_id);
                        if (userName != null && userName.trim().trim().length() > 0) {
                            isUserDeleted = true;
                        }
                    } else
                        isUserDeleted = true;

                    boolean isUserReported = false;
                    // countReports is checked for the base id first and for the user id only when
                    // that is not 1; the assignment inside the condition keeps the second count
                    // for the log line.
                    int dbReportedByUserStatus = db.countReports(base_user_id);

                    if (dbReportedByUserStatus == 1 || (dbReportedByUserStatus = db.countReports(user_id)) == 1) {
                        isUserReported = true;
                    }
                    if (isUserReported)
                        System.out.println("User " + user_id + " reported:" + dbReportedByUserStatus);

                    // Deleted, reported or account-deleted users are hidden, except the signed-in
                    // user, who still sees their own media. Entries whose media field is missing
                    // or empty are skipped next.
                    if ((isUserDeleted || isUserReported || deleteStatus != 0) && !isSameUserLoggedIn)
                        continue;
                    if (document.getData().get(keyValue) == null)
                        continue;
                    if (document.getData().get(keyValue).toString().equalsIgnoreCase(""))
                        continue;
                    ArrayList array = null;
                    try {
                        array = (ArrayList) document.getData().get(keyValue);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (array != null) {
                        if (array.size() > 0) {
                            // For each entry, the first vote whose user id equals base_user_id,
                            // ignoring case, and whose timestamp equals the entry's mediaTimestamp
                            // sets upVote and downVote in the entry map, with negatives clamped to
                            // 0. Votes without a user id never match.
                            for (int i = 0; i < array.size(); i++) {

                                for (MediaVote vote : (ArrayList<MediaVote>) votes) {
                                    if (vote.getUserId() == null)
                                        continue;

                                    if (!vote.getUserId().equalsIgnoreCase(base_user_id))
                                        continue;

                                    if (Long.parseLong(((Map) array.get(i)).get("mediaTimestamp").toString()) == vote.getTimestamp()) {
                                        ((Map) array.get(i)).put("upVote", (vote.getUpVote() >= 0) ? vote.getUpVote() : 0);
                                        ((Map) array.get(i)).put("downVote", (vote.getDownVote() >= 0) ? vote.getDownVote() : 0);
                                        break;
                                    }
                                }
                            }
                            // The user's own array itself, not a copy, becomes uploadedPhotos or
                            // uploadedVideos, so it carries the merged vote counts and is the list
                            // new uploads extend.
                            if (isSameUserLoggedIn) {
                                if (isPhotoList) {
                                    uploadedPhotos = new ArrayList();
                                    uploadedPhotos = array;
                                } else {
                                    uploadedVideos = new ArrayList();
                                    uploadedVideos = array;
                                }
                            }
                            for (Object item : array) {
                                Map obj = (Map) item;
                                try {
                                    int approveStatus = (obj.get("approveStatus") != null) ? Integer.parseInt(obj.get("approveStatus").toString()) : 0;
                                    // An entry is shown when unapproved media is allowed globally,
                                    // when approveStatus is 1, or when it is the user's own; a
                                    // missing approveStatus counts as 0 and a missing
                                    // mediaTimestamp as 0.
                                    if (GlobalApplication.showUnapprovedMedia || approveStatus == 1 || isSameUserLoggedIn) {
                                        long mediaTimeStamp = (obj.get("mediaTimestamp") == null) ? 0 : Long.parseLong(obj.get("mediaTimestamp").toString());
                                        MediaRelation mediaRelation = null;
                                        try {
                                            mediaRelation = db.findMediaRelation(base_user_id, this.termId, mediaTimeStamp);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        boolean markForDeletion = false;
                                        // A local MediaRelation with report status 1 hides the
                                        // entry; otherwise its vote status is copied onto the item
                                        // below.
                                        if (mediaRelation != null) {
                                            int reportStatus = mediaRelation.getReportStatus();
                                            if (reportStatus == 1) {
                                                // need to remove
                                                markForDeletion = true;
                                            }
                                        }
                                        if (!markForDeletion) {
                                            // Add the object
                                            PairRecord pairRecord = new PairRecord();
                                            pairRecord.setTermId(this.termId);
                                            pairRecord.setUserId(user_id);
                                            pairRecord.setBaseUserId(base_user_id);
                                            if (document.getData().get("user_image_url") != null)
                                                pairRecord.setUserImageUrl(document.getData().get("user_image_url").toString());
                                            if (document.getData().get("user_name") != null)
                                                pairRecord.setUserName(document.getData().get("user_name").toString());
                                            if (document.getData().get("user_rate") != null)
                                                pairRecord.setUserRate(Float.parseFloat(document.getData().get("user_rate").toString()));
                                            // app_id and app_name are read without null checks;
                                            // when either is missing the exception skips just this
                                            // entry through the catch below.
                                            pairRecord.setAppId(document.getData().get("app_id").toString());
                                            pairRecord.setAppName(document.getData().get("app_name").toString());
                                            pairRecord.setIsAnonymous((document.getData().get("is_anonymous") == null) ? 0 : Integer.parseInt(document.getData().get("is_anonymous").toString()));
                                            if (document.getData().get("user_review") != null)
                                                pairRecord.setUserReview(document.getData().get("user_review").toString());
                                            pairRecord.setMediaTimestamp(mediaTimeStamp);
                                            if (mediaRelation != null)
                                                pairRecord.setVoteStatus(mediaRelation.getVoteStatus());
                                            if (isPhotoList) {

                                                pairRecord.setPhotoRecord(MediaEntry.recordFromMap(obj, true));
                                                photoItems.add(pairRecord);
                                            } else {
                                                pairRecord.setVideoRecord(MediaEntry.recordFromMap(obj, false));
                                                videoItems.add(pairRecord);
                                            }
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                        }
                    }

                } catch (Exception ex) {
                    ex.printStackTrace();
                }

            }
        }

        /**
         * Replacing the list before the query result is read keeps entries from an earlier load
         * from being counted twice.
         */
        @Override
        protected void onPreExecute() {
            if (isPhotoList)
                photoItems = new ArrayList();
            else
                videoItems = new ArrayList();
        }

        /**
         * The dialog was created by FetchVoteCountsTask and passed down the chain; it is closed
         * here after the list is drawn.
         */
        @Override
        protected void onPostExecute() {
            progressDialog.dismiss();
            // Show these result on media tab
            showMediaList((isPhotoList) ? photoItems : videoItems, isPhotoList);
        }
    }

    /**
     * Middle step of the chain: it queries the term's media documents and hands a successful
     * result to ProcessMediaTask, along with the shared dialog and the votes. Its pre- and
     * post-execute hooks are empty because the work continues in the completion listener.
     */
    private class FetchMediaListTask extends BackgroundTask {
        int termId;
        boolean isPhotoMode;
        private ProgressDialog progressDialog;
        ArrayList votes;

        public FetchMediaListTask(int termId, boolean isPhotoMode, ProgressDialog progressDialog, ArrayList votes) {
            this.termId = termId;
            this.isPhotoMode = isPhotoMode;
            this.progressDialog = progressDialog;
            this.votes = votes;
        }

        private void showFetchError() {
            progressDialog.dismiss();
            AppUtils.showToastRes(progressDialog.getContext(), R.string.download_error_msg);
        }

        /**
         * On success the tab's loaded flag is set before processing starts; on failure the shared
         * dialog is closed with an error toast on the UI thread, and the flag stays false so the
         * next showTab tries again.
         */
        private void onDocumentsFetched(Task task) {
            if (task.isSuccessful()) {
                if (isPhotoMode)
                    photosLoaded = true;
                else
                    videosLoaded = true;
                new ProcessMediaTask(this.termId, task, isPhotoMode, progressDialog, votes).execute();
            } else {
                runOnUiThread(this::showFetchError);
                System.out.println("Error getting documents: " + task.getException());
            }
        }

        /**
         * The Firestore query is asynchronous, so this returns at once and the completion listener
         * runs later on the main thread.
         */
        @Override
        protected void doInBackground() {
            ChannelFirestoreHelper.getRecipeMediaQuery(termId)
                    .get()
                    .addOnCompleteListener(task -> onDocumentsFetched(task));
        }

        @Override
        protected void onPreExecute() {


        }

        @Override
        protected void onPostExecute() {

        }
    }

    /**
     * First step of the tab load: the constructor shows the loading dialog passed down the chain
     * and closed by ProcessMediaTask or by a fetch error. The vote query result becomes a list of
     * MediaVote, and a failed query still continues to the media fetch with an empty list.
     */
    private class FetchVoteCountsTask extends BackgroundTask {
        private final ProgressDialog progressDialog;
        private final int termId;
        private final boolean isPhotoMode;

        public FetchVoteCountsTask(int termId, boolean isPhotoMode) {
            this.termId = termId;
            this.isPhotoMode = isPhotoMode;
            this.progressDialog = new ProgressDialog(RecipePhotoVideoActivity.this);
            progressDialog.setMessage(getString(R.string.loading_data));
            progressDialog.show();
        }

        @Override
        protected void doInBackground() {
            ChannelFirestoreHelper.getRecipeMediaCount(termId)
                    .get()
                    .addOnCompleteListener(task -> onVotesFetched(task));
        }

        /**
         * Reads each vote document into a MediaVote, with entity_id and time_stamp defaulting to
         * 0. Counts are repaired in Firestore while read: a missing count is written as 0, text
         * that parses, e.g. "7", is rewritten as the number 7, text that does not parse as 0, and
         * a negative number such as -2 as 0.
         */
        private void onVotesFetched(Task task) {
            ArrayList votes = new ArrayList();
            if (task.isSuccessful()) {
                for (QueryDocumentSnapshot document : (QuerySnapshot) task.getResult()) {
                    MediaVote vote = new MediaVote();
                    vote.setEntityId((document.getData().get("entity_id")) == null ? 0 : Integer.parseInt(document.getData().get("entity_id").toString()));
                    vote.setUserId((document.getData().get("user_id")) == null ? null : document.getData().get("user_id").toString());
                    if (document.getData().get("user_media_vote_up") != null) {
                        int value = 0;
                        boolean storedAsText = false;
                        try {
                            // getLong fails when the stored value is not numeric, such as text,
                            // which moves on to the parse fallback.
                            value = document.getLong("user_media_vote_up").intValue();
                        } catch (Exception e) {
                            e.printStackTrace();
                            try {
                                value = Integer.parseInt(document.getData().get("user_media_vote_up").toString());
                                storedAsText = true;
                            } catch (NumberFormatException ef) {
                                ef.printStackTrace();
                                resetInvalidVoteCount(document, "user_media_vote_up", 0);
                                value = 0;
                            }
                        }
                        // Rewrite counts that are negative or not stored as a number
                        if (storedAsText || value < 0) {
                            if (value < 0)
                                value = 0;
                            resetInvalidVoteCount(document, "user_media_vote_up", value);
                        }
                        vote.setUpVote(value);
                    } else {
                        // setUpVote is not called in this branch; only the stored document is
                        // given 0.
                        resetInvalidVoteCount(document, "user_media_vote_up", 0);
                    }
                    if (document.getData().get("user_media_vote_down") != null) {
                        int value = 0;
                        boolean storedAsText = false;
                        try {
                            value = document.getLong("user_media_vote_down").intValue();
                        } catch (Exception e) {
                            e.printStackTrace();
                            try {
                                value = Integer.parseInt(document.getData().get("user_media_vote_down").toString());
                                storedAsText = true;
                            } catch (NumberFormatException ef) {
                                ef.printStackTrace();
                                resetInvalidVoteCount(document, "user_media_vote_down", 0);
                                value = 0;
                            }
                        }
                        // Rewrite counts that are negative or not stored as a number
                        if (storedAsText || value < 0) {
                            if (value < 0)
                                value = 0;
                            resetInvalidVoteCount(document, "user_media_vote_down", value);
                        }
                        vote.setDownVote(value);
                    } else {
                        resetInvalidVoteCount(document, "user_media_vote_down", 0);
                    }
                    vote.setTimestamp((document.getData().get("time_stamp")) == null ? 0 : Long.parseLong(document.getData().get("time_stamp").toString()));

                    votes.add(vote);

                }
            } else {
                System.out.println("Error getting documents: " + task.getException());

            }
            // Runs in every case, success or failure, so the media list always loads after the
            // vote query completes.
            new FetchMediaListTask(this.termId, this.isPhotoMode, this.progressDialog, votes).execute();
        }

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected void onPostExecute() {

        }
    }

    /**
     * Writes one field through a batch holding a single update on the document's own Firestore
     * instance; success is only logged and failure has no handler.
     */
    private void resetInvalidVoteCount(QueryDocumentSnapshot d, String key, int value) {
        WriteBatch batch = d.getReference().getFirestore().batch();
        batch.update(d.getReference(), key, value);
        batch.commit().addOnSuccessListener(v -> logVoteReset(key, value, d, v));
    }

    private static void logVoteReset(String key, int value, QueryDocumentSnapshot d, Void v) {
        System.out.println("Media Vote reset success for invalid count of media, key: " + key + " value:" + value + " path:" + d.getReference().getPath());
    }

    /**
     * isVideo picks the message and the upload button whose pulse cancel stops. OK reports choice
     * 1 and cancel reports 2 to the callback, and the callers here act only on 1.
     */
    private void showUploadWarning(boolean isVideo, UploadChoiceCallback callback) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(RecipePhotoVideoActivity.this);
        alertDialogBuilder
                .setMessage(isVideo ? R.string.video_ready_for_upload_warning_msg : R.string.photo_ready_for_upload_warning_msg)
                .setPositiveButton(R.string.ok_title_case,
                        (dialog, which) -> {
                            onPhotoWarningOk(callback, dialog, which);
                        })
                .setNegativeButton(R.string.cancel_button_alert_text,
                        (dialog, which) -> {
                            onUploadWarningCancel(callback, isVideo, dialog, which);
                        });
        alertDialogBuilder.show();
    }

    /**
     * Fills a PairRecord describing the signed-in user's contribution, using baseUserId when
     * ProcessMediaTask found the user's own document and userId otherwise. The same timestamp
     * becomes both timestamp and mediaTimestamp, and the joined record string goes into the photo
     * or video record field.
     */
    private PairRecord buildPairRecord(String combineEntityRecord, long timeStamp, boolean isPhoto) {
        PairRecord pairRecord = new PairRecord();
        try {
            pairRecord.setTermId(termId);
            pairRecord.setTermName(termName);
            pairRecord.setUserReview("");
            pairRecord.setImageName(imageName);
            pairRecord.setUserRate(0);
            // Add entity user id
            pairRecord.setUserId(userId);
            // Add base user id
            pairRecord.setBaseUserId((baseUserId == null) ? userId : baseUserId);

            pairRecord.setMediaTimestamp(timeStamp);

            pairRecord.setTimestamp(timeStamp);

            pairRecord.setUserName(ChannelFirestoreHelper.getUserDisplayName(RecipePhotoVideoActivity.this));
            pairRecord.setUserImageUrl(ChannelFirestoreHelper.getCurrentUserPhotoUrl());
            pairRecord.setEntityType("recipe");
            pairRecord.setAppId("310");
            pairRecord.setAppName(getString(R.string.app_name));
            pairRecord.setIsAnonymous(ChannelFirestoreHelper.isAnonymousUser() ? 1 : 0);
            if (isPhoto)
                pairRecord.setPhotoRecord(combineEntityRecord);
            else
                pairRecord.setVideoRecord(combineEntityRecord);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return pairRecord;
    }

    /**
     * Removes the grid item at position and the own-upload entry with the same mediaTimestamp,
     * read from the item's record through MediaEntry.parseRecord, then redraws and republishes the
     * user's remaining entries. Example: removing the item stamped 123 from own entries 100, 123
     * and 150 publishes a record of 100 and 150.
     */
    public void removeMediaItem(boolean isPhoto, int position) {
        if (isPhoto) {
            // An out-of-range position skips removal, yet the list is still redrawn and the own
            // entries republished below.
            if (photoItems != null && photoItems.size() > position) {
                try {
                    long mediaTimestamp = (Long.parseLong((MediaEntry.parseRecord(((PairRecord) photoItems.get(position)).getPhotoRecord())).get("mediaTimestamp").toString()));
                    for (int i = 0; i < uploadedPhotos.size(); i++) {
                        if (mediaTimestamp == Long.parseLong(((Map) uploadedPhotos.get(i)).get("mediaTimestamp").toString())) {
                            uploadedPhotos.remove(i);
                            break;
                        }
                    }
                    photoItems.remove(position);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            showMediaList(photoItems, isPhoto);
        } else {
            if (videoItems != null && videoItems.size() > position) {
                try {
                    long mediaTimestamp = (Long.parseLong((MediaEntry.parseRecord(((PairRecord) videoItems.get(position)).getVideoRecord())).get("mediaTimestamp").toString()));
                    for (int i = 0; i < uploadedVideos.size(); i++) {
                        if (mediaTimestamp == Long.parseLong(((Map) uploadedVideos.get(i)).get("mediaTimestamp").toString())) {
                            uploadedVideos.remove(i);
                            break;
                        }
                    }
                    videoItems.remove(position);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            showMediaList(videoItems, isPhoto);
        }
        publishUploadedMedia(isPhoto);
    }

    /**
     * Publishes the user's record with the entries left in uploadedPhotos or uploadedVideos, joined
     * as an upload joins them. Nothing is published before the user's own list has loaded.
     */
    private void publishUploadedMedia(boolean isPhoto) {
        // An empty list is still published, as an empty record string.
        ArrayList uploaded = isPhoto ? uploadedPhotos : uploadedVideos;
        if (uploaded == null) {
            return;
        }
        StringBuilder record = new StringBuilder();
        for (int i = 0; i < uploaded.size(); i++) {
            if (i > 0)
                record.append("#@@#");
            record.append(MediaEntry.recordFromMap((Map) uploaded.get(i), isPhoto));
        }
        ChannelFirestoreHelper.publishReviewUpdate(buildPairRecord(record.toString(), System.currentTimeMillis(), isPhoto), isPhoto);
    }

    /**
     * Callback for one photo upload. On success the new entry's id is one more than the last own
     * entry's id, or 1 when there is none. Earlier entries are joined with #@@# before the new
     * entry is added to uploadedPhotos, so it appears once at the end: entries A and B plus new C
     * give A#@@#B#@@#C. The combined record is published at once, and the grid and dialog are
     * updated only while the screen is open.
     */
    public UploadCallback createUploadCallback(ProgressDialog progressDialog, long timeStamp, String userImageName) {
        return new UploadCallback() {
            @Override
            public void onUploadProgress(int progress) {
                progressDialog.setMessage(getString(R.string.uploading) + " " + progress + "%");
            }

            @Override
            public void onUploadSuccess() {
                mediaSelected = false;
                progressDialog.setMessage(getString(R.string.uploading) + " 100%");

                int id = 1;
                StringBuilder entityPhotoRecord = new StringBuilder("");
                if (uploadedPhotos != null && uploadedPhotos.size() > 0) {
                    try {
                        id = 1 + Integer.parseInt(((Map) uploadedPhotos.get(uploadedPhotos.size() - 1)).get("id").toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // This will create the entity id and vote id text for photo upload
                    for (int i = 0; i < uploadedPhotos.size(); i++) {
                        if (i > 0)
                            entityPhotoRecord.append("#@@#");
                        entityPhotoRecord.append(MediaEntry.recordFromMap((Map) uploadedPhotos.get(i), true));
                    }
                    entityPhotoRecord.append("#@@#");
                }

                MediaEntry mediaEntry = new MediaEntry(id, userImageName, 0, 0, 0, timeStamp);
                if (uploadedPhotos == null)
                    uploadedPhotos = new ArrayList();
                uploadedPhotos.add(MediaEntry.toMap(mediaEntry, true));

                String eachEntityRecord = MediaEntry.toRecord(mediaEntry, true);

                entityPhotoRecord.append(eachEntityRecord);

                String combineEntityRecord = entityPhotoRecord.toString();


                PairRecord pairRecordPhoto = buildPairRecord(combineEntityRecord, timeStamp, true);
                ChannelFirestoreHelper.publishReviewUpdate(pairRecordPhoto, true);
                if (activeActivity != null) {
                    addMediaItem(pairRecordPhoto, eachEntityRecord, true);
                    progressDialog.dismiss();
                    AppUtils.showToastRes(progressDialog.getContext(), R.string.upload_photo_video_success_text);
                }
                AnalyticsTracker.getInstance(progressDialog.getContext()).logEvent("user_contribution", "Media Contribution", "Photo Uploaded");
                AnalyticsTracker.getInstance(progressDialog.getContext()).logEvent("user_contribution", "Media Contribution", "Photo Uploaded" + (ChannelFirestoreHelper.isAnonymousUser() ? " by guest" : " by primary"));
                prefs3.edit().putBoolean("sp_guest_login_show", true).apply();

            }

            // Re-enables the upload and add controls while keeping imageBytes and photoPath, so
            // the same photo can be sent again.
            @Override
            public void onUploadFailed(Exception e) {
                if (activeActivity != null) {
                    progressDialog.dismiss();
                    AppUtils.showToastRes(progressDialog.getContext(), R.string.upload_photo_video_failed_text);
                    binding.btnUploadPhoto.setEnabled(true);
                    binding.btnUploadPhoto.setTextColor(ContextCompat.getColor(progressDialog.getContext(), R.color.upload_text_selected));
                    binding.txtAddPhoto.setEnabled(true);
                    binding.imgAddPhoto.setEnabled(true);
                    binding.layAddPhoto.setEnabled(true);
                }
            }
        };
    }

    /**
     * Copies the uploaded record's fields into a new PairRecord whose media record holds only the
     * new entry, appends it to the tab's list and resets the add controls and upload button.
     * showMediaList then re-sorts the list, and an in-app review may be requested 800 ms later.
     */
    private void addMediaItem(PairRecord uploadedMedia, String uploadedMediaStr, boolean isPhotoMedia) {
        PairRecord item = new PairRecord();
        item.setTermId(uploadedMedia.getTermId());
        item.setUserName(uploadedMedia.getUserName());
        item.setUserId(uploadedMedia.getUserId());
        item.setBaseUserId(uploadedMedia.getBaseUserId());
        item.setUserImageUrl(uploadedMedia.getUserImageUrl());
        item.setTimestamp(uploadedMedia.getTimestamp());
        item.setMediaTimestamp(uploadedMedia.getMediaTimestamp());
        item.setTermName(uploadedMedia.getTermName());
        item.setImageName(uploadedMedia.getImageName());
        item.setUserRate(uploadedMedia.getUserRate());
        item.setUserReview(uploadedMedia.getUserReview());
        item.setVoteStatus(uploadedMedia.getVoteStatus());
        item.setEntityType(uploadedMedia.getEntityType());
        item.setAppId(uploadedMedia.getAppId());
        item.setAppName(uploadedMedia.getAppName());
        item.setIsAnonymous(uploadedMedia.getIsAnonymous());


        if (isPhotoMedia) {

            item.setPhotoRecord(uploadedMediaStr);
            photoItems.add(item);
            binding.txtAddPhoto.setText(R.string.add_photo_msg);
            binding.txtAddPhoto.setEnabled(true);
            binding.imgAddPhoto.setImageResource(R.drawable.photo_video_share);
            binding.imgAddPhoto.setEnabled(true);
            binding.layAddPhoto.setEnabled(true);
            binding.btnUploadPhoto.setEnabled(false);
            binding.btnUploadPhoto.setTextColor(ContextCompat.getColor(this, R.color.upload_text_unselected));
        } else {
            item.setVideoRecord(uploadedMediaStr);
            videoItems.add(item);
            binding.txtAddVideo.setText(R.string.add_video_msg);
            binding.txtAddVideo.setEnabled(true);
            binding.imgAddVideo.setEnabled(true);
            binding.imgAddVideo.setImageResource(R.drawable.photo_video_share);
            binding.layAddVideo.setEnabled(true);

            binding.btnUploadVideo.setEnabled(false);
            binding.btnUploadVideo.setTextColor(ContextCompat.getColor(this, R.color.upload_text_unselected));
        }

        showMediaList((isPhotoMedia) ? photoItems : videoItems, isPhotoMedia);
        new Handler().postDelayed(this::requestReviewIfNeeded, 800);
    }

    /**
     * The counter starts at -1 when unset. The first contribution asks for a review and stores 0;
     * after that the counter goes 1, 2, and at 3 a review is asked and it resets to 0, so every
     * third later contribution asks again.
     */
    private void requestReviewIfNeeded() {
        int appOpen = prefs3.getInt("sp_inapp_review_on_recipe_media_contribute_counter", -1);
        // The very first contribution asks for a review, then every third one
        boolean firstContribution = appOpen == -1;
        if (firstContribution) {
            appOpen = 0;
        }
        appOpen += 1;
        boolean willShowInAppReview = firstContribution || appOpen == 3;
        if (willShowInAppReview) {
            appOpen = 0;
            requestInAppReview(this, "Recipe media contribute");
        }
        prefs3.edit().putInt("sp_inapp_review_on_recipe_media_contribute_counter", appOpen).apply();
    }

    /**
     * Request codes mirror the option dialogs: 3256 and 3258 retry the camera for a photo or
     * video, 3257 and 3259 retry the library pick at the level from getPermissionState. When
     * denied on R or later, a settings dialog is shown, counted under the camera or storage
     * deny-count key.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 3256:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    launchCamera();
                } else if (AppUtils.isROrHigher()) {
                    AppUtils.showSettingsDialogIfDenied(this, "camera_permission_deny_count",
                            R.string.permission_camera_msg,
                            R.drawable.camera_fab);
                }
                break;
            case 3258:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    captureVideo();
                } else if (AppUtils.isROrHigher()) {
                    AppUtils.showSettingsDialogIfDenied(this, "camera_permission_deny_count",
                            R.string.permission_camera_msg,
                            R.drawable.camera_fab);
                }
                break;
            case 3257:
                int permissionState = AppUtils.getPermissionState(grantResults);
                if (permissionState == 1 || permissionState == 2) {
                    pickPhoto(permissionState == 2);
                } else if (AppUtils.isROrHigher()) {
                    AppUtils.showSettingsDialogIfDenied(this, "storage_permission_deny_count",
                            R.string.permission_storage_msg,
                            R.drawable.icn_storage_icon);
                }
                break;
            case 3259:
                permissionState = AppUtils.getPermissionState(grantResults);
                if (permissionState == 1 || permissionState == 2) {
                    pickVideo(permissionState == 2);
                } else if (AppUtils.isROrHigher()) {
                    AppUtils.showSettingsDialogIfDenied(this, "storage_permission_deny_count",
                            R.string.permission_storage_msg,
                            R.drawable.icn_storage_icon);
                }
                break;
        }
    }

    /**
     * Returns the Uri cached for the URL, or null when that URL was never cached.
     */
    public Uri getCachedPhotoUri(String userImageURL) {
        try {
            if (!photoUris.containsKey(userImageURL)) {
                return null;
            }
            return (Uri) photoUris.get(userImageURL);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Keeps the first Uri stored for a URL; later calls for the same URL change nothing.
     */
    public void cachePhotoUri(String userImageURL, Uri uri) {
        if (!photoUris.containsKey(userImageURL))
            photoUris.put(userImageURL, uri);
    }

    /**
     * Returns the Uri cached for the video path, or null when that path was never cached.
     */
    public Uri getCachedVideoUri(String videoOutputPath) {
        try {
            if (!videoUris.containsKey(videoOutputPath)) {
                return null;
            }
            return (Uri) videoUris.get(videoOutputPath);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        return null;
    }

    public void cacheVideoUri(String videoOutputPath, Uri uri) {
        if (!videoUris.containsKey(videoOutputPath))
            videoUris.put(videoOutputPath, uri);
    }

    /**
     * Stores the new vote status on the item at the adapter position so the grid shows it when the
     * item is bound again; a position out of range is logged and ignored, and nothing is redrawn
     * here.
     */
    public void setItemVoteUp(boolean isPhoto, int adapterPosition, int voteStatus) {
        if (isPhoto) {
            if (photoItems != null) {
                try {
                    ((PairRecord) photoItems.get(adapterPosition)).setVoteStatus(voteStatus);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            if (videoItems != null) {
                try {
                    ((PairRecord) videoItems.get(adapterPosition)).setVoteStatus(voteStatus);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * Drops only the displayed item; unlike removeMediaItem it leaves uploadedPhotos,
     * uploadedVideos and the published record alone. An out-of-range position is ignored, and the
     * list is redrawn either way.
     */
    public void deleteMediaItem(boolean isPhoto, int position) {
        if (isPhoto) {
            if (photoItems != null) {
                if (photoItems.size() > position)
                    photoItems.remove(position);
            }
        } else {
            if (videoItems != null) {
                if (videoItems.size() > position)
                    videoItems.remove(position);
            }
        }
        showMediaList((isPhoto) ? photoItems : videoItems, isPhoto);
    }


    private void showCompressionProgress(ProgressDialog progressDialog, float progressPercentage) {
        progressDialog.setMessage(getString(R.string.video_compressing) + ": " + Math.round(progressPercentage) + "%");
    }

    private static void showDialog(ProgressDialog progressDialog) {
        progressDialog.show();
    }

    /**
     * While compression runs, cancelling asks whether to wait, which shows the progress dialog
     * again, or to go on in the background, which closes it with a toast; the prompt is kept in
     * uploadWaitDialog so the callbacks can close it. After compression, cancelling just closes
     * the dialog.
     */
    private void onCompressionDialogCancel(ProgressDialog progressDialog, DialogInterface dialog) {
        if (videoCompressing) {
            AlertDialog.Builder dialogBuilder;
            AlertDialog waitDialog;
            dialogBuilder = new AlertDialog.Builder(RecipePhotoVideoActivity.this);
            dialogBuilder
                    .setMessage(R.string.video_upload_in_progress_msg)
                    .setPositiveButton(R.string.upload_wait,
                            (dialog1, which) -> {
                                onWaitClicked(progressDialog, dialog1, which);
                            })
                    .setNegativeButton(R.string.upload_background,
                            (dialog1, which) -> {
                                onBackgroundClicked(progressDialog, dialog1, which);
                            }).setCancelable(false);
            waitDialog = dialogBuilder.create();
            waitDialog.show();
            this.uploadWaitDialog = waitDialog;
        } else
            progressDialog.dismiss();
    }

    private static void onWaitClicked(ProgressDialog progressDialog, DialogInterface dialog, int which) {
        progressDialog.show();
    }

    /**
     * The toast appears only when the wait prompt was still open, which is also the only case
     * where it gets dismissed here.
     */
    private void onBackgroundClicked(ProgressDialog progressDialog, DialogInterface dialog, int which) {
        progressDialog.dismiss();
        if (uploadWaitDialog != null && uploadWaitDialog.isShowing()) {
            uploadWaitDialog.dismiss();
            AppUtils.showToastRes(this, R.string.video_upload_in_progress_behavior_msg);
        }

    }

    /**
     * With media pending, leaving needs the warning's OK. Ad-free users leave at once. Otherwise
     * the first back press only sets sp_recipe_photo_interstitial_show and leaves; from then on an
     * interstitial is shown and the screen closes after it.
     */
    @Override
    public void onBackPressed() {
        if (mediaSelected) {
            boolean isVideo = currentTab != photoTab;
            showUploadWarning(isVideo, this::onExitConfirmed);
        } else if (GlobalApplication.isAdFree(prefs3)) {
            super.onBackPressed();
        } else {
            if (prefs3.getBoolean("sp_recipe_photo_interstitial_show", false)) {
                showInterstitial(this::onInterstitialClosed);
            } else {
                prefs3.edit().putBoolean("sp_recipe_photo_interstitial_show", true).apply();
                super.onBackPressed();
            }
        }
    }

    /**
     * Leaves whether or not the ad was actually shown, so the back press is never lost.
     */
    private void onInterstitialClosed(boolean shown) {
        super.onBackPressed();
    }

    /**
     * Preloads the ad only once the flag has been set by an earlier back press, matching the
     * condition under which onBackPressed shows it.
     */
    private void loadInterstitialIfNeeded() {
        if (prefs3.getBoolean("sp_recipe_photo_interstitial_show", false))
            loadInterstitialAd();
    }
}
