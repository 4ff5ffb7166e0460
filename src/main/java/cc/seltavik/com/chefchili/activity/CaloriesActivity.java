package cc.seltavik.com.chefchili.activity;

import android.os.Bundle;

import androidx.databinding.DataBindingUtil;

import com.seltavik.cc.cakesNConfectioneries.R;

/**
 * The calorie counter. It shows its layout and its title; its own issue fills the screen.
 */
public class CaloriesActivity extends CentralizedActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DataBindingUtil.setContentView(this, R.layout.calories_activity);
        String title = getIntent().getStringExtra("title");
        setupToolbarTitle(title != null ? title : getString(R.string.home_calories_text));
    }
}
