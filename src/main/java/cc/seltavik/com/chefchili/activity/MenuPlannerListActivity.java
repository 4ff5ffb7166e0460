package cc.seltavik.com.chefchili.activity;

import android.os.Bundle;

import androidx.databinding.DataBindingUtil;

import com.seltavik.cc.cakesNConfectioneries.R;

/**
 * The menu planner. It shows its layout and its title; its own issue fills the screen.
 */
public class MenuPlannerListActivity extends CentralizedActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DataBindingUtil.setContentView(this, R.layout.menu_planner_layout);
        setupToolbarTitle(getString(R.string.nav_menu_planner_text));
    }

    /**
     * Called by MenuPlanAdapter when a planned menu is deleted.
     */
    public void deletePlannedMenu(long id) {
    }
}
