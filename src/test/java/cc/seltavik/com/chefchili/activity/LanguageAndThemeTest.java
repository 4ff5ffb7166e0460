/*
 * Tests of the language screen and the theme sheet, reached from the home screen that
 * StartApp.launch opens. AccountTest.freshProcess runs both before and after each test. The
 * language list has twelve rows and marks the app language by row colour. Picking a row with no
 * pack leaves "en" stored. Picking French stores the locale and path part, and the test then
 * follows the started screens until HomeActivity shows "FR" in the drawer. The theme test checks
 * the stored mode and the night-mode flag, then resolves colours in day and night configuration
 * contexts built by modeContext.
 */
package cc.seltavik.com.chefchili.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;
import androidx.fragment.app.DialogFragment;

import com.seltavik.cc.cakesNConfectioneries.R;

import cc.seltavik.com.chefchili.application.GlobalApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The language screen with its packs, and the theme sheet, from the app's start. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class LanguageAndThemeTest {

    /**
     * Running on both sides of each test keeps state from leaking into, or out of, any test.
     */
    @Before
    @After
    public void newProcess() throws Exception {
        AccountTest.freshProcess();
    }

    @Test
    public void theListMarksTheAppLanguageAndALanguageWithoutAPackKeepsTheOld() throws Exception {
        HomeActivity home = StartApp.launch();
        LanguageSelectionActivity languages = openLanguages(home);
        ListView list = languages.findViewById(R.id.language_list_view);
        assertEquals(12, list.getAdapter().getCount());
        // Row 0 is expected in the selected colour while the app language is "en", and row 4 in
        // the unselected colour.
        assertEquals(ContextCompat.getColor(home, R.color.language_selected), rowColour(list, 0));
        assertEquals(ContextCompat.getColor(home, R.color.language_unselected), rowColour(list, 4));

        // A null view with position and id 4 picks the row whose pack cannot be obtained. A
        // failure toast follows, the stored locale stays "en" and nothing is started.
        list.performItemClick(null, 4, 4);
        AccountTest.idle(2);

        assertEquals(languages.getString(R.string.download_unsuccessful_msg), ShadowToast.getTextOfLatestToast());
        assertEquals("en", GlobalApplication.getPreferences(home).getString("sp_selected_app_language_locale", ""));
        assertNull(shadowOf(languages).getNextStartedActivity());
    }

    @Test
    public void theFrenchPackSwitchesTheLanguageAndTheDrawerLabel() throws Exception {
        HomeActivity home = StartApp.launch();
        assertEquals(home.getString(R.string.change_language) + " - EN", languageItemTitle(home));
        LanguageSelectionActivity languages = openLanguages(home);

        ((ListView) languages.findViewById(R.id.language_list_view)).performItemClick(null, 3, 3);
        Intent splash = StartApp.nextStarted(languages);

        SharedPreferences prefs = GlobalApplication.getPreferences(home);
        // The locale and path part are already stored before the splash intent is run.
        assertEquals("fr", prefs.getString("sp_selected_app_language_locale", ""));
        assertEquals("language_fr", prefs.getString("sp_selected_app_language_path_part", ""));
        Activity screen = StartApp.start(splash);
        // Each started screen's next intent is followed until a HomeActivity appears. The loop
        // ends only if that chain reaches home.
        while (!(screen instanceof HomeActivity)) {
            screen = StartApp.start(StartApp.nextStarted(screen));
        }
        AccountTest.idle(1);
        assertEquals(home.getString(R.string.change_language) + " - FR", languageItemTitle(screen));
    }

    @Test
    public void theThemeSheetsDarkChoiceTurnsNightModeOn() throws Exception {
        HomeActivity home = StartApp.launch();
        // Opens the theme sheet from the drawer item, then finds it by its fragment tag.
        AccountTest.drawer(home).getMenu().performIdentifierAction(R.id.nav_theme_setting, 0);
        AccountTest.idle(1);
        DialogFragment sheet = (DialogFragment) home.getSupportFragmentManager().findFragmentByTag("bottomSheetThemeDialog");
        sheet.getDialog().findViewById(R.id.theme_dark).performClick();

        // Choosing dark is expected to store mode 2, clear the system-default flag, set the
        // default night mode to YES and report a dark theme.
        assertEquals(2, GlobalApplication.getPreferences(home).getInt("sp_theme_mode", 0));
        assertFalse(GlobalApplication.getPreferences(home).getBoolean("is_theme_system_default", true));
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        assertTrue(GlobalApplication.getInstance().isDarkTheme());

        // The night window background must be near black (luminance below 0.1) and the day
        // background near white (above 0.9).
        assertTrue(ColorUtils.calculateLuminance(windowBackground(home, Configuration.UI_MODE_NIGHT_YES)) < 0.1);
        assertTrue(ColorUtils.calculateLuminance(windowBackground(home, Configuration.UI_MODE_NIGHT_NO)) > 0.9);
        // the texts drawn in text_color_black_white read on each mode's background
        assertTrue(ColorUtils.calculateLuminance(modeContext(home, Configuration.UI_MODE_NIGHT_YES).getColor(R.color.text_color_black_white)) > 0.5);
        assertTrue(ColorUtils.calculateLuminance(modeContext(home, Configuration.UI_MODE_NIGHT_NO).getColor(R.color.text_color_black_white)) < 0.1);
        // the sign-in dialog's heading reads on the dialog's background by night
        Dialog signIn = new Dialog(new ContextThemeWrapper(modeContext(home, Configuration.UI_MODE_NIGHT_YES), R.style.dialogThemeWithParentWidth));
        signIn.setContentView(R.layout.dialog_firebase_login);
        int heading = ((TextView) signIn.findViewById(R.id.login_title)).getCurrentTextColor();
        assertTrue(ColorUtils.calculateContrast(heading, themeColour(signIn.getContext(), android.R.attr.colorBackground)) >= 3);
    }

    /** The app theme's window background in the day or the night configuration. */
    private static int windowBackground(Activity screen, int nightMode) {
        // Wraps the mode context in AppTheme, so the window background comes from the app theme
        // under that day or night configuration.
        return themeColour(new ContextThemeWrapper(modeContext(screen, nightMode), R.style.AppTheme), android.R.attr.windowBackground);
    }

    private static int themeColour(Context context, int attribute) {
        TypedValue value = new TypedValue();
        // With resolveRefs set to true, a reference is followed to its final value. value.data
        // holds a colour only when the attribute resolves to one.
        context.getTheme().resolveAttribute(attribute, value, true);
        return value.data;
    }

    private static Context modeContext(Activity screen, int nightMode) {
        // The activity's configuration is copied so the activity's own configuration is left
        // unchanged.
        Configuration configuration = new Configuration(screen.getResources().getConfiguration());
        // Clears only the night bits and ORs in the chosen mode, keeping the UI type bits. For
        // example, 0x11 (normal type, night no) becomes 0x21 with UI_MODE_NIGHT_YES.
        configuration.uiMode = nightMode | (configuration.uiMode & ~Configuration.UI_MODE_NIGHT_MASK);
        // The returned context resolves resources under the changed configuration without
        // recreating the activity.
        return screen.createConfigurationContext(configuration);
    }

    private static LanguageSelectionActivity openLanguages(HomeActivity home) throws Exception {
        AccountTest.drawer(home).getMenu().performIdentifierAction(R.id.nav_change_language, 0);
        Intent intent = shadowOf(home).getNextStartedActivity();
        // The default is true, so an intent without the extra also fails this check.
        assertFalse(intent.getBooleanExtra("is_from_splash", true));
        return (LanguageSelectionActivity) StartApp.start(intent);
    }

    private static int rowColour(ListView list, int position) {
        // The row background must be a ColorDrawable, otherwise the cast throws.
        return ((ColorDrawable) list.getAdapter().getView(position, null, list).findViewById(R.id.main_layout).getBackground()).getColor();
    }

    private static String languageItemTitle(Activity screen) {
        // The drawer item's title is expected to end in the upper-case language code, for example
        // " - EN".
        return AccountTest.drawer(screen).getMenu().findItem(R.id.nav_change_language).getTitle().toString();
    }
}
