/*
 * Holds six views of other_nutrition_cardview as public final fields, set once by the protected
 * constructor from whatever a subclass binding passes in. Each argument is stored without checks,
 * so a null argument leaves that field null.
 */
package app.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Views of the other_nutrition_cardview layout, one field per view with an id, in the order the binding passes them.
 */
public abstract class InfoRowBinding extends ViewDataBinding {

    /**
     * The first three fields are typed as RelativeLayout and the last three as plain views, so
     * callers reach RelativeLayout methods without casting.
     */
    public final RelativeLayout quantity;
    public final RelativeLayout rlNutrition;
    public final RelativeLayout rootLayout;
    public final TextView titleText;
    public final TextView detailText;
    public final View divider;

    protected InfoRowBinding(Object bindingComponent, View root, int localFieldCount, RelativeLayout quantity, RelativeLayout rlNutrition, RelativeLayout rootLayout, TextView titleText, TextView detailText, View divider) {
        super(bindingComponent, root, localFieldCount);
        this.quantity = quantity;
        this.rlNutrition = rlNutrition;
        this.rootLayout = rootLayout;
        this.titleText = titleText;
        this.detailText = detailText;
        this.divider = divider;
    }
}
