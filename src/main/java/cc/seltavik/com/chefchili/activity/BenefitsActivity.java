package cc.seltavik.com.chefchili.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.adapters.BenefitsAdapter;

import com.seltavik.cc.cakesNConfectioneries.R;

import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.utils.AppUtils;

/**
 * The benefits of one base ingredient, opened from a recipe's ingredient list with "baseIngredientName",
 * "title", "baseIngredientId", "benefit_list" and "bk_media_url": the ingredient's picture when it has
 * one, its name and its numbered benefits.
 */
public class BenefitsActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DataBindingUtil.setContentView(this, R.layout.activity_benefits);
        setTitle(getIntent().getStringExtra("title"));
        ((TextView) findViewById(R.id.benefit_ingredient_name)).setText(getIntent().getStringExtra("baseIngredientName"));
        ImageView media = findViewById(R.id.benefit_media);
        String mediaUrl = getIntent().getStringExtra("bk_media_url");
        if (mediaUrl == null) {
            media.setVisibility(View.GONE);
        } else {
            AppUtils.loadUrlImage(mediaUrl, media, R.drawable.default_image, false);
        }
        RecyclerView list = findViewById(R.id.benefit_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(new BenefitsAdapter(this, getIntent().getParcelableArrayListExtra("benefit_list")));
        // each opening uses one of the day's free views that IngredientsListAdapter counts
        SharedPreferences prefs = GlobalApplication.getPreferences(this);
        prefs.edit().putInt("view_tips_daily_use_value", prefs.getInt("view_tips_daily_use_value", 0) + 1).apply();
    }
}
