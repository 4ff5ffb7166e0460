/*
 * Binds IngredientsListAdapter rows with the metric preference on. A flour row of 1.5 cup weighing
 * 190 shows 360 millilitre and 190 gram, and its richness "Green" gives the green richness colour.
 * A second ingredient with no richness, bound into the same holder, falls back to the default
 * colour.
 */
package app.ui.adapters;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.seltavik.cc.cakesNConfectioneries.R;

import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.dto.Ingredient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class IngredientsListAdapterTest {
    @Test
    public void metricRowConvertsCupsAndColoursItsRichness() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Sets mks_system_enabled, the preference under which the row shows metric units.
        GlobalApplication.getPreferences(activity).edit().putBoolean("mks_system_enabled", true).commit();
        ArrayList<Ingredient> ingredients = new ArrayList<>(Arrays.asList(new Ingredient(12, "Flour", "Flour", 190f, "1.5", "cup",
                "Baking", "Flours", null, null, "Green", false)));
        IngredientsListAdapter adapter = new IngredientsListAdapter(ingredients, 4, activity, "Lemon Drizzle Cake", 0,
                null);
        IngredientsListAdapter.IngredientViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(activity), 0);
        adapter.onBindViewHolder(holder, 0);
        View row = holder.itemView;
        // 1.5 cups become 360 millilitres, or 240 per cup, printed without decimals.
        assertEquals("360 millilitre", ((TextView) row.findViewById(R.id.ingredient_gram)).getText().toString());
        // The 190f weight argument is what appears as grams.
        assertEquals("190 gram", ((TextView) row.findViewById(R.id.ingredient_quan)).getText().toString());
        assertEquals(ContextCompat.getColor(activity, R.color.ingredient_rich_green), ((ColorDrawable) row.findViewById(R.id.ingredient_rich).getBackground()).getColor());

        // Rebinding the same holder with a row that has no richness checks that the colour is
        // reset rather than left green from the previous bind.
        ingredients.add(new Ingredient(13, "Salt", "Salt", 2f, "1", "pinch", "Baking", "Spices", null, null, null, false));
        adapter.onBindViewHolder(holder, 1);
        assertEquals(ContextCompat.getColor(activity, R.color.ingredient_rich_default), ((ColorDrawable) row.findViewById(R.id.ingredient_rich).getBackground()).getColor());
    }
}
