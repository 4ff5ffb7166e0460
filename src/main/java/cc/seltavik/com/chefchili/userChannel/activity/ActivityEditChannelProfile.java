/*
 * Inflates the edit-channel-profile layout through data binding and sets the toolbar title to the
 * edit-channel-profile string, after the base activity's own setup in super.onCreate.
 */
package cc.seltavik.com.chefchili.userChannel.activity;

import android.os.Bundle;

import androidx.databinding.DataBindingUtil;

import cc.seltavik.com.chefchili.activity.CentralizedActivity;

import com.seltavik.cc.cakesNConfectioneries.R;

/**
 * The editor of a channel's profile.
 */
public class ActivityEditChannelProfile extends CentralizedActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DataBindingUtil.setContentView(this, R.layout.activity_edit_channel_profile);
        setupToolbarTitle(getString(R.string.text_edit_channel_profile));
    }
}
