package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Views of the nutrition_footer_layout layout that its users read, one field per view.
 */
public abstract class InfoBinding extends ViewDataBinding {

    public final TextView detailText;
    public final View divider;
    public final TextView titleText;

    protected InfoBinding(Object bindingComponent, View root, int localFieldCount, TextView detailText, View divider, TextView titleText) {
        super(bindingComponent, root, localFieldCount);
        this.detailText = detailText;
        this.divider = divider;
        this.titleText = titleText;
    }
}
