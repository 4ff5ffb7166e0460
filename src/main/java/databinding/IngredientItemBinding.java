/*
 * Abstract data-binding base that holds the views of one ingredient row so callers reach them as
 * typed fields instead of looking them up by id. The static inflate method hands the layout to
 * ViewDataBinding, which builds the concrete subclass; that subclass then calls the protected
 * constructor with the found views, filling the final fields once.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.seltavik.cc.cakesNConfectioneries.R;

/**
 * Views of the one_item_ingredient_recipe_detail layout, one field per view with an id, in the order the binding passes them.
 */
public abstract class IngredientItemBinding extends ViewDataBinding {

    /**
     * Public final fields are set only in the constructor, so callers can read them but cannot
     * reassign them.
     */
    public final ImageView ivShoppingToggle;
    public final TextView tvSubtitle;
    public final ImageView ivIngredientImage;
    public final TextView tvIngredient;
    public final TextView tvQuantity;
    public final View colorIndicator;
    public final LinearLayout rootLayout;
    public final ImageView icnNutritionValue;
    public final ImageView helpButton;

    /**
     * Inflates one_item_ingredient_recipe_detail, which the mapper binds to a subclass of this class.
     */
    public static IngredientItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The cast works only if the binding created for this layout extends this class; otherwise
        // it throws ClassCastException.
        return (IngredientItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.one_item_ingredient_recipe_detail, parent, attachToParent, null);
    }

    protected IngredientItemBinding(Object bindingComponent, View root, int localFieldCount, ImageView ivShoppingToggle, TextView tvSubtitle, ImageView ivIngredientImage, TextView tvIngredient, TextView tvQuantity, View colorIndicator, LinearLayout rootLayout, ImageView icnNutritionValue, ImageView helpButton) {
        super(bindingComponent, root, localFieldCount);
        // Views are stored as passed, with no null checks, so their order must match the parameter
        // list.
        this.ivShoppingToggle = ivShoppingToggle;
        this.tvSubtitle = tvSubtitle;
        this.ivIngredientImage = ivIngredientImage;
        this.tvIngredient = tvIngredient;
        this.tvQuantity = tvQuantity;
        this.colorIndicator = colorIndicator;
        this.rootLayout = rootLayout;
        this.icnNutritionValue = icnNutritionValue;
        this.helpButton = helpButton;
    }
}
