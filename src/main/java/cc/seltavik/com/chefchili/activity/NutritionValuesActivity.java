/*
 * Shows one ingredient's picture and two nutrient lists, reading both lists from the content
 * database in one background task and binding them only after both reads. The image loads only
 * when an image name is given, and is lowercased first. Each run of onCreate, including one after
 * the activity is recreated, adds one to the daily nutrition view count in preferences.
 */
package cc.seltavik.com.chefchili.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.feeds.BackgroundTask;
import app.ui.adapters.InfoListAdapter;
import app.ui.adapters.InfoRowAdapter;

import com.seltavik.cc.cakesNConfectioneries.R;

import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.utils.AppUtils;

import database.AppDatabase;

import java.util.ArrayList;

/**
 * The nutrition values of one base ingredient, opened from a recipe's ingredient list with "title",
 * "baseIngredientId", "bk_recipe_serving_count" and "bk_image_name": its picture, its main values per
 * 100 g and its other nutrients.
 */
public class NutritionValuesActivity extends AppCompatActivity {
    /**
     * Written by the background step and read by the post step of the same task.
     */
    private ArrayList mainValues;
    private ArrayList otherValues;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nutrition_values);
        setTitle(getIntent().getStringExtra("title"));
        String imageName = getIntent().getStringExtra("bk_image_name");
        if (imageName != null) {
            AppUtils.loadStorageImage(this, imageName.toLowerCase(), (ImageView) findViewById(R.id.nutrition_image), true);
        }
        // A missing extra gives id 0.
        int ingredientId = getIntent().getIntExtra("baseIngredientId", 0);
        new BackgroundTask() {
            @Override
            protected void onPreExecute() {
            }

            @Override
            protected void doInBackground() {
                // The category strings "main" and "other" split one ingredient's nutrients between
                // the two lists.
                mainValues = AppDatabase.getInstance(NutritionValuesActivity.this).getIngredientNutrients(ingredientId, "main");
                otherValues = AppDatabase.getInstance(NutritionValuesActivity.this).getIngredientNutrients(ingredientId, "other");
            }

            @Override
            protected void onPostExecute() {
                // The main values use InfoListAdapter with the footer layout; the other nutrients
                // use InfoRowAdapter with card rows.
                showList(R.id.nutrition_main_list, new InfoListAdapter(R.layout.nutrition_footer_layout, NutritionValuesActivity.this, mainValues));
                showList(R.id.nutrition_other_list, new InfoRowAdapter(R.layout.other_nutrition_cardview, NutritionValuesActivity.this, otherValues));
            }
        }.execute();
        // each opening uses one of the day's free views that IngredientsListAdapter counts
        SharedPreferences prefs = GlobalApplication.getPreferences(this);
        // The count is read and written back plus one; apply stores it asynchronously.
        prefs.edit().putInt("nutrition_view_daily_value", prefs.getInt("nutrition_view_daily_value", 0) + 1).apply();
    }

    /**
     * Each list gets its own vertical LinearLayoutManager, since a RecyclerView lays out no rows
     * without one.
     */
    private void showList(int listId, RecyclerView.Adapter adapter) {
        RecyclerView list = findViewById(listId);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
    }
}
