/*
 * Checks that SelectedIngredientAdapter shows a selected ingredient's name and that clicking its
 * rl layout reports the row's position to the listener, which the test records as a removal
 * request.
 */
package app.ui.adapters;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.seltavik.cc.cakesNConfectioneries.R;

import models.SelectedIngredient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SelectedIngredientAdapterTest {
    @Test
    public void tappingASelectedIngredientOutsideCookWithAsksToRemoveIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ArrayList<Integer> removed = new ArrayList<>();
        SelectedIngredientAdapter adapter = new SelectedIngredientAdapter(activity, new ArrayList<>(Arrays.asList(
                new SelectedIngredient("Egg", "egg.png", 1), new SelectedIngredient("Butter", "butter.png", 2))),
                (view, position) -> removed.add(position));
        // Row 1 is requested with no view to reuse, so the adapter builds it from scratch.
        View row = adapter.getView(1, null, new FrameLayout(activity));
        assertEquals("Butter", ((TextView) row.findViewById(R.id.text)).getText().toString());
        row.findViewById(R.id.rl).performClick();
        // Exactly one report, for position 1, so the click fires the listener once.
        assertEquals(Arrays.asList(1), removed);
    }
}
