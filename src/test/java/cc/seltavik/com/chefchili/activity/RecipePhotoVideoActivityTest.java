/*
 * Robolectric tests for a recipe's photo and video screen, reached by clicking the recipe screen's
 * media button. They cover photo upload from the gallery, the camera's file URI, video checks and
 * upload, and the blocked-user dialog. They also cover votes, reports, deletes and their effect on
 * the recipe screen's review. `start` must run first: it signs a user in and sets `me`, which
 * later checks and `putMedia` use. `open` sets `detail`, the recipe screen whose result handling
 * the third test drives. Uploads and database reads finish on other threads, so `idle`, `shows`
 * and `waitFor` alternate real sleeps with advancing the main looper until a condition holds or
 * about ten seconds pass.
 */
package cc.seltavik.com.chefchili.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.services.CompressAndUploadRecipeVideoService;
import cc.seltavik.com.chefchili.utils.ChannelFirestoreHelper;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.storage.FirebaseStorage;
import com.seltavik.cc.cakesNConfectioneries.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

import model.MediaRelation;

/**
 * A recipe's photos and videos, opened after the app's start from the recipe screen's button; the
 * Firebase stand-ins hold the other users' media. Recipe 2 is the sample's Lemon Drizzle Cake.
 */
@RunWith(RobolectricTestRunner.class)
public class RecipePhotoVideoActivityTest {
    /**
     * Used in each Firestore document path as "recipe_" + id, in the id list `open` sends, and in
     * the expected upload file name prefix.
     */
    static final int RECIPE = 2;
    static final String RECIPE_NAME = "Lemon Drizzle Cake";
    /**
     * After an upload the user's record is expected to carry this image name and `RECIPE_NAME`.
     */
    static final String RECIPE_IMAGE = "lemon_cake.jpg";

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Null until `start` signs a user in.
     */
    private String me;
    /** The recipe screen that opened the last photos and videos screen. */
    private RecipeDetailActivity detail;

    @Test
    public void theRecipeScreenOpensItsPhotosAndVideosWhereOthersApprovedPhotoShowsAndAGalleryPhotoUploadsIntoTheUsersRecord() throws Exception {
        start();
        // Ann's photo has approve status 1 and Ben's has 0; only Ann's cell is expected, so
        // another user's unapproved photo is not shown.
        putMedia("ann", "Ann", "user_photo", "imageName", "ann.jpg", 1000L, 1);
        putMedia("ben", "Ben", "user_photo", "imageName", "ben.jpg", 2000L, 0);

        RecipePhotoVideoActivity screen = open();
        shows(screen, R.id.recycler_photos, "Ann");

        // the gallery: media access granted, "choose from library", a picked photo file
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        screen.findViewById(R.id.img_add_photo).performClick();
        // Item 1 of the source dialog is the library; item 0, used below, is the camera.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Intent chooser = shadowOf(screen).getNextStartedActivityForResult().intent;
        File picked = new File(app.getCacheDir(), "picked.jpg");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            // A real 1440x1080 JPEG at quality 90 gives the picked file decodable image data.
            Bitmap.createBitmap(1440, 1080, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(screen).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        // Two cells are expected: Ann's and the user's newly uploaded photo.
        waitFor(() -> names(screen, R.id.recycler_photos).size() == 2);

        DocumentSnapshot record = userRecord(me);
        List photos = (List) record.get("user_photo");
        assertEquals(1, photos.size());
        String fileName = (String) ((Map) photos.get(0)).get("imageName");
        // The stored name must begin with "<user id>_2_" for recipe 2.
        assertTrue(fileName.startsWith(me + "_" + RECIPE + "_"));
        // The `true` prefix is the photo folder; the video check below uses `false`.
        assertTrue(storedFile(ChannelFirestoreHelper.getMediaStoragePrefix(true) + fileName).length() > 0);
        // The upload also writes the recipe's image and name into the user's record.
        assertEquals(RECIPE_IMAGE, record.getString("image_name"));
        assertEquals(RECIPE_NAME, record.getString("term_name"));

        // the camera gets a file of the app's cache to write to, shared through the app's file provider
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // Registering an activity for ACTION_IMAGE_CAPTURE lets the capture intent resolve in the
        // package manager.
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.example.camera";
        camera.activityInfo.name = "Camera";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        screen.findViewById(R.id.img_add_photo).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Uri output = shadowOf(screen).getNextStartedActivityForResult().intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The output URI comes from the file provider whose authority is the package name plus
        // ".provider".
        assertEquals(app.getPackageName() + ".provider", output.getAuthority());
    }

    @Test
    public void pickedVideoIsCompressedUploadedAndRecordedWhileOtherFilesAndBlockedUsersAreRefused() throws Exception {
        start();
        RecipePhotoVideoActivity screen = open();
        screen.findViewById(R.id.txt_video_tab).performClick();
        // 300 ms lets the tab switch settle before the video button is used.
        idle(300);
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_VIDEO);

        // a blocked user is told so and gets no choice of source
        GlobalApplication.getPreferences(app).edit().putInt("sp_user_block_status", 1).commit();
        screen.findViewById(R.id.img_add_video).performClick();
        AlertDialog blocked = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.user_block_message), shadowOf(blocked).getMessage().toString());
        blocked.dismiss();
        GlobalApplication.getPreferences(app).edit().putInt("sp_user_block_status", 0).commit();

        // a file without a video track
        pickVideo(screen, file("notes.mp4", new byte[]{1, 2, 3}));
        assertEquals(app.getString(R.string.msg_unsupported_media_format), ShadowToast.getTextOfLatestToast());
        assertTrue(shadowOf(app).getNextStartedService() == null);

        // a video: its track is copied into a new file, uploaded and added to the user's record
        File video = file("clip.mp4", new byte[0]);
        Uri uri = Uri.fromFile(video);
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(app, uri), MediaMetadataRetriever.METADATA_KEY_HAS_VIDEO, "yes");
        MediaFormat format = MediaFormat.createVideoFormat("video/avc", 320, 240);
        // 1,000,000 microseconds, so the track lasts one second.
        format.setLong(MediaFormat.KEY_DURATION, 1_000_000L);
        // One track of 4096 sample bytes is what the copy into a new file reads.
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(app, uri), format, new byte[4096]);
        pickVideo(screen, video);
        idle(700);
        Intent service = shadowOf(app).getNextStartedService();
        assertNotNull(service);
        // Robolectric records started services without running them, so the recorded intent is run
        // here with start id 1.
        Robolectric.buildService(CompressAndUploadRecipeVideoService.class, service).create().startCommand(0, 1);
        waitFor(() -> names(screen, R.id.recycler_videos).size() == 1);

        List videos = (List) userRecord(me).get("user_video");
        assertEquals(1, videos.size());
        String fileName = (String) ((Map) videos.get(0)).get("videoName");
        assertTrue(fileName.endsWith(".mp4"));
        assertTrue(storedFile(ChannelFirestoreHelper.getMediaStoragePrefix(false) + fileName).length() > 0);
        // The flag is expected to be cleared once the service has finished its work.
        assertFalse(CompressAndUploadRecipeVideoService.isRunning);
    }

    @Test
    public void votesReportsAndDeletesAreKeptForTheNextLoadAndTheRecipeScreensReviewSkipsAReportedUser() throws Exception {
        start();
        // Timestamps 1000 to 4000 set the order; the expected order Me, Cid, Ben, Ann is newest
        // first, and the user's own unapproved photo is still shown.
        putMedia("ann", "Ann", "user_photo", "imageName", "ann.jpg", 1000L, 1);
        putMedia("ben", "Ben", "user_photo", "imageName", "ben.jpg", 2000L, 1);
        putMedia("cid", "Cid", "user_photo", "imageName", "cid.jpg", 3000L, 1);
        putMedia(me, "Me", "user_photo", "imageName", "mine.jpg", 4000L, 0);
        // Ann and Ben rated the recipe too; the recipe screen shows the newest such review
        review("ann", 3, "Too sweet");
        review("ben", 4, "Lovely");

        RecipePhotoVideoActivity screen = open();
        shows(screen, R.id.recycler_photos, "Me", "Cid", "Ben", "Ann");
        // Ben's text is expected first; after Ben is reported, Ann's takes its place.
        assertEquals("Lovely", ((TextView) detail.findViewById(R.id.user_review_text)).getText().toString());

        // vote Ann's photo up, then change it to down
        cell(screen, "Ann").findViewById(R.id.vote_up_button).performClick();
        idle(200);
        assertEquals("1 up", ((TextView) cell(screen, "Ann").findViewById(R.id.vote_up_count)).getText().toString());
        cell(screen, "Ann").findViewById(R.id.vote_down_button).performClick();
        // The wait is on the local database's relation for Ann's photo, keyed by user, recipe and
        // media timestamp 1000, until its vote status becomes 2.
        waitFor(() -> relation("ann", 1000L) != null && relation("ann", 1000L).getVoteStatus() == 2);

        // report Cid's photo
        option(screen, "Cid", R.id.option_report_item);
        shows(screen, R.id.recycler_photos, "Me", "Ben", "Ann");
        waitFor(() -> relation("cid", 3000L) != null && relation("cid", 3000L).getReportStatus() == 1);

        // delete one's own photo, after confirming
        option(screen, "Me", R.id.option_report_item);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shows(screen, R.id.recycler_photos, "Ben", "Ann");
        assertEquals(0, ((List) userRecord(me).get("user_photo")).size());

        // report Ben, after confirming: the screen answers is_review_reported
        option(screen, "Ben", R.id.option_report_user);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shows(screen, R.id.recycler_photos, "Ann");
        // The database holds one report of Ben once the report is kept.
        waitFor(() -> offMain(() -> GlobalApplication.getDao().countReports("ben")) == 1);
        screen.finish();
        // After finishing, the screen's result carries `is_review_reported` set to true.
        assertTrue(shadowOf(screen).getResultIntent().getBooleanExtra("is_review_reported", false));
        // the recipe screen's review skips the reported user
        shadowOf(detail).receiveResult(shadowOf(detail).getNextStartedActivityForResult().intent, Activity.RESULT_OK, shadowOf(screen).getResultIntent());
        waitFor(() -> "Too sweet".equals(((TextView) detail.findViewById(R.id.user_review_text)).getText().toString()));
        assertEquals("Ann", ((TextView) detail.findViewById(R.id.user_review_name)).getText().toString());
        assertEquals(3f, ((RatingBar) detail.findViewById(R.id.user_review_rating)).getRating(), 0.01f);

        // a fresh load shows only Ann's photo, with the changed vote
        RecipePhotoVideoActivity again = open();
        shows(again, R.id.recycler_photos, "Ann");
        assertEquals("0 up", ((TextView) cell(again, "Ann").findViewById(R.id.vote_up_count)).getText().toString());
        // The vote change from up to down was kept: 0 up and 1 down.
        assertEquals("1 down", ((TextView) cell(again, "Ann").findViewById(R.id.vote_down_count)).getText().toString());
    }

    /** The app's start, then a signed-in user. */
    private void start() throws Exception {
        // a fresh process: the file provider's roots of an earlier test's folders are forgotten
        Field roots = FileProvider.class.getDeclaredField("sCache");
        // The field is static, so `get(null)` reads it; its cached roots would otherwise point at
        // folders of an earlier test in the same JVM.
        roots.setAccessible(true);
        ((Map) roots.get(null)).clear();
        StartApp.launch();
        // Creating the account also signs the user in; `idle(100)` lets that finish before the
        // current id is read.
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("cook@example.com", "secret12");
        idle(100);
        me = ChannelFirestoreHelper.getCurrentUserId();
        assertNotNull(me);
    }

    /** Opens the recipe as a list tile does, then its photos and videos from its button. */
    private RecipePhotoVideoActivity open() throws Exception {
        // The same extras a list tile sends: position 0 of a one-item list holding recipe 2.
        detail = (RecipeDetailActivity) StartApp.start(new Intent(app, RecipeDetailActivity.class)
                .putExtra("selectedRecipePos", 0).putExtra("recipe_count", 1)
                .putIntegerArrayListExtra("recipe_id_list", new ArrayList<>(Arrays.asList(RECIPE))));
        RecipeDetailActivityTest.settle();
        detail.findViewById(R.id.recipe_media_button).performClick();
        // Peeking leaves the recorded for-result start in place, so the third test can later take
        // it to deliver the result back to `detail`.
        Intent intent = new Intent(shadowOf(detail).peekNextStartedActivityForResult().intent);
        assertEquals(RecipePhotoVideoActivity.class.getName(), intent.getComponent().getClassName());
        // `setup().visible()` runs the lifecycle and attaches the window, so the grids can be laid
        // out and read.
        RecipePhotoVideoActivity screen = Robolectric.buildActivity(RecipePhotoVideoActivity.class, intent).setup().visible().get();
        idle(500);
        return screen;
    }

    /** Adds a rating and review to the user's record of the recipe. */
    private void review(String userId, float rate, String text) {
        Map<String, Object> review = new HashMap<>();
        // The rate is stored as a float, the value the recipe screen's rating bar shows.
        review.put("user_rate", rate);
        review.put("user_review", text);
        FirebaseFirestore.getInstance().collection("recipe_entity").document("recipe_" + RECIPE)
                .collection("user_list").document(userId).update(review);
    }

    /** A user's record of the recipe holding one photo or video, with its stored file. */
    private void putMedia(String userId, String name, String field, String nameKey, String fileName, long time, int approved) throws Exception {
        Map<String, Object> entry = new HashMap<>();
        // A single media entry with no votes; `approved` becomes its approve status and `time` its
        // media timestamp.
        entry.put("id", 1);
        entry.put(nameKey, fileName);
        entry.put("upVote", 0);
        entry.put("downVote", 0);
        entry.put("approveStatus", approved);
        entry.put("mediaTimestamp", time);
        Map<String, Object> record = new HashMap<>();
        record.put("user_id", userId);
        record.put("user_name", name);
        // The record's timestamp equals the media timestamp, giving one time for ordering.
        record.put("time_stamp", time);
        record.put("app_id", "310");
        record.put("app_name", "Recipes");
        record.put("is_anonymous", 0);
        // `field` and `nameKey` pick the photo or video list and the key that holds its file name.
        record.put(field, new ArrayList<>(Arrays.asList(entry)));
        // `set` replaces any earlier record of this user for the recipe.
        FirebaseFirestore.getInstance().collection("recipe_entity").document("recipe_" + RECIPE)
                .collection("user_list").document(userId).set(record);
        // A one-byte file is always stored under the photo prefix, whatever `field` is.
        FirebaseStorage.getInstance().getReference().child(ChannelFirestoreHelper.getMediaStoragePrefix(true) + fileName).putBytes(new byte[]{1});
    }

    private DocumentSnapshot userRecord(String userId) {
        // `getResult` is called without waiting, so the read task must already be complete; if it
        // is not, `getResult` throws.
        return FirebaseFirestore.getInstance().collection("recipe_entity").document("recipe_" + RECIPE)
                .collection("user_list").document(userId).get().getResult();
    }

    private File storedFile(String path) {
        // Uploaded objects are read back as files under `firebase_storage` in the app's files
        // folder.
        return new File(new File(app.getFilesDir(), "firebase_storage"), path);
    }

    private File file(String name, byte[] bytes) throws Exception {
        // A file of the same name in the cache folder is overwritten.
        File file = new File(app.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        }
        return file;
    }

    private void pickVideo(RecipePhotoVideoActivity screen, File video) throws Exception {
        screen.findViewById(R.id.img_add_video).performClick();
        // Item 1 of the source dialog is the library, as for photos.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Intent chooser = shadowOf(screen).getNextStartedActivityForResult().intent;
        shadowOf(screen).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(video)));
        idle(100);
    }

    private MediaRelation relation(String userId, long time) {
        // Null until the screen has stored a relation for that photo.
        return offMain(() -> GlobalApplication.getDao().findMediaRelation(userId, RECIPE, time));
    }

    /** The user database is read off the main thread, as the app reads it. */
    static <T> T offMain(Callable<T> read) {
        try {
            // `get` blocks until the read finishes; any failure, including the read's own
            // exception wrapped by the executor, becomes an `AssertionError`.
            return Executors.newSingleThreadExecutor().submit(read).get();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Waits for the grid to show the cells of these users, in this order. */
    private static void shows(Activity screen, int gridId, String... userNames) throws InterruptedException {
        List<String> expected = Arrays.asList(userNames);
        // Up to 100 rounds of 100 ms, about ten seconds, before the final assertion reports the
        // difference.
        for (int i = 0; i < 100 && !names(screen, gridId).equals(expected); i++) {
            idle(100);
        }
        assertEquals(expected, names(screen, gridId));
    }

    /** The user names of the grid's cells, in order. */
    private static List<String> names(Activity screen, int gridId) {
        RecyclerView grid = screen.findViewById(gridId);
        // An exact 1080x4000 layout binds a view holder for every cell these tests create.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 4000);
        List<String> names = new ArrayList<>();
        // A hidden grid, or one with no adapter yet, yields an empty list, which `shows` and
        // `waitFor` treat as not ready.
        for (int i = 0; grid.getVisibility() == View.VISIBLE && grid.getAdapter() != null && i < grid.getAdapter().getItemCount(); i++) {
            // Each user's name is read from the cell's `media_count` view.
            names.add(((TextView) grid.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.media_count)).getText().toString());
        }
        return names;
    }

    private static View cell(Activity screen, String userName) {
        RecyclerView grid = screen.findViewById(R.id.recycler_photos);
        // A missing name gives -1, then a null view holder, and the test fails with an exception.
        int position = names(screen, R.id.recycler_photos).indexOf(userName);
        return grid.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void option(Activity screen, String userName, int itemId) throws Exception {
        cell(screen, userName).findViewById(R.id.more_button).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // The menu's listener is called directly with the item taken from that menu, without
        // showing the popup.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(itemId));
        idle(300);
    }

    static void idle(int millis) throws InterruptedException {
        // `millis / 50` rounds; each sleeps 50 ms so other threads can run, then advances the main
        // looper by 50 ms. For example, 300 gives six rounds, and anything below 50 does nothing.
        for (int i = 0; i < millis / 50; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Same bound as `shows`: up to 100 rounds of 100 ms before the condition is asserted.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            idle(100);
        }
        assertTrue(condition.getAsBoolean());
    }
}
