/*
 * Keeps final references to five views of the item_daily_activity layout and offers a static
 * inflate that builds the binding for it. inflate delegates to ViewDataBinding.inflateInternal,
 * which inflates the layout and returns the binding the app's binding mapper creates for it. The
 * protected constructor is how that subclass stores the views.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.seltavik.cc.cakesNConfectioneries.R;

/**
 * Views of the item_daily_activity layout that its users read, one field per view.
 */
public abstract class ActivityHistoryItemBinding extends ViewDataBinding {

    public final TextView calorieText;
    public final TextView durationText;
    public final ImageView iconImage;
    public final TextView nameText;
    public final TextView timeText;

    /**
     * Inflates item_daily_activity, which the mapper binds to a subclass of this class.
     */
    public static ActivityHistoryItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The cast throws ClassCastException if the mapper returns a binding of another type for
        // this layout. Passing null as the binding component means no custom component is
        // supplied.
        return (ActivityHistoryItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_daily_activity, parent, attachToParent, null);
    }

    protected ActivityHistoryItemBinding(Object bindingComponent, View root, int localFieldCount, TextView calorieText, TextView durationText, ImageView iconImage, TextView nameText, TextView timeText) {
        super(bindingComponent, root, localFieldCount);
        this.calorieText = calorieText;
        this.durationText = durationText;
        this.iconImage = iconImage;
        this.nameText = nameText;
        this.timeText = timeText;
    }
}
