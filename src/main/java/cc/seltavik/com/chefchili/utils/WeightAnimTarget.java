package cc.seltavik.com.chefchili.utils;

import android.view.View;
import android.widget.LinearLayout;

/**
 * Exposes a view's LinearLayout weight as the "weight" property, so that an ObjectAnimator can
 * animate it. The view must sit in a LinearLayout.
 */
public class WeightAnimTarget {
    private final View view;

    public WeightAnimTarget(View view) {
        this.view = view;
    }

    public float getWeight() {
        return ((LinearLayout.LayoutParams) view.getLayoutParams()).weight;
    }

    public void setWeight(float weight) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
        params.weight = weight;
        view.setLayoutParams(params);
    }
}
