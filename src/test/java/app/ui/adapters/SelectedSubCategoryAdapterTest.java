/*
 * Checks that SelectedSubCategoryAdapter labels each row as "category - first ingredient" and that
 * both the text and the cross button report the row's position. For Fruit with Lemon then Lime the
 * label is "Fruit - Lemon"; the second ingredient, Lime, is left out.
 */
package app.ui.adapters;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.seltavik.cc.cakesNConfectioneries.R;

import model.CategoryItem;
import model.IngredientItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SelectedSubCategoryAdapterTest {
    @Test
    public void rowNamesCategoryAndFirstIngredientAndBothControlsReportIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ArrayList<CategoryItem> selected = new ArrayList<>(Arrays.asList(
                new CategoryItem("Fruit", new ArrayList<>(Arrays.asList(new IngredientItem(5, "Lemon", null), new IngredientItem(7, "Lime", null)))),
                new CategoryItem("Nuts", new ArrayList<>(Arrays.asList(new IngredientItem(10, "Walnut", null))))));
        ArrayList<Integer> reported = new ArrayList<>();
        SelectedSubCategoryAdapter adapter = new SelectedSubCategoryAdapter(activity, selected, (view, position) -> reported.add(position));
        View row = adapter.getView(1, null, new FrameLayout(activity));
        // Nuts has the single ingredient Walnut, giving "Nuts - Walnut".
        assertEquals("Nuts - Walnut", ((TextView) row.findViewById(R.id.text)).getText().toString());
        row.findViewById(R.id.text).performClick();
        row.findViewById(R.id.cross_button).performClick();
        // Two clicks give two reports of position 1, in click order.
        assertEquals(Arrays.asList(1, 1), reported);
        // getItem returns the label string, not the CategoryItem.
        assertEquals("Fruit - Lemon", adapter.getItem(0));
    }
}
