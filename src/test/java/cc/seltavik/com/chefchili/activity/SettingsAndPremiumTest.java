package cc.seltavik.com.chefchili.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.seltavik.cc.cakesNConfectioneries.R;

import app.ui.adapters.HomeRecipeAdapter;

import cc.seltavik.com.chefchili.application.GlobalApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The Settings rows, the premium screen and the daily limit's video offer, from the app's start. */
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
        settings.findViewById(R.id.radio_mks).performClick();
        assertTrue(GlobalApplication.getPreferences(settings).getBoolean("mks_system_enabled", false));
        settings.findViewById(R.id.radio_lps).performClick();
        assertFalse(GlobalApplication.getPreferences(settings).getBoolean("mks_system_enabled", true));
    }

    @Test
    public void settingsRowsOpenUnitConversionAndKnowHow() throws Exception {
        SettingsActivity settings = openSettings(StartApp.launch());
        settings.findViewById(R.id.rl_lps_mks).performClick();
        assertEquals(UnitConversionActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        settings.findViewById(R.id.rl_app_info_in_know_how).performClick();
        assertEquals(KnowHowAppActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void goPremiumOpensThePremiumProductAndBuyingLeavesTheUserFree() throws Exception {
        HomeActivity home = StartApp.launch();
        AccountTest.drawer(home).getMenu().performIdentifierAction(R.id.nav_upgrade_to_premium, 0);
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(PremiumActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("com.ma.chefchili.premium", intent.getStringExtra("in_app_purchase_id"));

        PremiumActivity premium = (PremiumActivity) StartApp.start(intent);
        AccountTest.idle(1);
        premium.findViewById(R.id.premium_buy).performClick();
        AccountTest.idle(1);

        assertEquals(premium.getString(R.string.premium_not_purchased_msg), ShadowToast.getTextOfLatestToast());
        assertFalse(GlobalApplication.isPremiumUser(GlobalApplication.getPreferences(premium)));
        assertFalse(premium.isFinishing());
    }

    @Test
    public void theDailyLimitsWatchVideoWithoutAnAdTellsTheUserAndAddsNothing() throws Exception {
        HomeActivity home = StartApp.launch();
        SharedPreferences prefs = GlobalApplication.getPreferences(home);
        prefs.edit().putBoolean("first_item_favorited", false).putInt("edubank_daily_value", 3).commit();
        AccountTest.idle(1);
        RecyclerView shelf = recipeShelf(home.getWindow().getDecorView());
        shelf.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        shelf.layout(0, 0, 1000, 800);
        View card = shelf.findViewHolderForAdapterPosition(0).itemView;

        card.findViewById(R.id.edubank).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        AccountTest.idle(4);

        assertEquals(home.getString(R.string.cant_load_add_now_msg), ShadowToast.getTextOfLatestToast());
        assertEquals(3, prefs.getInt("edubank_daily_value", 0));
        assertEquals(R.drawable.edubank_layout_unselected_bg, shadowOf(card.findViewById(R.id.edubank_layout).getBackground()).getCreatedFromResId());
    }

    private static SettingsActivity openSettings(HomeActivity home) throws Exception {
        AccountTest.drawer(home).getMenu().performIdentifierAction(R.id.nav_settings, 0);
        return (SettingsActivity) StartApp.start(shadowOf(home).getNextStartedActivity());
    }

    private static RecyclerView recipeShelf(View view) {
        if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() instanceof HomeRecipeAdapter) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView shelf = recipeShelf(((ViewGroup) view).getChildAt(i));
                if (shelf != null) {
                    return shelf;
                }
            }
        }
        return null;
    }
}
