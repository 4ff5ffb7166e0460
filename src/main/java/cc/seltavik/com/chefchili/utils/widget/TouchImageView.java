/*
 * Shows a drawable fitted and centred in the view and scales it by pinching. Two matrices are
 * kept. fitMatrix is rebuilt from the drawable and view sizes on each apply. zoomMatrix collects
 * pinch scaling about each gesture's focus. The displayed matrix is the fit followed by the zoom.
 * zoom tracks their combined factor, held between 1 and MAX_ZOOM, and a new drawable or a return
 * to 1 discards the collected scaling.
 */
package cc.seltavik.com.chefchili.utils.widget;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image view whose picture is shown whole (fit centre) and can be zoomed by pinching, from its
 * fitted size up to four times that.
 */
public class TouchImageView extends AppCompatImageView {
    private static final float MAX_ZOOM = 4f;

    private final Matrix fitMatrix = new Matrix();
    private final Matrix zoomMatrix = new Matrix();
    private float zoom = 1f;
    private final ScaleGestureDetector scaleDetector;

    public TouchImageView(Context context) {
        this(context, null);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Clamps each step so the running zoom stays within 1 to 4: at zoom 3 a factor of
                // 2 becomes 4/3, and at zoom 1 a factor of 0.5 becomes 1.
                float factor = Math.max(1f / zoom, Math.min(detector.getScaleFactor(), MAX_ZOOM / zoom));
                zoom *= factor;
                zoomMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                applyMatrix();
                return true;
            }
        });
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        applyMatrix();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // null while the super constructor sets an XML src; onSizeChanged fits it later
        if (scaleDetector != null) {
            zoom = 1f;
            applyMatrix();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        // Returning true keeps the rest of each gesture coming to this view.
        return true;
    }

    private void applyMatrix() {
        // Before layout the width is 0 and there is nothing to fit yet.
        if (getDrawable() == null || getWidth() == 0) {
            return;
        }
        fitMatrix.setRectToRect(new RectF(0, 0, getDrawable().getIntrinsicWidth(), getDrawable().getIntrinsicHeight()),
                new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        // At the lower bound the zoom matrix is cleared, so the image returns exactly to its
        // fitted place.
        if (zoom <= 1f) {
            zoomMatrix.reset();
        }
        Matrix shown = new Matrix(fitMatrix);
        shown.postConcat(zoomMatrix);
        setImageMatrix(shown);
    }
}
