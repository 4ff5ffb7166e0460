package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.seltavik.cc.cakesNConfectioneries.R;

/**
 * Views of the one_item_courses layout that its users read, one field per view.
 */
public abstract class RecipeTileBinding extends ViewDataBinding {

    public final ImageView tileImage;
    public final TextView titleText;

    /**
     * Inflates one_item_courses, which the mapper binds to a subclass of this class.
     */
    public static RecipeTileBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return (RecipeTileBinding) ViewDataBinding.inflateInternal(inflater, R.layout.one_item_courses, parent, attachToParent, null);
    }

    protected RecipeTileBinding(Object bindingComponent, View root, int localFieldCount, ImageView tileImage, TextView titleText) {
        super(bindingComponent, root, localFieldCount);
        this.tileImage = tileImage;
        this.titleText = titleText;
    }
}
