/*
 * Tests TipsActivity over the sample content, once as a free user and once as a premium user.
 * open() installs the sample and builds the activity without running its lifecycle. It writes the
 * premium flag through the activity's own preferences, then sets the activity up and settles the
 * looper. After each test, the AppDatabase instance is reset so the next install starts fresh.
 */
package cc.seltavik.com.chefchili.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.seltavik.cc.cakesNConfectioneries.R;

import cc.seltavik.com.chefchili.application.GlobalApplication;

import database.AppDatabase;
import database.SampleContent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** The tips screen as the drawer's Tips item opens it, over the shipped sample. */
@RunWith(RobolectricTestRunner.class)
public class TipsActivityTest {
    @After
    public void close() {
        AppDatabase.resetInstance();
    }

    /**
     * The order matters here. The premium flag is written on the built but not yet created
     * activity, so its lifecycle, which starts at setup, reads the flag the test chose.
     */
    private TipsActivity open(boolean premium) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        SampleContent.install(context);
        ActivityController<TipsActivity> controller = Robolectric.buildActivity(TipsActivity.class, new Intent(context, TipsActivity.class));
        // the screens share their settings object, so the test sets premium through it
        GlobalApplication.setPremiumPurchased(controller.get().getPrefs(context).edit(), premium);
        controller.setup();
        settle();
        return controller.get();
    }

    @Test
    public void freeUserSeesTheGroupsAsTabsThePremiumButtonAndNoSearchAndTheFirstBackLeaves() throws Exception {
        TipsActivity activity = open(false);
        // For a free user, the three sample tip groups show as tabs, from Baking to Storage.
        TabLayout tabs = activity.findViewById(R.id.tab_layout);
        assertEquals(3, tabs.getTabCount());
        assertEquals("Baking", tabs.getTabAt(0).getText().toString());
        assertEquals("Storage", tabs.getTabAt(2).getText().toString());
        // The premium button is shown with a height above zero, and its bottom lies within its
        // parent's height, so it is not pushed off the screen.
        View premium = activity.findViewById(R.id.premium_button);
        View screen = (View) premium.getParent();
        assertTrue(premium.isShown());
        assertTrue(premium.getHeight() > 0);
        assertTrue(premium.getBottom() <= screen.getHeight());
        // The empty view holds the no_tips_text string.
        assertEquals(activity.getString(R.string.no_tips_text), ((TextView) activity.findViewById(R.id.empty_view)).getText().toString());

        // A bare MenuBuilder lets the test call onCreateOptionsMenu directly and read whether the
        // search item is visible. For a free user it is hidden.
        MenuBuilder menu = new MenuBuilder(activity);
        activity.onCreateOptionsMenu(menu);
        assertFalse(menu.findItem(R.id.nav_search).isVisible());

        // On the first back press, a free user gets sp_tips_interstitial_show stored as true and
        // the activity finishes.
        activity.onBackPressed();
        assertTrue(activity.getPrefs(activity).getBoolean("sp_tips_interstitial_show", false));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void premiumSearchKeepsOnlyTheMatchingTipsWithTheMatchBold() throws Exception {
        TipsActivity activity = open(true);
        MenuBuilder menu = new MenuBuilder(activity);
        activity.onCreateOptionsMenu(menu);
        assertTrue(menu.findItem(R.id.nav_search).isVisible());
        ((SearchView) menu.findItem(R.id.nav_search).getActionView()).setQuery("melt", false);
        settle();

        PagerAdapter groups = ((ViewPager) activity.findViewById(R.id.view_pager)).getAdapter();
        assertEquals(1, groups.getCount());
        assertEquals("Chocolate", groups.getPageTitle(0));
        // instantiateItem builds the page's view inside a throwaway FrameLayout. The row is then
        // created and bound by hand with view type 0, since no layout pass runs.
        RecyclerView tips = ((View) groups.instantiateItem(new FrameLayout(activity), 0)).findViewById(R.id.list_gplaycard_cab);
        assertEquals(1, tips.getAdapter().getItemCount());
        RecyclerView.ViewHolder row = tips.getAdapter().createViewHolder(tips, 0);
        tips.getAdapter().onBindViewHolder(row, 0);
        CharSequence tip = ((TextView) row.itemView.findViewById(R.id.text_description)).getText();
        assertEquals("Melt chocolate gently over simmering water.", tip.toString());
        // The bold span covers "Melt" at the start of the tip, though the query was the lower-case
        // "melt".
        StyleSpan bold = ((Spanned) tip).getSpans(0, tip.length(), StyleSpan.class)[0];
        assertEquals(Typeface.BOLD, bold.getStyle());
        assertEquals("Melt", tip.subSequence(((Spanned) tip).getSpanStart(bold), ((Spanned) tip).getSpanEnd(bold)).toString());
    }

    /**
     * Same looper pumping as in the search test: 40 rounds of a 20 ms sleep followed by 50 ms of
     * looper time.
     */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 40; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }
}
