/*
 * Wires each settings row in onCreate. Checkboxes and the unit radio group write straight to
 * SharedPreferences on every change. The other rows open activities, a dialog, custom tabs or
 * purchase screens. onResume recomputes which premium and account rows are visible, so a purchase
 * or sign-in made elsewhere shows when the screen returns. The storage request uses code 3257,
 * which the permission result handler matches. Clearing planned menus runs on a worker thread and
 * posts its toast back to the main thread.
 */
package cc.seltavik.com.chefchili.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;

import app.databinding.AccountPrivacyBinding;
import app.databinding.SettingsBinding;

import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.utils.AppUtils;

import com.seltavik.cc.cakesNConfectioneries.R;

import java.io.File;
import java.util.concurrent.Executors;

/**
 * The app settings: language, food preferences, beef and pork, units, voice commands, image packs,
 * planned menus, the storage permission, the premium products, the disclaimer, terms and privacy
 * pages and, for a signed-in user, account privacy and sign-out.
 */
public class SettingsActivity extends CentralizedActivity {
    private SettingsBinding binding;
    /**
     * Read for each control's first state and written by its listener.
     */
    private SharedPreferences prefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.settings_layout);
        setupToolbarTitle(getString(R.string.nav_settings_text));
        prefs = GlobalApplication.getPreferences(this);

        binding.changeLanguageLayout.setOnClickListener(v -> startActivity(
                new Intent(this, LanguageSelectionActivity.class).putExtra("is_from_splash", false)));
        binding.changeFoodPreferencesLayout.setOnClickListener(v -> startActivity(
                new Intent(this, HomeFilterAllergyCuisineActivity.class).putExtra("intentFromPage", "bk_from_Settings_page")));

        // The stored state is applied before the listener is attached, so setting it writes
        // nothing back.
        binding.beefCheckbox.setChecked(GlobalApplication.hasBeefPreference(prefs));
        binding.beefCheckbox.setOnCheckedChangeListener((button, checked) -> prefs.edit().putBoolean("sp_other_beef_check", checked).apply());
        binding.porkCheckbox.setChecked(GlobalApplication.hasPorkPreference(prefs));
        binding.porkCheckbox.setOnCheckedChangeListener((button, checked) -> prefs.edit().putBoolean("sp_other_pork_check", checked).apply());

        // radio_mks is checked when mks_system_enabled is true; the default of false checks
        // radio_lps.
        binding.lpsMksGroup.check(prefs.getBoolean("mks_system_enabled", false) ? R.id.radio_mks : R.id.radio_lps);
        binding.lpsMksGroup.setOnCheckedChangeListener((group, checkedId) ->
                prefs.edit().putBoolean("mks_system_enabled", checkedId == R.id.radio_mks).apply());
        binding.rlLpsMks.setOnClickListener(v -> startActivity(new Intent(this, UnitConversionActivity.class)));
        binding.rlAppInfoInKnowHow.setOnClickListener(v -> startActivity(new Intent(this, KnowHowAppActivity.class)));

        binding.voiceCommandsCheckbox.setChecked(prefs.getBoolean("enableVoiceCommand", false));
        binding.voiceCommandsCheckbox.setOnCheckedChangeListener((button, checked) -> prefs.edit().putBoolean("enableVoiceCommand", checked).apply());
        binding.rlDownloadImagePackages.setOnClickListener(v -> AppUtils.startImagePackDownload(this, false));
        binding.rlRemovePlannedMenu.setOnClickListener(v -> removePlannedMenus());

        // Each premium row passes its own product id to the same purchase screen.
        binding.rlUpgradeToPremium.setOnClickListener(v -> AppUtils.openPremiumScreen(this, "com.ma.chefchili.premium"));
        binding.rlRemoveAds.setOnClickListener(v -> AppUtils.openPremiumScreen(this, "com.ma.chefchili.removeads"));

        // Request code 3257 is matched again in onRequestPermissionsResult.
        binding.storagePermissionLayout.setOnClickListener(v -> AppUtils.requestMediaPermissions(this, 3257));
        binding.rlDisclaimer.setOnClickListener(v -> showDisclaimer());
        binding.rlTerms.setOnClickListener(v -> AppUtils.openCustomTab(this, TERMS_URL));
        binding.rlPrivacy.setOnClickListener(v -> AppUtils.openCustomTab(this, PRIVACY_URL));

        binding.rlUserAppPrivacy.setOnClickListener(v -> showAccountPrivacyDialog());
        binding.rlLogout.setOnClickListener(v -> logout());

        setupBannerAd();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // As the drawer's upgrade and sign-out items: bought products and account rows hide.
        binding.rlUpgradeToPremium.setVisibility(GlobalApplication.isPremiumUser(prefs) ? View.GONE : View.VISIBLE);
        binding.rlRemoveAds.setVisibility(GlobalApplication.isAdFree(prefs) ? View.GONE : View.VISIBLE);
        // Computed once and applied to the heading, privacy and sign-out rows together.
        int account = isFirebaseLoggedIn() ? View.VISIBLE : View.GONE;
        binding.userHeading.setVisibility(account);
        binding.rlUserAppPrivacy.setVisibility(account);
        binding.rlLogout.setVisibility(account);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        int permissionState = AppUtils.getPermissionState(grantResults);
        // Only request 3257, with a state other than 1 or 2 and AppUtils.isROrHigher() true, leads
        // to the settings dialog, which is handed the preference key
        // storage_permission_deny_count.
        if (requestCode == 3257 && permissionState != 1 && permissionState != 2 && AppUtils.isROrHigher()) {
            AppUtils.showSettingsDialogIfDenied(this, "storage_permission_deny_count",
                    R.string.permission_storage_msg,
                    R.drawable.icn_storage_icon);
        }
    }

    /**
     * The disclaimer page as the database setup copies it to the external folder.
     */
    private void showDisclaimer() {
        WebView page = new WebView(this);
        // Loads a file URL built from the external directory path into a WebView made just for
        // this dialog.
        page.loadUrl(Uri.fromFile(new File(GlobalApplication.getExternalDirPath(this), "disclaimer.html")).toString());
        // A null listener on OK simply dismisses the dialog.
        new AlertDialog.Builder(this).setTitle(R.string.settings_disclaimer_text).setView(page)
                .setPositiveButton(android.R.string.ok, null).show();
    }

    private void removePlannedMenus() {
        Executors.newSingleThreadExecutor().execute(() -> {
            // The DAO clear runs off the main thread; the toast is posted back to it.
            GlobalApplication.getDao().clearMenuPlanner();
            runOnUiThread(() -> AppUtils.showToastRes(this, R.string.settings_planned_menu_removed_msg));
        });
    }

    /**
     * Sign out, delete the account (its only start) or cancel.
     */
    private void showAccountPrivacyDialog() {
        // The ContextThemeWrapper gives the plain Dialog the parent-width dialog style.
        Dialog dialog = new Dialog(new ContextThemeWrapper(this, R.style.dialogThemeWithParentWidth));
        AccountPrivacyBinding privacy = DataBindingUtil.inflate(LayoutInflater.from(this), R.layout.dialog_user_delete_account, null, false);
        dialog.setContentView(privacy.getRoot());
        privacy.btnLogout.setOnClickListener(v -> {
            // The dialog closes before logout or account deletion starts.
            dialog.dismiss();
            logout();
        });
        privacy.btnDeleteAccount.setOnClickListener(v -> {
            dialog.dismiss();
            deleteAccount();
        });
        privacy.btnCancel.setOnClickListener(v -> dialog.dismiss());
        dialog.show();
    }
}
