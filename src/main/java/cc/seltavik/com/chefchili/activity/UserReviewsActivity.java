package cc.seltavik.com.chefchili.activity;

import android.os.Bundle;

import androidx.databinding.DataBindingUtil;

import com.seltavik.cc.cakesNConfectioneries.R;

/**
 * The signed-in user's reviews. It shows its layout and its title; its own issue fills the screen.
 */
public class UserReviewsActivity extends CentralizedActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DataBindingUtil.setContentView(this, R.layout.activity_user_reviews);
        setupToolbarTitle(getString(R.string.nav_user_reviews_text));
    }
}
