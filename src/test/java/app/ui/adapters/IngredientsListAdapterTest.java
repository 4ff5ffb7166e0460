package app.ui.adapters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.seltavik.cc.cakesNConfectioneries.R;

import cc.seltavik.com.chefchili.activity.NutritionValuesActivity;
import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.dto.Ingredient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class IngredientsListAdapterTest {
    @Test
    public void metricRowConvertsCupsAndNutritionValuesAreFreeTwiceADay() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        GlobalApplication.getPreferences(activity).edit().putBoolean("mks_system_enabled", true).commit();
        ArrayList<Ingredient> ingredients = new ArrayList<>(Arrays.asList(new Ingredient(12, "Flour", "Flour", 190f, "1.5", "cup",
                "Baking", "Flours", null, null, "Green", false)));
        ArrayList<Intent> handedOn = new ArrayList<>();
        IngredientsListAdapter adapter = new IngredientsListAdapter(ingredients, 4, activity, "Lemon Drizzle Cake", 0,
                (requestCode, intent) -> handedOn.add(intent.putExtra("code", requestCode)));
        IngredientsListAdapter.IngredientViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(activity), 0);
        adapter.onBindViewHolder(holder, 0);
        View row = holder.itemView;
        assertEquals("360 millilitre", ((TextView) row.findViewById(R.id.ingredient_gram)).getText().toString());
        assertEquals("190 gram", ((TextView) row.findViewById(R.id.ingredient_quan)).getText().toString());
        assertEquals(ContextCompat.getColor(activity, R.color.ingredient_rich_green), ((ColorDrawable) row.findViewById(R.id.ingredient_rich).getBackground()).getColor());

        row.findViewById(R.id.nutrition_image).performClick();
        assertEquals(204, handedOn.get(0).getIntExtra("code", 0));
        assertEquals(4, handedOn.get(0).getIntExtra("bk_recipe_serving_count", 0));

        // the listener's host opens the screen; each opening counts
        Robolectric.buildActivity(NutritionValuesActivity.class, handedOn.get(0)).setup();
        Robolectric.buildActivity(NutritionValuesActivity.class, handedOn.get(0)).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        row.findViewById(R.id.nutrition_image).performClick();
        assertEquals(1, handedOn.size());
        assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
