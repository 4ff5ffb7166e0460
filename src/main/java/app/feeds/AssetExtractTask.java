/*
 * Swaps in a language module: in the background it deletes the old chefchili.db in the app's files
 * folder, copies user.db from the assets if it is missing, and unzips the given stream into that
 * folder. On success it saves the chosen language from the args bundle, applies the locale, resets
 * the database and cache singletons and may rebuild base data. Back on the main thread it gathers
 * the four home filter lists and starts FilterApplyTask. It reads them from saved preferences for
 * anonymous users and from the Firestore filter document otherwise. That task writes the filters,
 * refreshes app state and then reports the extracted flag to the listener or, with no listener,
 * finishes the Activity with it as a result.
 */
package app.feeds;

import database.AppDatabase;
import database.CacheManager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.util.Log;

import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.utils.AppUtils;
import cc.seltavik.com.chefchili.utils.ChannelFirestoreHelper;

import com.seltavik.cc.cakesNConfectioneries.R;

import callbacks.ExtractionListener;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class AssetExtractTask extends BackgroundTask {
    /**
     * Consumed once by unzipStream, which closes it through the ZipInputStream, so a task instance
     * can extract only once.
     */
    private final InputStream assetStream;
    private final Bundle args;
    private final SharedPreferences.Editor editor;
    private final Context context;
    private SharedPreferences prefs;
    /**
     * Written in doInBackground and read later by FilterApplyTask's onPostExecute, which reports
     * it to the listener or the Activity result.
     */
    private boolean extracted;
    /**
     * May be null; the context must then be an Activity, since FilterApplyTask casts it and
     * finishes it.
     */
    private final ExtractionListener callback;

    public AssetExtractTask(Context context, InputStream assetStream, Bundle args, ExtractionListener callback) {
        this.context = context;
        this.assetStream = assetStream;
        editor = GlobalApplication.getPreferences(context).edit();
        this.args = args;
        this.callback = callback;
        prefs = GlobalApplication.getPreferences(context);
    }

    /**
     * Copies the asset with the same name into targetDir. Failures are logged, not thrown, and give
     * false; a copy that breaks off deletes its partial file.
     */
    private boolean copyAsset(String targetDir, String fileName) {
        AssetManager assetManager = context.getAssets();
        try {
            InputStream in = assetManager.open(fileName);
            File outFile = new File(targetDir, fileName);
            OutputStream out = new FileOutputStream(outFile);
            // copyStream closes both streams itself, so the close calls below run on streams that
            // are already closed; on failure only the partial file is removed.
            if (!copyStream(in, out)) {
                outFile.delete();
                return false;
            }

            in.close();
            out.flush();
            out.close();
            return true;
        } catch (IOException e) {
            Log.e("tag", "Failed to copy asset file: " + fileName, e);
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Closes both streams when it finishes, so callers must not reuse them. A read or write error
     * ends the copy early, is logged and gives false.
     */
    private boolean copyStream(InputStream in, OutputStream out) {
        // Copies 1 KB per read: a 3000-byte asset is written as 1024, 1024 and 952 bytes before
        // read returns -1.
        byte[] buffer = new byte[1024];
        int read;
        boolean copied = false;
        try {
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            copied = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                in.close();
                out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return copied;
    }

    /**
     * Writes every entry of the zip stream under destinationPath and gives true only if the whole
     * stream was read without an exception; entries skipped by the path check below do not make it
     * false.
     */
    private boolean unzipStream(InputStream assetStream, String destinationPath) {
        boolean status = false;
        File entryFile;
        try {
            ZipInputStream zis = new ZipInputStream(assetStream);
            ZipEntry ze = zis.getNextEntry();
            int count;
            byte[] buffer = new byte[1024];
            while (ze != null) {
                entryFile = new File(destinationPath, ze.getName());

                System.out.println("Asset path file:" + entryFile.getPath() + " file exists:" + entryFile.exists());
                // Entries are written only when their canonical path lies under destinationPath;
                // doInBackground passes a canonical path ending in '/', so a name like "../x.db"
                // resolves outside it and is skipped.
                boolean valid = entryFile.getCanonicalPath().startsWith(destinationPath);

                if (valid) {
                    // Creates the parent folders of nested names such as "img/a.png" before the
                    // file is opened.
                    new File(entryFile.getParent()).mkdirs();
                    FileOutputStream fileOutputStream = null;
                    // If opening fails, up to two more attempts open the same destination path;
                    // when all three fail the stream stays null and the first write throws, which
                    // ends the whole extraction with false through the outer catch.
                    try {
                        fileOutputStream = new FileOutputStream(entryFile);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();

                        try {
                            File retryFile = new File(destinationPath, ze.getName());
                            fileOutputStream = new FileOutputStream(retryFile);
                        } catch (FileNotFoundException e1) {
                            e1.printStackTrace();

                            try {
                                File retryFile = new File(destinationPath, ze.getName());
                                fileOutputStream = new FileOutputStream(retryFile);
                            } catch (FileNotFoundException e2) {
                                e2.printStackTrace();
                            }

                        }

                    }
                    // read returns only the current entry's bytes and -1 at its end, so this loop
                    // copies one entry and getNextEntry then moves on.
                    while ((count = zis.read(buffer)) > 0) {

                        fileOutputStream.write(buffer, 0, count);
                    }
                    fileOutputStream.close();
                }

                ze = zis.getNextEntry();
            }
            zis.closeEntry();
            zis.close();
            status = true;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return status;

    }

    /**
     * Reads a saved filter list with getSavedFilterSelections, falls back to getSavedFilters if
     * that throws, and returns an empty list if both throw, so it does not throw itself.
     */
    private ArrayList loadFilterList(String spKey, String columnName, boolean checkForEthnicityList) {
        ArrayList list;
        try {
            list = AppUtils.getSavedFilterSelections(prefs, spKey, context, columnName, checkForEthnicityList);
        } catch (Exception e) {
            try {
                list = AppUtils.getSavedFilters(prefs, spKey, context, columnName, checkForEthnicityList);
            } catch (Exception fallbackException) {
                list = new ArrayList();
            }
        }
        return list;
    }

    /**
     * Receives the result of loadHomeFilter; either way exactly one FilterApplyTask is started,
     * with four empty lists when status is false.
     */
    private void applyFilters(boolean status, com.google.firebase.firestore.DocumentSnapshot filter) {
        if (status) {
            ArrayList allergyList = newList();
            ArrayList cuisineList = newList();
            ArrayList courseList = newList();
            ArrayList dietList = newList();
            // The four reads run in order, so an exception keeps the lists already read and leaves
            // the rest empty: if the cuisine read throws, allergy keeps its values while cuisine,
            // course and diet stay empty.
            try {
                allergyList = AppUtils.getFilterSelectionsFromSnapshot(context, filter, "filter_allergy", "food_type", false);
                cuisineList = AppUtils.getFilterSelectionsFromSnapshot(context, filter, "filter_cuisine", "ethnicity", true);
                courseList = AppUtils.getFilterSelectionsFromSnapshot(context, filter, "filter_course", "course", false);
                dietList = AppUtils.getFilterSelectionsFromSnapshot(context, filter, "filter_diet", "type_of_diet", false);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            // Home filter values read from the loaded filter document
            new FilterApplyTask(allergyList, cuisineList, courseList, dietList).execute();
        } else {
            // Filter could not be loaded, continue with empty lists
            new FilterApplyTask(newList(), newList(), newList(), newList()).execute();
        }
    }

    private ArrayList newList() {
        return new ArrayList();
    }

    @Override
    protected void doInBackground() {


        // A canonical path with a trailing '/' is used so the prefix check in unzipStream compares
        // paths of the same form; the fallback uses the plain files folder path.
        String destPath;
        try {
            destPath = context.getFilesDir().getCanonicalPath() + '/';
        } catch (IOException e) {
            e.printStackTrace();
            destPath = context.getFilesDir() + "/";
        }

        // Any existing chefchili.db is deleted before extraction; the log after unzipStream shows
        // whether the file exists again afterwards.
        File dbFile = new File(destPath, "chefchili.db");
        boolean isDbDeleted = false;
        if (dbFile.exists()) {
            isDbDeleted = dbFile.delete();
        }
        System.out.println("Existing DB deleted:" + dbFile + " " + isDbDeleted);
        try {
            File userDbFile = new File(context.getFilesDir() + "/", "user.db");
            // The asset copy is tried until user.db is present in the files directory, or until
            // a copy fails.
            if (!userDbFile.exists()) {
                while (true) {
                    userDbFile = new File(context.getFilesDir() + "/user.db");
                    if (userDbFile.exists()) {
                        break;
                    } else if (!copyAsset(context.getFilesDir() + "/", "user.db")) {
                        break;
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // extracted is false when unzipStream threw at any point, and then none of the preference,
        // locale or database steps below run.
        extracted = unzipStream(assetStream, destPath);
        System.out.println("Asset extraction complete, status:" + extracted + " file:" + dbFile + " exists:" + dbFile.exists());

        if (extracted) {
            // The chosen language is copied from the args bundle and the language-choice flags are
            // set, all in one apply.
            editor.putString("sp_selected_app_language", args.getString("sp_selected_app_language"))
                    .putString("sp_selected_app_language_path_part", args.getString("sp_selected_app_language_path_part"))
                    .putString("sp_selected_app_language_locale", args.getString("sp_selected_app_language_locale"))
                    .putBoolean("is_user_language_added_to_firebase", false)
                    .putBoolean("is_language_preference_asked", true)
                    .putBoolean("is_post_language_change_call", false)
                    .apply();
            AppUtils.applySelectedLocale(context);
            // The resets run after the new files are unzipped and before getInstance below, so the
            // base-data setup uses the instance obtained after the reset.
            AppDatabase.resetInstance();
            CacheManager.resetInstance();
            // Base data is rebuilt unless the call comes from the splash screen and the flag is
            // true, with true as the default when unset: splash with the flag unset skips it,
            // splash with the flag false runs it, any other caller runs it.
            if (!(args.getBoolean("is_from_splash") && prefs.getBoolean("is_language_preference_asked_after_locale_change", true))) {
                System.out.println("Asset extraction complete, updateRoomData called");
                AppDatabase.getInstance(context).setupBaseData(true, context.getResources().getString(R.string.base_ingredient_default_type));
            }

            // Set after the check above, so a later splash-screen extraction skips the rebuild.
            editor.putBoolean("is_language_preference_asked_after_locale_change", true).apply();
        }
    }

    @Override
    protected void onPostExecute() {
        // Runs on the main thread after doInBackground; with no home filter applied the filter
        // task still runs, with empty lists, so the result is still reported.
        if (prefs.getBoolean("sp_home_filter_applied", false)) {
            if (ChannelFirestoreHelper.isAnonymousUser()) {
                ArrayList allergyList = newList();
                ArrayList cuisineList = newList();
                ArrayList courseList = newList();
                ArrayList dietList = newList();
                try {
                    // Each loadFilterList call catches its own failures, so a failing list comes
                    // back empty while the others keep their values.
                    cuisineList = loadFilterList("sp_home_filter_cuisine_list", "ethnicity", true);
                    allergyList = loadFilterList("sp_home_filter_allergy_list", "food_type", false);
                    courseList = loadFilterList("sp_home_filter_course_list", "course", false);
                    dietList = loadFilterList("sp_home_filter_diet_list", "type_of_diet", false);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                // Home filter values read from the saved preferences
                new FilterApplyTask(allergyList, cuisineList, courseList, dietList).execute();
            } else {
                // loadHomeFilter answers through this callback; FilterApplyTask starts from
                // applyFilters only once the callback runs.
                ChannelFirestoreHelper.loadHomeFilter(false, (status, filterObj) -> applyFilters(status, filterObj));
            }
        } else {
            // home filter not applied, start filter tasks with empty lists
            new FilterApplyTask(newList(), newList(), newList(), newList()).execute();
        }
    }

    @Override
    protected void onPreExecute() {
        if (callback != null) {
            callback.onExtractionStart();
        }
    }

    /**
     * Second background step, holding the four filter lists; its onPostExecute is where the outer
     * task's result is reported.
     */
    private class FilterApplyTask extends BackgroundTask {
        private final ArrayList allergyList;
        private final ArrayList cuisineList;
        private final ArrayList courseList;
        private final ArrayList dietList;

        public FilterApplyTask(ArrayList allergyList, ArrayList cuisineList, ArrayList courseList, ArrayList dietList) {
            this.allergyList = allergyList;
            this.cuisineList = cuisineList;
            this.courseList = courseList;
            this.dietList = dietList;
        }

        @Override
        protected void doInBackground() {
            if (prefs.getBoolean("sp_home_filter_applied", false)) {
                // The database call takes cuisine, allergy, diet, course, an order different from
                // the constructor's allergy, cuisine, course, diet.
                AppDatabase.getInstance(context).updateHomeFilter(cuisineList, allergyList, dietList, courseList);
            }
            GlobalApplication.refreshAppState();
            // Recalculate keto phase counts so category tables reflect the new language
            if (GlobalApplication.isKetoEnabled(context)) {
                AppDatabase.getInstance(context).updateKetoPhaseCounts();
                System.out.println("Keto phase count updated in category tables on language change");
            }
        }

        @Override
        protected void onPostExecute() {
            // Without a listener the context is cast to Activity, which is finished with RESULT_OK
            // and the extracted flag under "bk_is_module_extracted", whatever that flag's value.
            if (callback == null) {
                Intent intent = new Intent();
                intent.putExtra("bk_is_module_extracted", extracted);
                Activity activity = (Activity) context;
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
            } else {
                callback.onExtractionComplete(extracted);
            }
        }

        @Override
        protected void onPreExecute() {

        }
    }
}
