package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Views of the dialog_unit_conversion layout that its users read, one field per view.
 */
public abstract class UnitConversionLayoutBinding extends ViewDataBinding {

    public final ImageView closeButton;
    public final RecyclerView unitList;

    protected UnitConversionLayoutBinding(Object bindingComponent, View root, int localFieldCount, ImageView closeButton, RecyclerView unitList) {
        super(bindingComponent, root, localFieldCount);
        this.closeButton = closeButton;
        this.unitList = unitList;
    }
}
