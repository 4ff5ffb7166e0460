package cc.seltavik.com.chefchili.userChannel.activity;

import android.os.Bundle;

import androidx.databinding.DataBindingUtil;

import cc.seltavik.com.chefchili.activity.CentralizedActivity;

import com.seltavik.cc.cakesNConfectioneries.R;

/**
 * Another user's channel. It shows its layout and its title; its own issue fills the screen.
 */
public class OtherUsersChannel extends CentralizedActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DataBindingUtil.setContentView(this, R.layout.activity_other_users_channel);
        setupToolbarTitle(getString(R.string.food_channel));
    }

    /**
     * Called by ChannelPostsAdapter once a post of this channel changed.
     */
    public void refreshChannel() {
    }
}
