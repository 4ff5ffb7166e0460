package cc.seltavik.com.chefchili.activity;

import android.os.Bundle;

import androidx.databinding.DataBindingUtil;

import com.seltavik.cc.cakesNConfectioneries.R;

/**
 * The form for contributing a recipe. It shows its layout and its title; its own issue fills the screen.
 */
public class ContributeActivity extends CentralizedActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DataBindingUtil.setContentView(this, R.layout.contribute_recipe);
        setupToolbarTitle(getString(R.string.nav_contribute_text));
    }
}
