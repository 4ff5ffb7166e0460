/*
 * Robolectric tests of AppUtils: one calls the permission-denial helper twice on a bare activity
 * and follows its dialog through to the settings screen. The other writes the language preference
 * keys and reads back the locale, English and text-direction answers.
 */
package cc.seltavik.com.chefchili.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.SharedPreferences;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import cc.seltavik.com.chefchili.application.GlobalApplication;

import com.seltavik.cc.cakesNConfectioneries.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AppUtilsTest {

    @Test
    public void secondPermissionDenialOffersTheAppSettings() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        // With nothing recorded under the key, the first call returns false and shows no dialog;
        // the same key is reused below so the second call sees the earlier denial.
        assertFalse(AppUtils.showSettingsDialogIfDenied(activity, "camera_permission_deny_count",
                R.string.open_setting, 0));
        assertNull(ShadowDialog.getLatestDialog());

        assertTrue(AppUtils.showSettingsDialogIfDenied(activity, "camera_permission_deny_count",
                R.string.open_setting, 0));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        TextView ok = dialog.findViewById(R.id.ok_button);
        assertEquals(activity.getString(R.string.open_setting), ok.getText().toString());

        // The click's effects are checked only after the main looper is idled, so any work the
        // button posts has run.
        ok.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        // The started intent opens this app's own details page in system settings, and the click
        // also dismisses the dialog.
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", settings.getAction());
        assertEquals("package:" + activity.getPackageName(), settings.getData().toString());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void languageOfTheShippedPackResolvesInTheRegistry() {
        Application app = RuntimeEnvironment.getApplication();
        SharedPreferences prefs = GlobalApplication.getPreferences(app);
        // Both keys are written together: the name and locale come from the pack's own strings,
        // which this test expects to resolve to an English, left-to-right entry.
        prefs.edit().putString("sp_selected_app_language", app.getString(R.string.language_pack_language))
                .putString("sp_selected_app_language_locale", app.getString(R.string.language_pack_locale)).apply();

        assertEquals(app.getString(R.string.language_pack_locale), AppUtils.getSelectedLanguage(prefs).getCode());
        assertTrue(AppUtils.isEnglishLanguage(prefs));
        assertTrue(AppUtils.isLeftToRightLanguage(prefs));

        prefs.edit().putString("sp_selected_app_language", "arabic").putString("sp_selected_app_language_locale", "ar").apply();
        assertTrue(AppUtils.isRightToLeftLanguage(prefs));
        assertEquals("ar", AppUtils.getContentLocale(prefs, true).getLanguage());
    }
}
