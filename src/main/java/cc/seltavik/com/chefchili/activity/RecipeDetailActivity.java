package cc.seltavik.com.chefchili.activity;

import android.os.Bundle;

import androidx.databinding.DataBindingUtil;

import com.seltavik.cc.cakesNConfectioneries.R;

import java.util.List;

/**
 * One recipe in full. It shows its layout and its title; its own issue fills the screen.
 */
public class RecipeDetailActivity extends CentralizedActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DataBindingUtil.setContentView(this, R.layout.activity_recipe_detail);
        String title = getIntent().getStringExtra("title");
        setupToolbarTitle(title != null ? title : getString(R.string.app_name));
    }

    /**
     * Called by CentralizedActivity before the account is signed out while a recipe is open.
     */
    public void prepareForLogout() {
    }

    /**
     * Called by IngredientsListAdapter with the ingredients whose shopping-list flags changed.
     */
    public void updateIngredients(List ingredients) {
    }
}
