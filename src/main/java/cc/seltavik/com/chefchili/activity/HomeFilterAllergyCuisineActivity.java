package cc.seltavik.com.chefchili.activity;

import android.os.Bundle;

import androidx.databinding.DataBindingUtil;

import com.seltavik.cc.cakesNConfectioneries.R;

/**
 * The food preferences (allergies and cuisines) of the home screen. It shows its layout and its title; its own issue fills the screen.
 */
public class HomeFilterAllergyCuisineActivity extends CentralizedActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DataBindingUtil.setContentView(this, R.layout.activity_home_filter_allergy_cuisine);
        setupToolbarTitle(getString(R.string.nav_change_food_preferences_text));
    }
}
