package cc.seltavik.com.chefchili.userChannel.activity;

import android.os.Bundle;

import androidx.databinding.DataBindingUtil;

import app.databinding.CreatePostBinding;

import cc.seltavik.com.chefchili.activity.CentralizedActivity;

import com.seltavik.cc.cakesNConfectioneries.R;

/**
 * The editor of a channel post. It shows its layout and its title on the layout's toolbar; its own
 * issue fills the screen.
 */
public class ActivityEditChannelPost extends CentralizedActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CreatePostBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_edit_channel_post);
        setupToolbar(getString(R.string.text_edit_post), true, null, binding.toolbar);
    }
}
