package cc.seltavik.com.chefchili.activity;

import android.os.Bundle;

import androidx.databinding.DataBindingUtil;

import com.seltavik.cc.cakesNConfectioneries.R;

/**
 * The choice of the app language. It shows its layout and its title; its own issue fills the screen.
 */
public class LanguageSelectionActivity extends CentralizedActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DataBindingUtil.setContentView(this, R.layout.activity_language_loader);
        setupToolbarTitle(getString(R.string.change_language));
    }
}
