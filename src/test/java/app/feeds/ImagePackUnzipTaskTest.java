/*
 * Drives the image-pack flow end to end. startImagePackDownload stores a download id, and the test
 * writes a zip where DownloadManager would place it. It then broadcasts ACTION_DOWNLOAD_COMPLETE
 * with that id and waits until notification 1456 shows the unzip-complete text. The first test
 * checks the file count, the zip's removal, two preference flags and the notification's tap
 * target; the second checks that directory entries become folders.
 */
package app.feeds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.DownloadManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import cc.seltavik.com.chefchili.activity.SplashActivity;
import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.utils.AppUtils;

import com.seltavik.cc.cakesNConfectioneries.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class ImagePackUnzipTaskTest {

    @Test
    public void downloadedImagePackIsUnzippedIntoTheImageFolder() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SharedPreferences prefs = GlobalApplication.getPreferences(app);
        // Twelve flat names, recipe_0.jpg to recipe_11.jpg, so the image folder must end up
        // holding exactly 12 entries.
        String[] names = new String[12];
        for (int i = 0; i < 12; i++) {
            names[i] = "recipe_" + i + ".jpg";
        }

        File zip = unzipDownloadedPack(app, names);

        File images = new File(GlobalApplication.getImageFolderPath(app));
        assertEquals(12, images.list().length);
        assertTrue(new File(images, "recipe_5.jpg").exists());
        // The downloaded zip must be deleted once its contents are unpacked.
        assertFalse(zip.exists());
        // Read with a default of true, so a missing key fails just as a status left on would.
        assertFalse(prefs.getBoolean("unzippingStatus", true));
        assertTrue(prefs.getBoolean("spVarientImagePackageDownloaded", false));
        assertEquals(app.getString(R.string.unzip_complete_notification_msg), text(app.getSystemService(NotificationManager.class)));
        // Notification id 1456 is also the one the helper polls; tapping it must open
        // SplashActivity.
        Notification done = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(1456);
        assertEquals(SplashActivity.class.getName(), shadowOf(done.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void folderEntriesOfThePackBecomeFolders() throws Exception {
        Application app = RuntimeEnvironment.getApplication();

        // A directory entry comes before a file inside it, alongside one top-level file, so both
        // nested and flat paths are covered.
        unzipDownloadedPack(app, "cakes/", "cakes/recipe_1.jpg", "recipe_2.jpg");

        File images = new File(GlobalApplication.getImageFolderPath(app));
        assertTrue(new File(images, "cakes").isDirectory());
        assertTrue(new File(images, "cakes/recipe_1.jpg").isFile());
        assertTrue(new File(images, "recipe_2.jpg").isFile());
    }

    private static File unzipDownloadedPack(Application app, String... names) throws Exception {
        // Granted so that the unzip notifications can be posted, since the helper's wait depends
        // on seeing them.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        SharedPreferences prefs = GlobalApplication.getPreferences(app);

        AppUtils.startImagePackDownload(app, false);
        // The broadcast below must carry this same id to be treated as the pack's download.
        assertTrue(prefs.contains("downLoadId"));
        long downloadId = prefs.getLong("downLoadId", -1);

        // DownloadManager's file, in the external files dir under the pack's name
        File zip = new File(app.getExternalFilesDir(null), "cc_cake_and_bakes_recipe.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            for (int i = 0; i < names.length; i++) {
                out.putNextEntry(new ZipEntry(names[i]));
                // Directory entries, whose names end in "/", get no bytes; each file gets four
                // bytes starting with its index, so names[2] holds {2, 1, 2, 3}.
                if (!names[i].endsWith("/")) {
                    out.write(new byte[]{(byte) i, 1, 2, 3});
                }
                out.closeEntry();
            }
        }
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, downloadId));
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        String complete = app.getString(R.string.unzip_complete_notification_msg);
        // Waits up to 250 rounds of 20 ms for the completion text; if it never appears, the method
        // still returns and the caller's assertions fail.
        for (int i = 0; i < 250 && !complete.equals(text(notifications)); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return zip;
    }

    private static String text(NotificationManager notifications) {
        // Null while no notification with id 1456 exists; a null content text becomes the string
        // "null" through String.valueOf, which never matches the completion message.
        Notification n = shadowOf(notifications).getNotification(1456);
        return n == null ? null : String.valueOf(shadowOf(n).getContentText());
    }
}
