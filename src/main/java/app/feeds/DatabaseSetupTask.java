/*
 * Prepares the local databases, images and home filter state for SplashActivity. doInBackground
 * copies the user.db asset if it is absent and records the app version. It then either extracts
 * images and rebuilds base data (no chefchili.db, or a flagged update) or rebuilds after a
 * language change, and updateDatabase sets dbReady once base data is set up. onPostExecute reads
 * dbReady: a logged-in user with a ready database goes through restoreHomeFilter and
 * applyHomeFilter to FilterSaveTask, whose onPostExecute finishes setup; otherwise display flags
 * are saved and activity.onSetupFinished is called at once. The single editor made in the
 * constructor is shared by all these steps.
 */
package app.feeds;

import database.AppDatabase;
import database.CacheManager;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.util.Log;
import android.view.View;

import cc.seltavik.com.chefchili.activity.SplashActivity;
import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.dto.FilterSelection;
import cc.seltavik.com.chefchili.utils.AppUtils;
import cc.seltavik.com.chefchili.utils.ChannelFirestoreHelper;

import com.seltavik.cc.cakesNConfectioneries.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class DatabaseSetupTask extends BackgroundTask {
    /**
     * Also serves as the Context, and supplies the update flags, the version code and the progress
     * view.
     */
    private final SplashActivity activity;
    /**
     * Created once from prefs and reused by every write in this task and in FilterSaveTask.
     */
    private final SharedPreferences.Editor prefsEditor;
    private final SharedPreferences prefs;
    private final Context context;
    private final String dbPath;
    private final boolean languageChanged;

    // local state set during execution
    private String externalDir;
    /**
     * True only after setupBaseData returns in updateDatabase. With an existing database, no
     * flagged update and no language change, updateDatabase is never called, so this stays false
     * and onPostExecute skips the filter restore.
     */
    private boolean dbReady = false;

    public DatabaseSetupTask(SplashActivity activity, String dbPath, boolean languageChanged) {
        this.activity = activity;
        this.context = activity;
        this.prefs = GlobalApplication.getPreferences(activity);
        this.prefsEditor = prefs.edit();
        this.dbPath = dbPath;
        this.languageChanged = languageChanged;
    }

    /**
     * Copies an asset into destDir under the same name. Failures are logged and give false; a copy
     * that breaks off deletes its partial file. copyStream already closes both streams, so the
     * close calls after it are repeats.
     */
    private boolean copyAssetFile(String destDir, String assetName) {
        InputStream is = null;
        OutputStream os = null;
        AssetManager assetManager = context.getAssets();
        try {
            is = assetManager.open(assetName);
            // The destination keeps the asset's name, so copying "user.db" into the files
            // directory creates files/user.db, which doInBackground's loop then finds.
            File dest = new File(destDir, assetName);
            os = new FileOutputStream(dest);
            if (!copyStream(is, os)) {
                dest.delete();
                return false;
            }
            is.close();
            os.flush();
            os.close();
            return true;
        } catch (IOException e) {
            // Open and stream-creation failures land here and give false, so a missing asset ends
            // doInBackground's user.db loop on the first attempt.
            Log.e("tag", "Failed to copy asset file: " + assetName, e);
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * externalDir is assigned on the extraction and language-change branches of doInBackground.
     */
    private void copyHtmlAssets() {
        try {
            // Each copy's result is ignored, so a failed disclaimer.html copy does not stop
            // faq.html.
            copyAssetFile(externalDir, "disclaimer.html");
            copyAssetFile(externalDir, "faq.html");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies in 1 KB chunks until read returns -1. Both streams are closed even when a read or
     * write fails, which then gives false.
     */
    private boolean copyStream(InputStream is, OutputStream os) {
        byte[] buffer = new byte[1024];
        boolean copied = false;
        try {
            int length;
            // Each read fills up to 1024 bytes and only length bytes are written, so a short final
            // read is not padded.
            while ((length = is.read(buffer)) != -1) {
                os.write(buffer, 0, length);
            }
            copied = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                is.close();
                os.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return copied;
    }

    private void ensureExternalDir() {
        // getExternalFilesDir returns null when shared storage is unavailable; the app's internal
        // files directory is used instead.
        File fDir = context.getExternalFilesDir(null);
        if (fDir == null) {
            try {
                System.out.println(context.getString(R.string.no_sd_card_found_error_msg));
            } catch (Exception e) {
                e.printStackTrace();
            }
            fDir = new File(context.getFilesDir() + "/");
        }
        // The stored path is replaced only when it differs. When faq.html is not yet in that
        // directory, the activity is told that the HTML files must be copied.
        if (!GlobalApplication.getExternalDirPath(context).equals(fDir.getPath())) {
            File f = new File(fDir, "faq.html");
            GlobalApplication.setExternalDirPath(context, fDir.getAbsolutePath() + "/");
            if (!f.exists()) {
                activity.setHtmlCopyRequired(true);
            }
        }
    }

    private void updateDatabase(String dbPath, boolean isPostLanguageChangeCall) {
        String dbDirPath;
        try {
            // The canonical form resolves links in the files path; if that fails, the plain path
            // is used.
            dbDirPath = context.getFilesDir().getCanonicalPath() + "/";
        } catch (IOException e) {
            e.printStackTrace();
            dbDirPath = context.getFilesDir() + "/";
        }

        File dbFile = new File(dbDirPath, "chefchili.db");
        // Reset first, so a thrown exception or a call that matches neither branch leaves the
        // database marked not ready.
        dbReady = false;

        // A path change or flagged update takes precedence; isPostLanguageChangeCall is checked
        // only when neither flag is set.
        if (activity.isDbPathChanged() || activity.isDbUpdateAvailable()) {
            try {
                System.out.println("db update available: isDbPathChanged || isDbUpdateAvailable");
                // The cache manager's open database and cached data are released only when a
                // database file is already there.
                if (dbFile.exists()) {
                    CacheManager.getInstance(context).closeDatabase();
                    CacheManager.getInstance(context).clearCache();
                    CacheManager.getInstance(context).resetState();
                }
                if (!prefs.getBoolean("sp_module_extracted", false)) {
                    dbFile.exists();
                }
                // Singletons are reset unless the module is marked extracted, so the following
                // getInstance call builds a fresh instance.
                if (!prefs.getBoolean("sp_module_extracted", false)) {
                    AppDatabase.resetInstance();
                    CacheManager.resetInstance();
                }
                // The first argument is false here and true on the language-change branch. The
                // default ingredient type comes from resources, so it follows the current locale.
                AppDatabase.getInstance(context).setupBaseData(false, context.getResources().getString(R.string.base_ingredient_default_type));
                dbReady = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (isPostLanguageChangeCall) {
            try {
                System.out.println("db update available: isPostLanguageChangeCall");
                if (!prefs.getBoolean("sp_module_extracted", false)) {
                    AppDatabase.resetInstance();
                    CacheManager.resetInstance();
                }
                // Same setup as the update branch, but with true as the first argument and without
                // releasing the cache manager first.
                AppDatabase.getInstance(context).setupBaseData(true, context.getResources().getString(R.string.base_ingredient_default_type));
                dbReady = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Extracts every file entry of the zip asset below outputDirectory, creating parent dirs. Entries
     * whose canonical path does not start with outputDirectory are skipped. outputDirectory must
     * therefore be canonical, or every entry is skipped. Any exception stops the remaining
     * entries.
     */
    private void unzipImages(String zipAssetName, String outputDirectory) {
        try {
            InputStream inputStream = context.getResources().getAssets().open(zipAssetName);
            ZipInputStream zipStream = new ZipInputStream(inputStream);
            ZipEntry zEntry = zipStream.getNextEntry();
            byte[] buffer = new byte[1024];
            while (zEntry != null) {
                File file = new File(outputDirectory, zEntry.getName());
                // Example: an entry named "../x.png" canonicalizes to the parent of
                // outputDirectory, fails startsWith and is not written. Directory entries are
                // skipped because each file creates its own parents.
                if (file.getCanonicalPath().startsWith(outputDirectory) && !zEntry.isDirectory()) {
                    // Creates the entry's parent folders, such as "a/b" for the entry "a/b/c.png".
                    new File(file.getParent()).mkdirs();
                    FileOutputStream fout = null;
                    try {
                        fout = new FileOutputStream(file);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                        File tempFile = new File(outputDirectory, zEntry.getName());
                        try {
                            fout = new FileOutputStream(tempFile);
                        } catch (FileNotFoundException e1) {
                            e1.printStackTrace();
                            File altFile = new File(outputDirectory, zEntry.getName());
                            try {
                                fout = new FileOutputStream(altFile);
                            } catch (FileNotFoundException e2) {
                                e2.printStackTrace();
                            }
                        }
                    }

                    int length;
                    // zipStream.read returns only the current entry's bytes until getNextEntry is
                    // called, so each file receives exactly its own entry's content.
                    while ((length = zipStream.read(buffer)) > 0) {
                        fout.write(buffer, 0, length);
                    }
                    fout.close();
                }
                zEntry = zipStream.getNextEntry();
            }
            zipStream.closeEntry();
            zipStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // -----------------------------------------------------------------------
    // Post-load home filter restore
    // -----------------------------------------------------------------------

    /**
     * When no Firestore filter was found, loads the 4 filter lists from local prefs
     * and saves them to Firestore; then starts FilterSaveTask to apply them to the DB.
     */
    private void applyHomeFilter(boolean isFireBaseFilterNotFound,
                                 ArrayList selectedCuisines, ArrayList selectedAllergies,
                                 ArrayList selectedCourses, ArrayList selectedDiets) {
        // When true, the lists passed in are replaced by those from prefs; when false, they are
        // applied unchanged and nothing is read or saved.
        if (isFireBaseFilterNotFound) {
            try {
                selectedCuisines = loadFilterList("sp_home_filter_cuisine_list",
                        "ethnicity", true, false);
                selectedAllergies = loadFilterList("sp_home_filter_allergy_list",
                        "food_type", false, true);
                selectedCourses = loadFilterList("sp_home_filter_course_list",
                        "course", false, false);
                selectedDiets = loadFilterList("sp_home_filter_diet_list",
                        "type_of_diet", false, false);

                // loadFilterList catches its own failures and returns an empty list, so all four
                // sizes are normally available here.
                System.out.println("HomeFilter: existing local filter available: selectedAllergies:" +
                        selectedAllergies.size() + " selectedCourses:" + selectedCourses.size() +
                        " selectedCuisines:" + selectedCuisines.size() + " selectedDiets:" + selectedDiets.size());
            } catch (Exception e) {
                System.out.println("HomeFilter: existing local filter: exception");
                e.printStackTrace();
            }
            try {
                // Anonymous or signed-out users keep the filter only in local prefs.
                if (ChannelFirestoreHelper.getCurrentUserId() != null && !ChannelFirestoreHelper.isAnonymousUser()) {
                    ChannelFirestoreHelper.saveFilterSelections(selectedAllergies, selectedCuisines, selectedCourses, selectedDiets, null);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Start FilterSaveTask to update DB with the resolved filter lists
        FilterSaveTask filterSaveTask = new FilterSaveTask(selectedAllergies, selectedCuisines, selectedCourses, selectedDiets);
        filterSaveTask.execute();
    }

    /**
     * Loads a saved filter list from prefs; on failure reads it manually,
     * fills in missing allergy ids and stores the list again.
     */
    private ArrayList loadFilterList(String prefKey, String columnName, boolean isCuisine, boolean isAllergy) {
        ArrayList list;
        try {
            list = AppUtils.getSavedFilterSelections(prefs, prefKey, context, columnName, isCuisine);
        } catch (Exception jsonEx) {
            System.out.println("HomeFilter: existing local filter EXCEPTION for:" + columnName + ", checking manually:" + jsonEx);
            try {
                list = AppUtils.getSavedFilters(prefs, prefKey, context, columnName, isCuisine);
                if (isAllergy) {
                    for (FilterSelection f : (ArrayList<FilterSelection>) list) {
                        // Only allergy entries with id 0 and a name are patched, matched by name
                        // ignoring case; any other name keeps id 0.
                        if (f.getId() == 0 && f.getName() != null) {
                            if (f.getName().equalsIgnoreCase("Nuts")) {
                                f.setId(52);
                            } else if (f.getName().equalsIgnoreCase("Dairy")) {
                                f.setId(8);
                            } else if (f.getName().equalsIgnoreCase("Seafood")) {
                                f.setId(6);
                            }
                        }
                    }
                }
                // The patched list is written back under the same key.
                AppUtils.saveJsonList(prefs, prefKey, list);
            } catch (Exception e) {
                System.out.println("HomeFilter: existing local filter manual EXCEPTION for:" + columnName + ":" + e);
                // When both readers fail, the list is empty, so that filter group applies nothing.
                list = newEmptyList();
            }
        }
        return list;
    }

    /**
     * Restores a previously saved home filter:
     *  - Guest user  → apply from local prefs only
     *  - Logged in → read from Firestore, fall back to local prefs
     *  - No filter saved but DB update available → apply from local prefs
     */
    private void restoreHomeFilter() {
        // Without the applied flag, only a flagged DB update triggers a restore from local prefs.
        // Otherwise nothing is applied here and setup finishes at once.
        if (!prefs.getBoolean("sp_home_filter_applied", false)) {
            if (activity.isDbUpdateAvailable()) {
                System.out.println("HomeFilter: On Update No filter found, checking from local pref");
                applyHomeFilter(true, newEmptyList(), newEmptyList(), newEmptyList(), newEmptyList());
            } else {
                saveDisplayPrefs();
                activity.onSetupFinished();
            }
            return;
        }

        // Read before any branch writes it, so the Firestore request below uses the value from
        // before this run.
        boolean appPathUsed = prefs.getBoolean("sp_home_filter_app_path_used", false);
        System.out.println("HomeFilter: filter found on firestore, App path used:" + appPathUsed);

        if (ChannelFirestoreHelper.isAnonymousUser()) {
            System.out.println("HomeFilter: Guest user checking from local pref");
            // Guest users mark the app path as used even though Firestore is not queried.
            prefsEditor.putBoolean("sp_home_filter_app_path_used", true).apply();
            applyHomeFilter(true, newEmptyList(), newEmptyList(), newEmptyList(), newEmptyList());
        } else {
            // The first argument stays true until a successful Firestore read or a guest run has
            // set sp_home_filter_app_path_used.
            ChannelFirestoreHelper.loadHomeFilter(!appPathUsed, (success, doc) -> {
                if (!success) {
                    System.out.println("HomeFilter: No filter found on firestore FAIL, checking from local pref");
                    applyHomeFilter(true, newEmptyList(), newEmptyList(), newEmptyList(), newEmptyList());
                    return;
                }

                // Set only after a successful read; a failed read leaves it unset, so the next run
                // passes true again.
                prefsEditor.putBoolean("sp_home_filter_app_path_used", true).apply();

                // Each list is read from its own document field together with the category column
                // for the local lookup; only cuisines pass true, as in the cuisine prefs load.
                ArrayList allergies = AppUtils.getFilterSelectionsFromSnapshot(context, doc, "filter_allergy", "food_type", false);
                ArrayList cuisines = AppUtils.getFilterSelectionsFromSnapshot(context, doc, "filter_cuisine", "ethnicity", true);
                ArrayList courses = AppUtils.getFilterSelectionsFromSnapshot(context, doc, "filter_course", "course", false);
                ArrayList diets = AppUtils.getFilterSelectionsFromSnapshot(context, doc, "filter_diet", "type_of_diet", false);

                // If firestore returned no lists, fall back to local pref
                boolean fallbackToLocal = allergies.isEmpty() && courses.isEmpty() && cuisines.isEmpty() && diets.isEmpty();
                if (fallbackToLocal) {
                    System.out.println("HomeFilter: No filter found on firestore, checking from local pref");
                } else {
                    System.out.println("HomeFilter: filter found on firestore, not checking from local pref");
                }

                // Example: a document with only diet entries gives fallbackToLocal false, so those
                // diets and three empty lists are applied and nothing is read from prefs.
                applyHomeFilter(fallbackToLocal, cuisines, allergies, courses, diets);
            });
        }
    }

    private ArrayList newEmptyList() {
        // Returns a fresh list on each call, so replacing one filter group never affects another.
        return new ArrayList();
    }

    private void saveDisplayPrefs() {
        // Each flag records whether the database has that category. "show_cooking_type" comes from
        // the "action" category, and the key "show_tase_buds" is written exactly as spelled.
        prefsEditor
                .putBoolean("show_course", AppDatabase.getInstance(context).hasCategory("course"))
                .putBoolean("show_food_type", AppDatabase.getInstance(context).hasCategory("food_type"))
                .putBoolean("show_cooking_type", AppDatabase.getInstance(context).hasCategory("action"))
                .putBoolean("show_appliance", AppDatabase.getInstance(context).hasCategory("appliance"))
                .putBoolean("show_tase_buds", AppDatabase.getInstance(context).hasCategory("taste_bud"))
                .apply();
    }

    // -----------------------------------------------------------------------
    // BackgroundTask overrides
    // -----------------------------------------------------------------------

    @Override
    protected void doInBackground() {
        File fUser;
        String fPath = context.getFilesDir() + "/";
        // Checked before the loop, so an existing user.db is never overwritten.
        if (!new File(fPath, "user.db").exists()) {
            try {
                fUser = new File(context.getFilesDir() + "/", "user.db");
                // The loop exits once user.db exists, or when a copy fails.
                while (true) {
                    if (!fUser.exists()) {
                        if (!copyAssetFile(context.getFilesDir() + "/", "user.db")) {
                            break;
                        }
                    } else {
                        break;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        String dbDirPath = context.getFilesDir() + "/";
        File fileDb = new File(dbDirPath, "chefchili.db");

        // The stored version defaults to 1. Example: with 3 stored and 4 current,
        // show_whats_new_dialog is set only if chefchili.db already exists, so a fresh install
        // gets no dialog; then 4 is stored.
        if (activity.getAppVersionCode() > prefs.getInt("currentAppVersion", 1)) {
            if (fileDb.exists()) {
                prefsEditor.putBoolean("show_whats_new_dialog", true);
            }
            prefsEditor.putInt("currentAppVersion", activity.getAppVersionCode());
            prefsEditor.apply();
        }

        // With the database present and no flagged update, work is done only after a language
        // change; otherwise dbReady stays false.
        if (fileDb.exists() && !activity.isDbUpdateAvailable()) {
            if (languageChanged) {
                System.out.println("Performing db update after language change...");
                GlobalApplication.clearCachedData();
                // Zeroed timestamps make time-gated syncs due again; RecipeVideoSyncTask, for one,
                // fetches when its check time is 0.
                prefsEditor.putLong("sp_cross_app_last_check_time", 0L)
                        .putBoolean("sp_is_type_of_diet_pref_sync", false)
                        .putLong("sp_recipe_video_last_check_time_log", 0L)
                        .putLong("sp_yoga_last_check_time_log", 0L)
                        .apply();
                externalDir = GlobalApplication.getExternalDirPath(context);
                updateDatabase(dbPath, true);
            }
        } else {
            // Runs when chefchili.db is missing, as on first launch, or whenever the activity
            // flags an update.
            System.out.println("db not exists OR update available, extracting db..." + dbPath);
            GlobalApplication.clearCachedData();
            prefsEditor.putLong("sp_cross_app_last_check_time", 0L)
                    .putBoolean("sp_is_type_of_diet_pref_sync", false)
                    .apply();
            AppUtils.resetAllergyValuesOnce(prefs);
            // Must run before externalDir is read, so that a path just stored by ensureExternalDir
            // is picked up.
            ensureExternalDir();
            externalDir = GlobalApplication.getExternalDirPath(context);
            // Images are extracted before updateDatabase rebuilds the base data.
            unzipImages("images.zip", GlobalApplication.getImageFolderPath(context));
            updateDatabase(dbPath, false);
        }
    }

    @Override
    protected void onPostExecute() {
        // Requires both a ready database and the is_firebase_login flag; otherwise display flags
        // are saved and setup finishes without touching filters.
        if (dbReady && prefs.getBoolean("is_firebase_login", false)) {
            // Logged in: restore home filter (async Firestore path)
            try {
                // Has its own try block, so the filter restore still runs if saving the email info
                // throws.
                ChannelFirestoreHelper.saveUserEmailInfo(ChannelFirestoreHelper.getCurrentUserId());
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                restoreHomeFilter();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            saveDisplayPrefs();
            activity.onSetupFinished();
        }
    }

    @Override
    protected void onPreExecute() {
        // Shows the extraction progress view and marks extraction_status true in prefs.
        activity.binding.extractionProgress.setVisibility(View.VISIBLE);
        prefsEditor.putBoolean("extraction_status", true).apply();
    }

    // -----------------------------------------------------------------------
    // Inner background task: save resolved filter lists to app DB
    // -----------------------------------------------------------------------

    private class FilterSaveTask extends BackgroundTask {
        private final ArrayList allergies;
        private final ArrayList courses;
        private final ArrayList cuisines;
        private final ArrayList diets;

        public FilterSaveTask(ArrayList allergies, ArrayList cuisines, ArrayList courses, ArrayList diets) {
            this.allergies = allergies;
            this.courses = courses;
            this.cuisines = cuisines;
            this.diets = diets;
        }

        @Override
        protected void doInBackground() {
            System.out.println("HomeFilter: SP_HOME_FILTER_APPLIED already, updating DB");
            // updateHomeFilter takes cuisines, allergies, diets, courses, which is a third
            // argument order, different from the constructor's.
            AppDatabase.getInstance(context).updateHomeFilter(cuisines, allergies, diets, courses);
            // Category data is refreshed after the DB update so that it reflects the new filter.
            GlobalApplication.refreshCategoryData();
            // Keto phase counts are recomputed only when keto is enabled.
            if (GlobalApplication.isKetoEnabled(context)) {
                AppDatabase.getInstance(context).updateKetoPhaseCounts();
                System.out.println("Keto phase count updated in category tables on language change");
            }
        }

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected void onPostExecute() {
            // Saves display flags, copies HTML into externalDir, then finishes. The HTML copy has
            // its own try block, so a failure there still reaches onSetupFinished.
            saveDisplayPrefs();
            try {
                copyHtmlAssets();
            } catch (Exception e) {
                e.printStackTrace();
            }
            activity.onSetupFinished();
        }
    }
}
