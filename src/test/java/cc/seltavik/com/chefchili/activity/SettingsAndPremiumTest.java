/*
 * Tests of the Settings rows and the premium screen, reached the way a user reaches them:
 * StartApp.launch brings up the home screen, and the drawer menu starts each screen, which
 * StartApp.start then builds. AccountTest.freshProcess resets state on both sides of every test,
 * so no preference or screen carries over. The qualifiers fix a single phone-sized screen for all
 * tests.
 */
package cc.seltavik.com.chefchili.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.seltavik.cc.cakesNConfectioneries.R;

import cc.seltavik.com.chefchili.application.GlobalApplication;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The Settings rows and the premium screen, from the app's start. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class SettingsAndPremiumTest {

    @Before
    @After
    public void newProcess() throws Exception {
        AccountTest.freshProcess();
    }

    @Test
    public void settingsKgTurnsTheMetricSystemOn() throws Exception {
        SettingsActivity settings = openSettings(StartApp.launch());
        // The kg radio stores mks_system_enabled as true and the lb radio stores it as false. Each
        // read uses the opposite default, so only a value the click stored can pass.
        settings.findViewById(R.id.radio_mks).performClick();
        assertTrue(GlobalApplication.getPreferences(settings).getBoolean("mks_system_enabled", false));
        settings.findViewById(R.id.radio_lps).performClick();
        assertFalse(GlobalApplication.getPreferences(settings).getBoolean("mks_system_enabled", true));
    }

    @Test
    public void settingsRowsOpenUnitConversionAndKnowHow() throws Exception {
        SettingsActivity settings = openSettings(StartApp.launch());
        // getNextStartedActivity hands back the started intents one at a time, so each click's
        // intent is read right after that click.
        settings.findViewById(R.id.rl_lps_mks).performClick();
        assertEquals(UnitConversionActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        settings.findViewById(R.id.rl_app_info_in_know_how).performClick();
        assertEquals(KnowHowAppActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void disclaimerShowsTheCopiedPageAndTermsOpenTheirAddress() throws Exception {
        SettingsActivity settings = openSettings(StartApp.launch());
        // The disclaimer opens a dialog whose custom container holds a WebView as its first child.
        // The URL it last loaded ends with /disclaimer.html, and its path names a file that exists
        // on disk.
        settings.findViewById(R.id.rl_disclaimer).performClick();
        ViewGroup custom = ShadowDialog.getLatestDialog().findViewById(R.id.custom);
        String url = shadowOf((WebView) custom.getChildAt(0)).getLastLoadedUrl();
        assertTrue(url, url.endsWith("/disclaimer.html"));
        assertTrue(new File(Uri.parse(url).getPath()).isFile());

        // The terms row fires ACTION_VIEW on CentralizedActivity.TERMS_URL.
        settings.findViewById(R.id.rl_terms).performClick();
        Intent view = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse(CentralizedActivity.TERMS_URL), view.getData());
    }

    @Test
    public void goPremiumOpensThePremiumProductAndBuyingLeavesTheUserFree() throws Exception {
        HomeActivity home = StartApp.launch();
        // The upgrade item in the drawer starts PremiumActivity and passes the premium product id
        // under "in_app_purchase_id".
        AccountTest.drawer(home).getMenu().performIdentifierAction(R.id.nav_upgrade_to_premium, 0);
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(PremiumActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("com.ma.chefchili.premium", intent.getStringExtra("in_app_purchase_id"));

        PremiumActivity premium = (PremiumActivity) StartApp.start(intent);
        AccountTest.idle(1);
        // After the buy click and an idle, the test expects the not-purchased toast, a user who is
        // still not premium, and a premium screen still open.
        premium.findViewById(R.id.premium_buy).performClick();
        AccountTest.idle(1);

        assertEquals(premium.getString(R.string.premium_not_purchased_msg), ShadowToast.getTextOfLatestToast());
        assertFalse(GlobalApplication.isPremiumUser(GlobalApplication.getPreferences(premium)));
        assertFalse(premium.isFinishing());
    }

    /**
     * The cast assumes the settings drawer item starts SettingsActivity.
     */
    private static SettingsActivity openSettings(HomeActivity home) throws Exception {
        AccountTest.drawer(home).getMenu().performIdentifierAction(R.id.nav_settings, 0);
        return (SettingsActivity) StartApp.start(shadowOf(home).getNextStartedActivity());
    }
}
