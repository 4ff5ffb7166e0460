/*
 * Cuts the centred square out of a Picasso bitmap and paints it as a circle onto a new transparent
 * ARGB bitmap when circular cropping is on, recycling the bitmaps it no longer needs.
 */
package cc.seltavik.com.chefchili.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

import com.squareup.picasso.Transformation;

/**
 * Picasso transformation for catalogue images: with circular crop the centred square of the
 * bitmap is cut to a circle, otherwise the bitmap is passed on unchanged.
 */
public class CircleCropTransformation implements Transformation {
    private final boolean circularCrop;

    public CircleCropTransformation(boolean circularCrop) {
        this.circularCrop = circularCrop;
    }

    @Override
    public Bitmap transform(Bitmap source) {
        if (!circularCrop) {
            return source;
        }
        int size = Math.min(source.getWidth(), source.getHeight());
        // For a 300x200 source, size is 200 and the square starts at x 50, y 0.
        Bitmap squared = Bitmap.createBitmap(source, (source.getWidth() - size) / 2,
                (source.getHeight() - size) / 2, size, size);
        Bitmap result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(squared, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        new Canvas(result).drawCircle(size / 2f, size / 2f, size / 2f, paint);
        // An already square source can come back from createBitmap as the same object, so it is
        // recycled only once.
        if (squared != source) {
            squared.recycle();
        }
        // Picasso expects the input recycled whenever a new bitmap is returned.
        source.recycle();
        return result;
    }

    @Override
    public String key() {
        // The key differs by mode so cropped and uncropped results are cached apart.
        return "catalogue_image(circular=" + circularCrop + ")";
    }
}
