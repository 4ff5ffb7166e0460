/*
 * Shows the yoga screen: after the base activity's own setup it inflates the yoga layout through
 * data binding and sets the toolbar title from a string resource.
 */
package cc.seltavik.com.chefchili.activity;

import android.os.Bundle;

import androidx.databinding.DataBindingUtil;

import com.seltavik.cc.cakesNConfectioneries.R;

/**
 * The yoga screen that the drawer's Yoga item opens.
 */
public class YogaActivity extends CentralizedActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DataBindingUtil.setContentView(this, R.layout.yoga_activity);
        setupToolbarTitle(getString(R.string.nav_yoga_text));
    }
}
