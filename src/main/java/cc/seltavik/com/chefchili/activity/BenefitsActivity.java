package cc.seltavik.com.chefchili.activity;

import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.seltavik.cc.cakesNConfectioneries.R;

import cc.seltavik.com.chefchili.application.GlobalApplication;

/**
 * The benefits of one base ingredient, opened from a recipe's ingredient list with "baseIngredientName",
 * "title", "baseIngredientId", "benefit_list" and "bk_media_url".
 * It shows its layout and the ingredient's title; its own issue fills the screen.
 */
public class BenefitsActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DataBindingUtil.setContentView(this, R.layout.activity_benefits);
        setTitle(getIntent().getStringExtra("title"));
        // each opening uses one of the day's free views that IngredientsListAdapter counts
        SharedPreferences prefs = GlobalApplication.getPreferences(this);
        prefs.edit().putInt("view_tips_daily_use_value", prefs.getInt("view_tips_daily_use_value", 0) + 1).apply();
    }
}
