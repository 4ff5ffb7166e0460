package cc.seltavik.com.chefchili.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.seltavik.cc.cakesNConfectioneries.R;

/**
 * An ingredient image over the whole screen, opened from a recipe's ingredient list with
 * "bk_image_name" and the tapped image's place ("loc", "width", "height"). It shows its layout;
 * its own issue fills the screen.
 */
public class FullScreenViewActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DataBindingUtil.setContentView(this, R.layout.activity_fullscreen_view);
    }
}
