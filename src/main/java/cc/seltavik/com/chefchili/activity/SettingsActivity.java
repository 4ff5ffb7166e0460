package cc.seltavik.com.chefchili.activity;

import android.os.Bundle;

import androidx.databinding.DataBindingUtil;

import com.seltavik.cc.cakesNConfectioneries.R;

/**
 * The app settings. It shows its layout and its title; its own issue fills the screen.
 */
public class SettingsActivity extends CentralizedActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DataBindingUtil.setContentView(this, R.layout.settings_layout);
        setupToolbarTitle(getString(R.string.nav_settings_text));
    }
}
