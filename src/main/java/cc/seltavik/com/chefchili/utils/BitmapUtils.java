package cc.seltavik.com.chefchili.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Decodes and resizes photos for upload without loading more pixels than needed.
 */
public class BitmapUtils {

    public enum ScaleType {
        /** The whole image fits inside the target box, keeping its aspect ratio. */
        FIT
    }

    /**
     * Decodes the file with the largest power-of-two sample size that still covers the box, then
     * fits it into the box. Returns null when the file cannot be decoded.
     */
    public static Bitmap loadScaled(String path, int dstWidth, int dstHeight, ScaleType scaleType) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        while (options.outWidth / (sample * 2) >= dstWidth && options.outHeight / (sample * 2) >= dstHeight) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap decoded = BitmapFactory.decodeFile(path, options);
        if (decoded == null) {
            return null;
        }
        return resizeScaled(decoded, dstWidth, dstHeight, scaleType);
    }

    /**
     * A bitmap already inside the box is returned as it is; a larger one is scaled down to fit.
     */
    public static Bitmap resizeScaled(Bitmap source, int dstWidth, int dstHeight, ScaleType scaleType) {
        float ratio = Math.min((float) dstWidth / source.getWidth(), (float) dstHeight / source.getHeight());
        if (ratio >= 1f) {
            return source;
        }
        int width = Math.max(1, Math.round(source.getWidth() * ratio));
        int height = Math.max(1, Math.round(source.getHeight() * ratio));
        return Bitmap.createScaledBitmap(source, width, height, true);
    }
}
