package cc.seltavik.com.chefchili.activity;

import android.os.Bundle;

import androidx.databinding.DataBindingUtil;

import com.seltavik.cc.cakesNConfectioneries.R;

/**
 * A list of recipes, chosen by the RecipeFrom in the recipe_from_parcelable extra. It shows its layout and its title; its own issue fills the screen.
 */
public class RecipeListActivity extends CentralizedActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DataBindingUtil.setContentView(this, R.layout.recipe_list);
        String title = getIntent().getStringExtra("title");
        setupToolbarTitle(title != null ? title : getString(R.string.all_recipes));
    }

    /**
     * Called by CentralizedActivity after an Edubank sync, to reload the list.
     */
    public void getListLiveDataAndObserve() {
    }
}
