package cc.seltavik.com.chefchili.activity;

import android.os.Bundle;

import androidx.databinding.DataBindingUtil;

import com.seltavik.cc.cakesNConfectioneries.R;

/**
 * The about-you form (height, weight, start date) that the fitness screens need first. It shows its layout and its title; its own issue fills the screen.
 */
public class AboutYouActivity extends CentralizedActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DataBindingUtil.setContentView(this, R.layout.home_about_you_activity);
        setupToolbarTitle(getString(R.string.nav_about_you_text));
    }
}
