package cc.seltavik.com.chefchili.activity;

import android.os.Bundle;

import androidx.databinding.DataBindingUtil;

import com.seltavik.cc.cakesNConfectioneries.R;

/**
 * The shopping list. It shows its layout and its title; its own issue fills the screen.
 */
public class ShoppingListActivity extends CentralizedActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DataBindingUtil.setContentView(this, R.layout.activity_shopping);
        setupToolbarTitle(getString(R.string.nav_shopping_list_text));
    }
}
