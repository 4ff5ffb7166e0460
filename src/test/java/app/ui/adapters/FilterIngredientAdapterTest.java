/*
 * Binds one FilterIngredientAdapter row per DietPrefRecord and checks that the record's state
 * number picks the row background: 0 the default selector, 1 selected, 2 excluded. It also checks
 * that the name reaches the text view and that clicking the row passes its position to the
 * listener.
 */
package app.ui.adapters;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.seltavik.cc.cakesNConfectioneries.R;

import model.DietPrefRecord;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class FilterIngredientAdapterTest {
    @Test
    public void eachStateShowsItsBackgroundAndATapReportsTheRow() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ArrayList<DietPrefRecord> filters = new ArrayList<>(Arrays.asList(
                new DietPrefRecord("Peanut", 0), new DietPrefRecord("Milk", 1), new DietPrefRecord("Egg", 2)));
        // Starts at -1 so a click that never arrives cannot pass for row 0.
        int[] tapped = {-1};
        FilterIngredientAdapter adapter = new FilterIngredientAdapter(activity, filters, (view, position) -> tapped[0] = position);
        int[] expected = {R.drawable.filter_item_selector_default, R.drawable.filter_item_selector_selected, R.drawable.filter_item_selector_excluded};
        FrameLayout parent = new FrameLayout(activity);
        for (int i = 0; i < filters.size(); i++) {
            // Each row gets a fresh holder, so no background from an earlier bind can satisfy the
            // check.
            RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(parent, 0);
            adapter.onBindViewHolder(holder, i);
            assertEquals(filters.get(i).getName(), ((TextView) holder.itemView.findViewById(R.id.textview)).getText().toString());
            // getCreatedFromResId gives the drawable resource the background was loaded from.
            assertEquals(expected[i], shadowOf(holder.itemView.findViewById(R.id.main_layout).getBackground()).getCreatedFromResId());
            holder.itemView.performClick();
            assertEquals(i, tapped[0]);
        }
    }
}
