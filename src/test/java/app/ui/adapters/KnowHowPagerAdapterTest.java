/*
 * Builds a KnowHowPagerAdapter over two tutorial pages inside a real KnowHowAppActivity. The first
 * page hides its previous button and shows its title, and the second, with an empty title, hides
 * its title view. Next on the first page leaves the activity running, while next on the last page
 * finishes it.
 */
package app.ui.adapters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.seltavik.cc.cakesNConfectioneries.R;

import cc.seltavik.com.chefchili.activity.KnowHowAppActivity;

import model.KnowHowPage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class KnowHowPagerAdapterTest {
    @Test
    public void firstPageHasNoPreviousAndNextOnTheLastPageClosesTheTutorial() {
        KnowHowAppActivity activity = Robolectric.buildActivity(KnowHowAppActivity.class).setup().get();
        // A 4×4 bitmap is enough for the page picture.
        Bitmap picture = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        KnowHowPagerAdapter adapter = new KnowHowPagerAdapter(new ArrayList<>(Arrays.asList(
                new KnowHowPage("Search", "Type two letters.", picture), new KnowHowPage("", "Tap a recipe.", picture))), activity);
        FrameLayout pager = new FrameLayout(activity);
        View first = adapter.instantiateItem(pager, 0);
        View last = adapter.instantiateItem(pager, 1);
        assertEquals(View.INVISIBLE, first.findViewById(R.id.prev).getVisibility());
        assertEquals("Search", ((TextView) first.findViewById(R.id.title)).getText().toString());
        assertEquals(View.INVISIBLE, last.findViewById(R.id.title).getVisibility());
        first.findViewById(R.id.next).performClick();
        // The activity is not finishing here, so next on an earlier page only moves on and does
        // not close the tutorial.
        assertFalse(activity.isFinishing());
        last.findViewById(R.id.next).performClick();
        assertTrue(activity.isFinishing());
    }
}
