/*
 * Inflates the see-description layout through data binding and titles the toolbar with the same
 * channel-description string that the description editor uses, after super.onCreate.
 */
package cc.seltavik.com.chefchili.userChannel.activity;

import android.os.Bundle;

import androidx.databinding.DataBindingUtil;

import cc.seltavik.com.chefchili.activity.CentralizedActivity;

import com.seltavik.cc.cakesNConfectioneries.R;

/**
 * A channel's description.
 */
public class ActivitySeeDescription extends CentralizedActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DataBindingUtil.setContentView(this, R.layout.activity_see_description);
        setupToolbarTitle(getString(R.string.text_channel_description));
    }
}
