/*
 * Tests that start the whole app through StartApp.launch, which goes from the launcher intent
 * through the splash screen to HomeActivity, and then check the home screen. The checks cover the
 * texts it shows, the sync markers it writes to preferences, a drawer item opening its screen, and
 * the rejection of a name made only of spaces.
 */
package cc.seltavik.com.chefchili.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.Button;
import android.widget.EditText;

import com.google.android.material.navigation.NavigationView;
import com.seltavik.cc.cakesNConfectioneries.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.utils.AppUtils;

import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class StartAppTest {

    @Test
    public void startReachesTheHomeScreenWithTheSampleRecipes() throws Exception {
        HomeActivity home = StartApp.launch();
        // The texts are every non-empty TextView under the decor view that is shown, in tree
        // order.
        List<String> texts = StartApp.shownTexts(home.getWindow().getDecorView());
        // Dessert, the first course, holds the lava cake and the cheesecake of the sample data.
        assertTrue(texts.toString(), texts.contains("Dessert"));
        assertTrue(texts.toString(), texts.contains("Chocolate Lava Cake"));
        assertTrue(texts.toString(), texts.contains("Strawberry Cheesecake"));
    }

    @Test
    public void theHomeScreenRunsTheFestivalAndVideoSyncs() throws Exception {
        HomeActivity home = StartApp.launch();
        SharedPreferences prefs = GlobalApplication.getPreferences(home);
        // The festival sync stores the current year as a string, so "" + year turns the int into
        // the form that was stored. The video check stores a time other than zero.
        assertEquals("" + Calendar.getInstance().get(Calendar.YEAR), prefs.getString("sp_festival_sync_year", ""));
        assertNotEquals(0L, prefs.getLong("sp_recipe_video_last_check_time_log", 0L));
    }

    @Test
    public void aDrawerItemOpensItsScreen() throws Exception {
        HomeActivity home = StartApp.launch();
        NavigationView drawer = home.findViewById(R.id.nv);
        // performIdentifierAction runs the drawer's handler for the BMI item, which starts
        // BmiCalculator. That screen's action bar title is the bmi_calc string in title case.
        drawer.getMenu().performIdentifierAction(R.id.nav_bmi_calc, 0);
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(BmiCalculator.class.getName(), intent.getComponent().getClassName());
        BmiCalculator screen = (BmiCalculator) StartApp.start(intent);
        assertEquals(AppUtils.toTitleCase(home.getString(R.string.bmi_calc)), screen.getSupportActionBar().getTitle().toString());
    }

    @Test
    public void aNameOfSpacesIsRejectedLikeAnEmptyOne() throws Exception {
        HomeActivity home = StartApp.launch();
        // A name of three spaces gets the sign-in error set on the field, and the dialog stays
        // showing.
        home.showNameDialog(null);
        EditText name = ShadowDialog.getLatestDialog().findViewById(R.id.edit_name);
        name.setText("   ");
        ((Button) ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok_link)).performClick();
        assertEquals(home.getString(R.string.sign_in_name_error_msg), name.getError().toString());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
