package cc.seltavik.com.chefchili.userChannel.activity;

import android.os.Bundle;

import androidx.databinding.DataBindingUtil;

import cc.seltavik.com.chefchili.activity.CentralizedActivity;

import com.seltavik.cc.cakesNConfectioneries.R;

/**
 * The comments of a channel post. It shows its layout and its title; its own issue fills the screen.
 */
public class ActivityPostComments extends CentralizedActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DataBindingUtil.setContentView(this, R.layout.activity_posts_comments);
        setupToolbarTitle(getString(R.string.text_comments));
    }

    /**
     * Called by CommentsAdapter once a comment is deleted.
     */
    public void removeComment(int position) {
    }

    /**
     * Called by CommentsAdapter once a user is reported.
     */
    public void onUserReported(String userId, String description) {
    }
}
