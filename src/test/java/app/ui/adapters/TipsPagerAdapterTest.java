/*
 * Builds TipsPagerAdapter pages from SearchResultGroups. Each group becomes a page titled by its
 * name with a RecyclerView of its tips, and a group with no tips shows the textview message
 * instead. Two groups here give a count of 2.
 */
package app.ui.adapters;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.seltavik.cc.cakesNConfectioneries.R;

import model.SearchResultGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class TipsPagerAdapterTest {
    @Test
    public void eachGroupIsAPageOfItsTipsAndAnEmptyGroupSaysSo() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ArrayList<SearchResultGroup> groups = new ArrayList<>();
        groups.add(new SearchResultGroup(new ArrayList<>(Arrays.asList("Sift the <b>flour</b>.", "Use cold butter.")), "Baking"));
        groups.add(new SearchResultGroup(new ArrayList<>(), "Icing"));
        TipsPagerAdapter adapter = new TipsPagerAdapter(groups);
        FrameLayout pager = new FrameLayout(activity);
        // the second page first: pages come in any order
        View icing = (View) adapter.instantiateItem(pager, 1);
        View baking = (View) adapter.instantiateItem(pager, 0);
        assertEquals(2, adapter.getCount());
        assertEquals("Baking", adapter.getPageTitle(0));
        // Two tips, one containing HTML bold tags, give two list items.
        assertEquals(2, ((RecyclerView) baking.findViewById(R.id.list_gplaycard_cab)).getAdapter().getItemCount());
        // The message view is hidden on a page that has tips and visible on the empty Icing page.
        assertEquals(View.GONE, baking.findViewById(R.id.textview).getVisibility());
        assertEquals(View.VISIBLE, icing.findViewById(R.id.textview).getVisibility());
    }
}
