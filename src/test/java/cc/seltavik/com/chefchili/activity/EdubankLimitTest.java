/*
 * Exercises the home screen's Edubank button against a daily counter kept in the app's preferences
 * under edubank_daily_value. Each test seeds the counter and clears first_item_favorited, then
 * taps a card's button. It then checks the counter, the card's background drawable and any dialog
 * or toast shown. Cards are found by walking the decor view for the RecyclerView whose adapter is
 * a HomeRecipeAdapter, and a layout is forced so view holders exist.
 */
package cc.seltavik.com.chefchili.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.seltavik.cc.cakesNConfectioneries.R;

import app.ui.adapters.HomeRecipeAdapter;

import cc.seltavik.com.chefchili.application.GlobalApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The home shelves' Edubank (favourites) button: free users add three recipes a day. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class EdubankLimitTest {
    @Test
    public void theThirdAddOfTheDayIsFreeAndTheFourthAsksForPremiumOrAVideo() throws Exception {
        HomeActivity home = StartApp.launch();
        SharedPreferences prefs = GlobalApplication.getPreferences(home);
        // Starting at 2, the first tap lifts the counter to 3. The second tap then finds the limit
        // reached, so the counter stays at 3 and the limit dialog appears.
        prefs.edit().putBoolean("first_item_favorited", false).putInt("edubank_daily_value", 2).commit();
        // At least two cards are needed because the second tap uses position 1.
        assertTrue(recipeShelf(home.getWindow().getDecorView()).getAdapter().getItemCount() > 1);

        card(home, 0).findViewById(R.id.edubank).performClick();
        assertEquals(3, prefs.getInt("edubank_daily_value", 0));
        // getCreatedFromResId names the drawable resource the background was inflated from, which
        // is how the selected state is read.
        assertEquals(R.drawable.edubank_layout_selected_bg, shadowOf(card(home, 0).findViewById(R.id.edubank_layout).getBackground()).getCreatedFromResId());

        card(home, 1).findViewById(R.id.edubank).performClick();
        assertEquals(3, prefs.getInt("edubank_daily_value", 0));
        assertEquals(home.getString(R.string.edubank_per_day_limit_over),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void theDailyLimitsWatchVideoWithoutAnAdTellsTheUserAndAddsNothing() throws Exception {
        HomeActivity home = StartApp.launch();
        SharedPreferences prefs = GlobalApplication.getPreferences(home);
        // The counter starts at the limit of 3, so the very first tap goes straight to the limit
        // dialog.
        prefs.edit().putBoolean("first_item_favorited", false).putInt("edubank_daily_value", 3).commit();
        AccountTest.idle(1);
        View card = card(home, 0);

        card.findViewById(R.id.edubank).performClick();
        // The test takes the dialog's negative button as the watch-a-video choice. With no ad
        // available, idling shows the can't-load toast, and neither the counter nor the card
        // changes.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        AccountTest.idle(4);

        assertEquals(home.getString(R.string.cant_load_add_now_msg), ShadowToast.getTextOfLatestToast());
        assertEquals(3, prefs.getInt("edubank_daily_value", 0));
        assertEquals(R.drawable.edubank_layout_unselected_bg, shadowOf(card.findViewById(R.id.edubank_layout).getBackground()).getCreatedFromResId());
    }

    @Test
    public void aFavouriteStaysSelectedAfterTheCourseSwitchAndATapRemovesIt() throws Exception {
        HomeActivity home = StartApp.launch();
        SharedPreferences prefs = GlobalApplication.getPreferences(home);
        // With a fresh counter, the final check of 1 after one add and one removal shows that
        // removing a favourite does not lower the day's count.
        prefs.edit().putBoolean("first_item_favorited", false).commit();
        // Dessert's second card is the Strawberry Cheesecake
        card(home, 1).findViewById(R.id.edubank).performClick();
        RecyclerView courses = home.findViewById(R.id.cat_title_list);
        // Switching to course 1 and back to course 0 rebinds the shelf, so the selected background
        // at position 1 has to come from stored state rather than the old view.
        courses.findViewHolderForAdapterPosition(1).itemView.performClick();
        AccountTest.idle(1);
        courses.findViewHolderForAdapterPosition(0).itemView.performClick();

        View cheesecake = card(home, 1);
        assertEquals(R.drawable.edubank_layout_selected_bg, shadowOf(cheesecake.findViewById(R.id.edubank_layout).getBackground()).getCreatedFromResId());
        cheesecake.findViewById(R.id.edubank).performClick();
        assertEquals(R.drawable.edubank_layout_unselected_bg, shadowOf(cheesecake.findViewById(R.id.edubank_layout).getBackground()).getCreatedFromResId());
        assertEquals(1, prefs.getInt("edubank_daily_value", 0));
    }

    /** The card at the position of the first recipe shelf, once the screen has settled and been laid out. */
    private static View card(HomeActivity home, int position) {
        // One second of looper time lets pending work run. The shelf is then measured and laid out
        // at 1000 by 800 pixels by hand, because findViewHolderForAdapterPosition gives null for
        // rows that were never laid out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        RecyclerView shelf = recipeShelf(home.getWindow().getDecorView());
        shelf.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        shelf.layout(0, 0, 1000, 800);
        return shelf.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Depth-first search of the view tree that returns the first RecyclerView backed by a
     * HomeRecipeAdapter, or null when none exists, in which case callers fail with a
     * NullPointerException.
     */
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
