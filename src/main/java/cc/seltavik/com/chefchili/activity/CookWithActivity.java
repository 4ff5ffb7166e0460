package cc.seltavik.com.chefchili.activity;

import android.os.Bundle;

import androidx.databinding.DataBindingUtil;

import com.seltavik.cc.cakesNConfectioneries.R;

/**
 * Cook-with: recipes for the ingredients at hand. It shows its layout and its title; its own issue fills the screen.
 */
public class CookWithActivity extends CentralizedActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DataBindingUtil.setContentView(this, R.layout.cook_with_layout);
        String title = getIntent().getStringExtra("title");
        setupToolbarTitle(title != null ? title : getString(R.string.sub_title_cook_with));
    }
}
