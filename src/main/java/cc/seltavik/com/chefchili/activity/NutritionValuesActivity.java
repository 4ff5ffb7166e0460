package cc.seltavik.com.chefchili.activity;

import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import cc.seltavik.com.chefchili.application.GlobalApplication;

/**
 * The nutrition values of one base ingredient, opened from a recipe's ingredient list with "title",
 * "baseIngredientId", "bk_recipe_serving_count" and "bk_image_name".
 * It shows the ingredient's title; its own issue fills the screen.
 */
public class NutritionValuesActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra("title"));
        // each opening uses one of the day's free views that IngredientsListAdapter counts
        SharedPreferences prefs = GlobalApplication.getPreferences(this);
        prefs.edit().putInt("nutrition_view_daily_value", prefs.getInt("nutrition_view_daily_value", 0) + 1).apply();
    }
}
