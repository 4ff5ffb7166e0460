package app.ui.adapters;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.seltavik.cc.cakesNConfectioneries.R;

import cc.seltavik.com.chefchili.activity.MenuPlannerListActivity;
import cc.seltavik.com.chefchili.activity.RecipeListActivity;
import cc.seltavik.com.chefchili.dto.RecipeFrom;

import database.AppDatabase;
import database.SampleContent;

import model.MenuPlanEntry;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MenuPlanAdapterTest {
    @After
    public void close() {
        AppDatabase.resetInstance();
    }

    @Test
    public void planNamesItsMealAndRecipesAndATapOpensThoseRecipes() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        SampleContent.install(context);
        MenuPlannerListActivity activity = Robolectric.buildActivity(MenuPlannerListActivity.class).setup().get();
        MenuPlanAdapter adapter = new MenuPlanAdapter(activity, new ArrayList<>(Arrays.asList(
                new MenuPlanEntry(3, "Dinner party", 0, 17, 11, 2026, 19, 30, "2|1"))));
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(activity), 0);
        adapter.onBindViewHolder(holder, 0);
        assertEquals("Dinner:- Prepare Lemon Drizzle Cake, Chocolate Lava Cake",
                ((TextView) holder.itemView.findViewById(R.id.description)).getText().toString());
        holder.itemView.performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(RecipeListActivity.class.getName(), opened.getComponent().getClassName());
        RecipeFrom from = opened.getParcelableExtra("recipe_from_parcelable");
        assertEquals("fromMenuPlannerAlarm", from.getSource());
        assertEquals(Arrays.asList(2, 1), from.getRecipeIds());
    }
}
