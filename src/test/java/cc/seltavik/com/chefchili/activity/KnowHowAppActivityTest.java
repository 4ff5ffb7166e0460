/*
 * Starts KnowHowAppActivity with a plain intent and checks that its pager has three pages and
 * opens on the first. The test then taps each page's next arrow in turn, looking the page up by
 * title. The first two taps advance the pager, and the tap on the last page finishes the activity.
 * next() idles the main looper before each search so the previous tap's page change has settled.
 */
package cc.seltavik.com.chefchili.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.seltavik.cc.cakesNConfectioneries.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The know-how pages as the settings row "rl_app_info_in_know_how" opens them. */
@RunWith(RobolectricTestRunner.class)
public class KnowHowAppActivityTest {
    @Test
    public void opensOnTheFirstPageNextMovesOnAndNextOnTheLastPageCloses() {
        Context context = RuntimeEnvironment.getApplication();
        KnowHowAppActivity activity = Robolectric.buildActivity(KnowHowAppActivity.class, new Intent(context, KnowHowAppActivity.class)).setup().get();
        ViewPager pager = activity.findViewById(R.id.know_how_pager);
        // Three pages, starting at index 0. Each next() below moves one page, and the third tap
        // finishes the activity instead.
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(0, pager.getCurrentItem());
        next(pager, activity.getString(R.string.know_how_search_title));
        assertEquals(1, pager.getCurrentItem());
        next(pager, activity.getString(R.string.know_how_turbo_title));
        assertEquals(2, pager.getCurrentItem());
        assertFalse(activity.isFinishing());
        next(pager, activity.getString(R.string.know_how_ingredients_title));
        assertTrue(activity.isFinishing());
    }

    /** Taps the next arrow of the page with the title, which must be the page shown. */
    private static void next(ViewPager pager, String title) {
        // Runs pending main-looper work so the pager's children reflect the last tap before they
        // are searched.
        shadowOf(Looper.getMainLooper()).idle();
        // ViewPager keeps pages beside the current one as children too, so the page is chosen by
        // its title rather than by child index.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (title.equals(((TextView) page.findViewById(R.id.title)).getText().toString())) {
                page.findViewById(R.id.next).performClick();
                return;
            }
        }
        // Reached only when no attached page carries the title.
        throw new AssertionError("no page " + title);
    }
}
