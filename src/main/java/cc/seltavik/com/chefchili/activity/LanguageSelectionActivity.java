/*
 * Lists the configured languages and, on a pick, fetches that language's pack through
 * AssetPackDownloader, which answers through the AssetDownloadCallback methods. Once the pack is
 * on disk, its zip goes to AssetExtractTask together with the new language's preference keys, and
 * the ExtractionListener methods end by restarting at the splash. The field picked holds the
 * language in flight from the click onward and is read by every later callback. A failed download,
 * a zip that cannot be opened and a failed extraction all go through onDownloadEnded(false), which
 * clears picked.
 */
package cc.seltavik.com.chefchili.activity;

import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import androidx.databinding.DataBindingUtil;

import app.feeds.AssetExtractTask;
import app.ui.adapters.LanguageListAdapter;

import callbacks.AssetDownloadCallback;
import callbacks.ExtractionListener;

import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.utils.AppUtils;
import cc.seltavik.com.chefchili.utils.AssetPackDownloader;

import com.seltavik.cc.cakesNConfectioneries.R;

import model.LanguageItem;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * The choice of the app language among R.array.language_list. The chosen language's pack
 * ("language_<locale>") is fetched and its content database extracted as the splash does; the app
 * then restarts in that language. A pack that cannot be had keeps the old language.
 */
public class LanguageSelectionActivity extends CentralizedActivity implements AssetDownloadCallback, ExtractionListener {
    private final ArrayList<LanguageItem> languages = new ArrayList<>();
    private SharedPreferences prefs;
    private View progress;
    private LanguageItem picked;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DataBindingUtil.setContentView(this, R.layout.activity_language_loader);
        setupToolbarTitle(getString(R.string.change_language));
        prefs = GlobalApplication.getPreferences(this);
        progress = findViewById(R.id.language_progress);
        // Keys that AppUtils.getLanguageByKey resolves to null are skipped, so list positions
        // follow languages, not the raw array.
        for (String key : getResources().getStringArray(R.array.language_list)) {
            LanguageItem language = AppUtils.getLanguageByKey(key);
            if (language != null) {
                languages.add(language);
            }
        }
        ListView list = findViewById(R.id.language_list_view);
        // The device language comes from Resources.getSystem(), the system's first locale, not
        // from the app's own configuration.
        list.setAdapter(new LanguageListAdapter(this, languages, AppUtils.getSelectedLanguageCode(prefs),
                Resources.getSystem().getConfiguration().getLocales().get(0).getLanguage()));
        // The position indexes languages directly, which holds because the adapter is built over
        // that same list.
        list.setOnItemClickListener((parent, view, position, id) -> onLanguagePicked(languages.get(position)));
    }

    private void onLanguagePicked(LanguageItem language) {
        // A tap while a pack is in flight (picked set) or on the current language (compared
        // case-insensitively) does nothing, so at most one download is started at a time.
        if (picked != null || language.getCode().equalsIgnoreCase(AppUtils.getSelectedLanguageCode(prefs))) {
            return;
        }
        picked = language;
        progress.setVisibility(View.VISIBLE);
        // The instance is not stored; this activity is passed as its callback.
        new AssetPackDownloader(this, packName(language), this);
    }

    private static String packName(LanguageItem language) {
        // For example, code "fr" gives "language_fr", the same name used for the download and
        // stored as the path part in onPackReady.
        return "language_" + language.getCode();
    }

    /**
     * The pack could not be had: the old language and its content stay.
     */
    @Override
    public void onDownloadEnded(boolean success) {
        // A true value changes nothing here.
        if (!success) {
            picked = null;
            progress.setVisibility(View.GONE);
            AppUtils.showToastRes(this, R.string.download_unsuccessful_msg);
        }
    }

    @Override
    public void onProgress(int percent) {
        // The percent is not shown; the call only keeps the indicator visible.
        progress.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPackReady(String path) {
        try {
            Bundle args = new Bundle();
            // picked is the language set in onLanguagePicked; these keys carry it to
            // AssetExtractTask.
            args.putString("sp_selected_app_language", picked.getKey());
            args.putString("sp_selected_app_language_path_part", packName(picked));
            args.putString("sp_selected_app_language_locale", picked.getCode());
            // The splash flag is passed through from this screen's own intent, defaulting to
            // false.
            args.putBoolean("is_from_splash", getIntent().getBooleanExtra("is_from_splash", false));
            // Opens the zip named by R.string.language_pack_zip inside the pack directory; a
            // missing file throws FileNotFoundException, an IOException caught below.
            new AssetExtractTask(this, new FileInputStream(new File(path, getString(R.string.language_pack_zip))), args, this).execute();
        } catch (IOException e) {
            e.printStackTrace();
            // A zip that cannot be opened is handled as a failed download: picked cleared,
            // progress hidden, toast shown.
            onDownloadEnded(false);
        }
    }

    @Override
    public void onExtractionStart() {
        progress.setVisibility(View.VISIBLE);
    }

    /**
     * The menu caches drop the old language label, and every screen restarts in the new language.
     */
    @Override
    public void onExtractionComplete(boolean extracted) {
        if (!extracted) {
            // A failed extraction takes the same path and keeps the old language.
            onDownloadEnded(false);
            return;
        }
        // The caches are reset before the splash opens and before this screen finishes.
        CentralizedActivity.resetStaticCaches();
        AppUtils.openSplashScreen(this);
        finish();
    }
}
