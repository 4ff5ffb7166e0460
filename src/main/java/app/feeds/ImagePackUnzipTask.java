/*
 * Unpacks a downloaded image-pack zip into the app's image folder. onPreExecute sets the
 * unzippingStatus flag and shows a notification. In the background, only when the saved "url"
 * preference matches the fixed address, the zip under destDir is extracted, the image folder's
 * files are counted, the zip is deleted and the preference flags are updated. A final notification
 * reports success only when extraction worked and the folder holds more than ten files; otherwise
 * an error notice is shown and, for one stored download id, the download is started again. The
 * progress field carries the highest percentage reached between calls to reportProgress.
 */
package app.feeds;

import android.content.Context;
import android.content.SharedPreferences;

import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.utils.AppUtils;

import com.seltavik.cc.cakesNConfectioneries.R;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class ImagePackUnzipTask extends BackgroundTask {
    private final String destDir;
    private final SharedPreferences prefs;
    private final Context context;
    private boolean extracted;
    /**
     * Highest percentage reported so far; it only rises, so each percentage is announced at most
     * once.
     */
    private int progress;

    public ImagePackUnzipTask(Context context, String destDir) {
        System.out.println("UnzipAsyncTask called, path:" + destDir);
        this.destDir = destDir;
        this.context = context;
        prefs = GlobalApplication.getPreferences(context);
        // The selected locale is applied in the constructor, before any getString call this task
        // makes.
        AppUtils.applySelectedLocale(context);
    }

    private void extractImagePack() {

        int folderFileCount = 0;
        String zipFilePath = null;
        try {
            String targetLocation = GlobalApplication.getImageFolderPath(context);
            // Without a match the block is skipped, so extracted stays false, the file count stays
            // 0 and the error path below runs; unzippingStatus then keeps the value set in
            // onPreExecute.
            if (prefs.getString("url", "").equalsIgnoreCase("https://media-storage-host.example/app_media_bucket/cc_cake_and_bakes_recipe.zip")) {
                // file name part of the download URL
                zipFilePath =
                        destDir + "/" + "https://media-storage-host.example/app_media_bucket/cc_cake_and_bakes_recipe.zip".substring(52);
                try {
                    extracted = extractZip(context, zipFilePath, targetLocation);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    // Counts only direct children of the image folder, including files that were
                    // there before this extraction.
                    File newFilesLocation = new File(targetLocation);
                    if (newFilesLocation.exists() && newFilesLocation.isDirectory()) {
                        File[] listing = newFilesLocation.listFiles();
                        folderFileCount = listing.length;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                System.out.println("Image pack extraction completed, status:" + extracted + " , files count:" + folderFileCount);
                // If the path is not found, the same path with "%20" replaced by spaces is tried,
                // matching the lookup in extractZip.
                File zipFile = new File(zipFilePath);
                if (!zipFile.exists()) {
                    String changedPath = zipFile.getAbsolutePath().replace("%20", " ");
                    zipFile = new File(changedPath);
                }
                try {
                    boolean deleted = false;
                    if (zipFile.exists()) {
                        deleted = zipFile.delete();
                    }
                    System.out.println("Post extraction: image pack deleted:" + zipFile + " " + deleted);
                } catch (Exception e) {
                    System.out.println("Post extraction: image pack delete error:" + zipFile);
                    e.printStackTrace();
                }
                if (extracted) {
                    prefs.edit().putBoolean("spVarientImagePackageDownloaded", true).apply();
                }
                // unzippingStatus is cleared whether or not extraction succeeded; the catch below
                // clears it too when an exception escapes.
                prefs.edit().putBoolean("unzippingStatus", false).apply();
            }
        } catch (Exception e) {
            prefs.edit().putBoolean("unzippingStatus", false).apply();
            e.printStackTrace();
        }

        String message;
        // Success needs both conditions: an extraction that returns true but leaves 8 files in the
        // folder still gives the error message.
        if (extracted && folderFileCount > 10) {
            message = context.getString(R.string.unzip_complete_notification_msg);
        } else {
            message = context.getString(R.string.db_extraction_error_msg);
            long downloadId = prefs.getLong("downLoadId", 0);
            System.out.println("Image pack extraction completed, status:" + extracted + " , files count:" + folderFileCount + ", downloadId:" + downloadId);
            // The download restarts only when the stored id equals this value; with no stored id
            // the default 0 skips it.
            if (downloadId == 99999) {
                System.out.println("Image pack extraction FAIL, restarting image download from cloud");
                AppUtils.startImagePackDownload(context, false);
            }
        }
        // Uses id 1456, the same id as the start and progress notices.
        AppUtils.showDailyNotification(context, message, 1456, 0, false);
        System.out.println("Image pack extraction completed, status:" + message);
    }

    /**
     * Returns false for a null path or when neither the given path nor its "%20"-to-space form
     * exists.
     */
    private boolean extractZip(Context context, String zippedFileName, String targetLocationName) {
        System.out.println("Zip to extract:" + zippedFileName + " --- location:" + targetLocationName);
        boolean unzipped = false;
        if (zippedFileName == null) {
            return false;
        }
        File zipFile = new File(zippedFileName);
        if (!zipFile.exists()) {
            String changedPath = zippedFileName.replace("%20", " ");
            zipFile = new File(changedPath);
        }
        if (!zipFile.exists()) {
            System.out.println("image pack file not exists at location:" + zipFile.getAbsolutePath());
        } else {
            System.out.println("image pack, file exists at location, size:" + zipFile.length());
            unzipped = unzipFile(context, targetLocationName, zipFile);
        }
        return unzipped;
    }

    private void reset() {
    }

    /**
     * Runs on the calling thread before the background work starts.
     */
    private void markUnzipping() {
        prefs.edit().putBoolean("unzippingStatus", true).apply();
        AppUtils.showDailyNotification(context, context.getString(R.string.unzipping_notification_msg), 1456, 0, false);
    }

    /**
     * count is the number of zip entries seen so far and fileSize is the compressed zip length in
     * bytes.
     */
    private void reportProgress(Context context, int count, long fileSize) {
        if (count % 200 == 0) {
            System.out.print(" Image pack, count:" + count);
        }
        try {
            // For example 10 entries in a 4,000,000-byte zip give 10 * 100000 * 20 / 4,000,000 =
            // 5, so progress becomes 5 and, being a multiple of 5 between 0 and 100, is shown in
            // the notification as 5%.
            long progressValue = count * 100000 * 20L / fileSize;
            if (progressValue > progress) {
                progress = (int) progressValue;
                if (progress % 5 == 0) {
                    System.out.println("Image pack, progress: " + progress + "% ");
                    if (progress > 0 && progress < 100) {
                        AppUtils.showDailyNotification(context, context.getString(R.string.unzipping_notification_msg) + " : " + progress + "%", 1456, progress, false);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the zip file entry by entry into destPath and returns true only if it reached the end
     * without an IOException; skipped entries do not change the result.
     */
    private boolean unzipFile(Context context, String destPath, File zipFile) {
        boolean success = false;
        try {
            BufferedInputStream input;
            FileOutputStream output;
            byte[] buffer;
            long size = zipFile.length();
            int count = 0;
            input = new BufferedInputStream(new FileInputStream(zipFile));
            ZipInputStream stream = new ZipInputStream(input);
            ZipEntry entry = stream.getNextEntry();
            // Copies 6 KB per read.
            buffer = new byte[6 * 1024];
            while (entry != null) {
                String fileName;
                fileName = entry.getName();
                // Every entry counts toward progress, including folders and entries skipped by the
                // path check.
                ++count;
                reportProgress(context, count, size);
                File file = new File(destPath, fileName);
                String canonicalPath = file.getCanonicalPath();
                // Entries whose canonical path does not start with destPath, for example names
                // containing "../", are not written. Folder entries are made by the mkdirs below.
                if (canonicalPath.startsWith(destPath) && !entry.isDirectory()) {
                    String parentDir = file.getParent();
                    if (parentDir != null) {
                        File directory = new File(parentDir);
                        directory.mkdirs();
                    }
                    output = null;
                    // If opening fails, two more attempts open the same path; if all fail, the
                    // first write throws a NullPointerException that this method does not catch,
                    // and extractImagePack's catch leaves extracted false.
                    try {
                        output = new FileOutputStream(file);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                        try {
                            File fallback = new File(destPath, entry.getName());
                            output = new FileOutputStream(fallback);
                        } catch (FileNotFoundException e2) {
                            e2.printStackTrace();
                            try {
                                File fallback = new File(destPath, entry.getName());
                                output = new FileOutputStream(fallback);
                            } catch (FileNotFoundException e3) {
                                e3.printStackTrace();
                            }
                        }
                    }
                    int length;
                    // read returns only the current entry's bytes, so this loop copies one entry
                    // before getNextEntry moves on.
                    while ((length = stream.read(buffer)) > 0) {
                        output.write(buffer, 0, length);
                    }
                    output.close();
                }
                entry = stream.getNextEntry();
            }
            stream.closeEntry();
            stream.close();
            success = true;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return success;
    }

    @Override
    protected void doInBackground() {
        extractImagePack();
    }

    @Override
    protected void onPostExecute() {
        reset();
    }

    @Override
    protected void onPreExecute() {
        markUnzipping();
    }
}
