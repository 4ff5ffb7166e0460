package cc.seltavik.com.chefchili.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import app.databinding.ActivitySplashBinding;
import app.feeds.AssetExtractTask;
import app.feeds.DatabaseSetupTask;

import callbacks.AssetDownloadCallback;
import callbacks.ExtractionListener;

import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.userChannel.activity.Channel;
import cc.seltavik.com.chefchili.utils.AssetPackDownloader;

import com.seltavik.cc.cakesNConfectioneries.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The launcher screen. A missing content database (or an app update) is first fetched from the
 * language pack and unzipped by AssetExtractTask; DatabaseSetupTask then prepares both databases,
 * and onSetupFinished opens the home screen, followed by the screen a notification asked for.
 */
public class SplashActivity extends AppCompatActivity implements AssetDownloadCallback, ExtractionListener {
    /**
     * DatabaseSetupTask shows extractionProgress while it works.
     */
    public ActivitySplashBinding binding;
    private SharedPreferences prefs;
    private String dbPath;
    private boolean dbUpdateAvailable;
    private boolean htmlCopyRequired;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_splash);
        prefs = GlobalApplication.getPreferences(this);
        dbPath = getFilesDir() + "/";
        // Read before DatabaseSetupTask stores the new version.
        dbUpdateAvailable = getAppVersionCode() > prefs.getInt("currentAppVersion", 1);
        if (new File(dbPath, "chefchili.db").exists() && !dbUpdateAvailable) {
            startSetup();
        } else {
            // The pack of the language chosen before, or the default one on a first start.
            new AssetPackDownloader(this, languagePref("sp_selected_app_language_path_part", R.string.language_pack_name), this);
        }
    }

    private String languagePref(String key, int defaultRes) {
        return prefs.getString(key, getString(defaultRes));
    }

    private void startSetup() {
        new DatabaseSetupTask(this, dbPath, prefs.getBoolean("is_post_language_change_call", false)).execute();
    }

    public boolean isDbPathChanged() {
        return !dbPath.equals(prefs.getString("sp_db_path", ""));
    }

    public boolean isDbUpdateAvailable() {
        return dbUpdateAvailable;
    }

    public int getAppVersionCode() {
        try {
            return getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return 1;
        }
    }

    public void setHtmlCopyRequired(boolean htmlCopyRequired) {
        this.htmlCopyRequired = htmlCopyRequired;
    }

    /**
     * Called by DatabaseSetupTask on the main thread once both databases are ready.
     */
    public void onSetupFinished() {
        prefs.edit().putString("sp_db_path", dbPath).putBoolean("extraction_status", false).apply();
        if (htmlCopyRequired) {
            copyHtmlAssets();
        }
        Intent home = new Intent(this, HomeActivity.class);
        Bundle extras = getIntent().getExtras();
        if (extras != null && extras.getBoolean("intentFromRecipeOfTheDay")) {
            // The recipe-of-the-day notification opens its recipe list above the home screen.
            prefs.edit().putBoolean("sp_recipe_of_the_day_shown", true).apply();
            startActivities(new Intent[]{home, new Intent(this, RecipeListActivity.class).putExtras(extras)});
        } else if (extras != null && extras.getBoolean("intentForChannel")) {
            prefs.edit().putBoolean("sp_intent_for_channel_shown", true).apply();
            startActivities(new Intent[]{home, new Intent(this, Channel.class).putExtras(extras)});
        } else {
            startActivity(home);
        }
        finish();
    }

    private void copyHtmlAssets() {
        for (String name : new String[]{"disclaimer.html", "faq.html"}) {
            try (InputStream in = getAssets().open(name);
                 OutputStream out = new FileOutputStream(new File(GlobalApplication.getExternalDirPath(this), name))) {
                byte[] buffer = new byte[1024];
                int length;
                while ((length = in.read(buffer)) != -1) {
                    out.write(buffer, 0, length);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The language pack could not be had: without a content database the app cannot start.
     */
    @Override
    public void onDownloadEnded(boolean success) {
        if (!success) {
            Toast.makeText(this, R.string.download_unsuccessful_msg, Toast.LENGTH_LONG).show();
            finish();
        }
    }

    @Override
    public void onProgress(int progress) {
        binding.extractionProgress.setVisibility(View.VISIBLE);
    }

    /**
     * The language pack is on disk: its zip holds the content database.
     */
    @Override
    public void onPackReady(String path) {
        try {
            Bundle args = new Bundle();
            args.putString("sp_selected_app_language", languagePref("sp_selected_app_language", R.string.language_pack_language));
            args.putString("sp_selected_app_language_path_part", languagePref("sp_selected_app_language_path_part", R.string.language_pack_name));
            args.putString("sp_selected_app_language_locale", languagePref("sp_selected_app_language_locale", R.string.language_pack_locale));
            args.putBoolean("is_from_splash", true);
            InputStream zip = new FileInputStream(new File(path, getString(R.string.language_pack_zip)));
            new AssetExtractTask(this, zip, args, this).execute();
        } catch (IOException e) {
            e.printStackTrace();
            onDownloadEnded(false);
        }
    }

    @Override
    public void onExtractionStart() {
        binding.extractionProgress.setVisibility(View.VISIBLE);
    }

    @Override
    public void onExtractionComplete(boolean extracted) {
        if (extracted) {
            // A freshly unzipped database is set up as a new one: the setup's extraction branch
            // also chooses the external folder that the HTML pages are copied to.
            dbUpdateAvailable = true;
            startSetup();
        } else {
            onDownloadEnded(false);
        }
    }
}
