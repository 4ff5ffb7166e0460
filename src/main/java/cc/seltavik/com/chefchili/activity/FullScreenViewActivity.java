package cc.seltavik.com.chefchili.activity;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import cc.seltavik.com.chefchili.utils.AppUtils;

import com.seltavik.cc.cakesNConfectioneries.R;

/**
 * An ingredient image over the whole screen, opened from a recipe's ingredient list with
 * "bk_image_name" and the tapped image's place ("loc", "width", "height"), from which it grows to
 * the full screen. A tap closes it.
 */
public class FullScreenViewActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DataBindingUtil.setContentView(this, R.layout.activity_fullscreen_view);
        ImageView image = findViewById(R.id.fullscreen_image);
        String imageName = getIntent().getStringExtra("bk_image_name");
        if (imageName != null) {
            AppUtils.loadStorageImage(this, imageName.toLowerCase(), image, false);
        }
        image.setOnClickListener(v -> finish());
        int[] loc = getIntent().getIntArrayExtra("loc");
        int width = getIntent().getIntExtra("width", 0);
        int height = getIntent().getIntExtra("height", 0);
        image.post(() -> growFrom(image, loc, width, height));
    }

    private static void growFrom(ImageView image, int[] loc, int width, int height) {
        if (loc == null || width <= 0 || height <= 0 || image.getWidth() <= 0 || image.getHeight() <= 0) {
            return;
        }
        image.setPivotX(0);
        image.setPivotY(0);
        image.setScaleX(width / (float) image.getWidth());
        image.setScaleY(height / (float) image.getHeight());
        image.setTranslationX(loc[0]);
        image.setTranslationY(loc[1]);
        image.animate().scaleX(1).scaleY(1).translationX(0).translationY(0).setDuration(300);
    }
}
