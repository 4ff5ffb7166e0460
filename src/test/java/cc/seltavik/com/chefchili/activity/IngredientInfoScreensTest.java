/*
 * Builds one IngredientsListAdapter row for the sample lemon and captures the intents its tips and
 * nutrition icons pass to the callback. It then starts the benefits and nutrition screens from
 * those intents and checks their titles, rows and daily-use counters. Sample content is installed
 * before each test, and the database instance is reset after each one so the next test gets a new
 * one.
 */
package cc.seltavik.com.chefchili.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.seltavik.cc.cakesNConfectioneries.R;

import app.ui.adapters.IngredientsListAdapter;

import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.dto.Ingredient;

import database.AppDatabase;
import database.SampleContent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * The benefits and nutrition values screens, opened with the intents that a recipe's ingredient
 * row hands to its host, for the sample's lemon.
 */
@RunWith(RobolectricTestRunner.class)
public class IngredientInfoScreensTest {
    /**
     * Collects every intent the row passes to its callback, in order. Each test taps once and
     * reads index 0.
     */
    private final ArrayList<Intent> handedOn = new ArrayList<>();
    private View lemonRow;

    @Before
    public void showLemonRow() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        SampleContent.install(context);
        // A plain Activity serves as host and as the context of the row's parent view.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The two names reappear on the screens: the plural, Lemons, as the title and the
        // singular, Lemon, as the ingredient label.
        ArrayList<Ingredient> ingredients = new ArrayList<>(Arrays.asList(new Ingredient(5, "Lemon", "Lemons", 2f, "2", "piece",
                "Produce", "Fruits", null, null, "Vitamin C", false)));
        IngredientsListAdapter adapter = new IngredientsListAdapter(ingredients, 4, host, "Lemon Drizzle Cake", 0,
                (requestCode, intent) -> handedOn.add(intent));
        // The holder is created and bound by hand with no RecyclerView, so its itemView can be
        // clicked directly.
        IngredientsListAdapter.IngredientViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(host), 0);
        adapter.onBindViewHolder(holder, 0);
        lemonRow = holder.itemView;
    }

    @After
    public void close() {
        AppDatabase.resetInstance();
    }

    @Test
    public void benefitsListTheIngredientsNumberedBenefits() throws Exception {
        lemonRow.findViewById(R.id.tips_image).performClick();
        settle();
        // settle runs both before and after the build, so the click's work and then the screen's
        // loading both finish.
        BenefitsActivity benefits = Robolectric.buildActivity(BenefitsActivity.class, handedOn.get(0)).setup().get();
        settle();
        assertEquals("Lemons", benefits.getTitle().toString());
        assertEquals("Lemon", ((TextView) benefits.findViewById(R.id.benefit_ingredient_name)).getText().toString());
        // The benefits list must have two rows. The row at position 1 reads 2., so numbering
        // starts at one.
        View row = row(benefits.findViewById(R.id.benefit_list), 2, 1);
        assertEquals("2.", ((TextView) row.findViewById(R.id.tv_number)).getText().toString());
        assertEquals("Lemon juice adds flavour with almost no calories.", ((TextView) row.findViewById(R.id.tv_benefit)).getText().toString());
        // Opening the screen is expected to count exactly one use under view_tips_daily_use_value.
        assertEquals(1, GlobalApplication.getPreferences(benefits).getInt("view_tips_daily_use_value", 0));
    }

    @Test
    public void nutritionValuesListTheIngredientsMainAndOtherValues() throws Exception {
        lemonRow.findViewById(R.id.nutrition_image).performClick();
        NutritionValuesActivity nutrition = Robolectric.buildActivity(NutritionValuesActivity.class, handedOn.get(0)).setup().get();
        settle();
        assertEquals("Lemons", nutrition.getTitle().toString());
        // Energy is the first of four main rows, and Vitamin C the first of two other rows.
        View energy = row(nutrition.findViewById(R.id.nutrition_main_list), 4, 0);
        assertEquals("Energy", ((TextView) energy.findViewById(R.id.title_text)).getText().toString());
        assertEquals("29 kcal", ((TextView) energy.findViewById(R.id.detail_text)).getText().toString());
        View vitamin = row(nutrition.findViewById(R.id.nutrition_other_list), 2, 0);
        assertEquals("Vitamin C", ((TextView) vitamin.findViewById(R.id.sub_nutrition_name)).getText().toString());
        assertEquals("53 mg", ((TextView) vitamin.findViewById(R.id.sub_nutrition_value)).getText().toString());
        assertEquals(1, GlobalApplication.getPreferences(nutrition).getInt("nutrition_view_daily_value", 0));
    }

    /** Checks the list's row count and gives the row at the position as the list shows it. */
    private static View row(RecyclerView list, int count, int position) {
        // Creates and binds the row itself instead of reading a laid-out child, so the list needs
        // no layout. A wrong row count fails before any binding.
        RecyclerView.Adapter adapter = list.getAdapter();
        assertEquals(count, adapter.getItemCount());
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    private static void settle() throws InterruptedException {
        // Thirty rounds of a 20 ms sleep plus 50 ms of looper time, about 0.6 s real and 1.5 s of
        // looper time, give background loads time to post their results.
        for (int i = 0; i < 30; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }
}
