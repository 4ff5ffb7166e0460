/*
 * Tests TrendingFeed against view-count rows written to the Firestore collection recipe_view_time,
 * each with a day, recipe id, count and a secondary_count of 1. In popular mode (flag false) it
 * keeps only the wanted ids, orders them by count descending and saves the order under
 * recipe_view_time_lists/popular. In trending mode (flag true) a row dated today in UTC counts
 * even when the default zone is ahead of UTC. Results arrive through a callback that the tests
 * poll while idling the main looper.
 */
package app.feeds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.firebase.firestore.FirebaseFirestore;

import cc.seltavik.com.chefchili.utils.AppUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import model.RecipeStat;

@RunWith(RobolectricTestRunner.class)
public class TrendingFeedTest {

    /**
     * Shorthand for the popular test, whose rows need no particular day.
     */
    private static void addViews(int recipeId, long count) {
        addViews("", recipeId, count);
    }

    private static void addViews(String day, int recipeId, long count) {
        Map<String, Object> row = new HashMap<>();
        row.put("day", day);
        row.put("recipe_id", recipeId);
        row.put("count", count);
        row.put("secondary_count", 1);
        FirebaseFirestore.getInstance().collection("recipe_view_time").add(row);
    }

    @Test
    public void popularListIsRankedByViewsOfTheWantedRecipesAndSaved() throws Exception {
        addViews(7, 40);
        addViews(3, 90);
        addViews(5, 10);
        addViews(9, 500); // not a wanted recipe
        ArrayList[] result = new ArrayList[1];
        new TrendingFeed(new ArrayList<>(Arrays.asList(5, 7, 3)), "recipe_view_time", false,
                (ok, items) -> result[0] = items).execute();
        // Waits up to about 5 seconds (250 rounds of 20 ms) for the callback to fill result[0].
        for (int i = 0; i < 250 && result[0] == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // Keeps idling for about 100 ms after the result arrives, so that work following the
        // callback, such as saving the list, can finish before it is read back.
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }

        // Fewer than 25 matches sends one more request with 2000 rows; its rows replace the first
        // batch instead of being added to it.
        List<Integer> ids = new ArrayList<>();
        List<Long> counts = new ArrayList<>();
        for (Object o : result[0]) {
            ids.add(((RecipeStat) o).getRecipeId());
            counts.add(((RecipeStat) o).getCount());
        }
        // Recipe 9, with 500 views, is absent because it is not in the wanted list [5, 7, 3]; the
        // rest follow their counts 90, 40, 10, not the wanted list's order.
        assertEquals(Arrays.asList(3, 7, 5), ids);
        assertEquals(Arrays.asList(90L, 40L, 10L), counts);
        Object saved = FirebaseFirestore.getInstance().collection("recipe_view_time_lists").document("popular").get().getResult().get("recipe_ids");
        // The saved value is compared as a string with spaces stripped, so [3, 7, 5] matches
        // "3,7,5"; the same string serves as the failure message.
        assertTrue(String.valueOf(saved), String.valueOf(saved).replace(" ", "").contains("3,7,5"));
    }

    @Test
    public void trendingListCountsTodaysUtcViewsAheadOfUtc() throws Exception {
        TimeZone zone = TimeZone.getDefault();
        // Tokyo is UTC+9, so for part of each day its local date differs from the UTC date that
        // AppUtils.formatUtcDate writes into the row.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Tokyo"));
        try {
            addViews(AppUtils.formatUtcDate(new Date(), false), 4, 30);
            ArrayList[] result = new ArrayList[1];
            new TrendingFeed(new ArrayList<>(Arrays.asList(4)), "recipe_view_time", true,
                    (ok, items) -> result[0] = items).execute();
            for (int i = 0; i < 250 && result[0] == null; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }

            assertEquals(1, result[0].size());
            assertEquals(4, ((RecipeStat) result[0].get(0)).getRecipeId());
        } finally {
            // Restores the default zone so later tests in the same JVM do not run on Tokyo time.
            TimeZone.setDefault(zone);
        }
    }
}
