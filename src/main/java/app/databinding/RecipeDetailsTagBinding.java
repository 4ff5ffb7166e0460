/*
 * Declares the binding type for the one_item_recipe_details_tag layout, holding a card, an image
 * and two labels. Its static inflate methods build the concrete binding for that layout.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.seltavik.cc.cakesNConfectioneries.R;

public abstract class RecipeDetailsTagBinding extends ViewDataBinding {

    public final CardView cardView;
    public final ImageView tagImage;
    public final TextView tagNameText;
    public final TextView tagCountText;

    public static RecipeDetailsTagBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        DataBindingUtil.getDefaultComponent();
        // The short form passes a null component on to the four-argument form.
        return inflate(inflater, parent, attachToParent, null);
    }

    public static RecipeDetailsTagBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent, Object bindingComponent) {
        // The result is cast to this type, so a ClassCastException follows if the binding built
        // for this layout is of another class.
        return (RecipeDetailsTagBinding) ViewDataBinding.inflateInternal(inflater, R.layout.one_item_recipe_details_tag, parent, attachToParent, bindingComponent);
    }

    protected RecipeDetailsTagBinding(Object bindingComponent, View root, int localFieldCount, CardView cardView, ImageView tagImage, TextView tagNameText, TextView tagCountText) {
        super(bindingComponent, root, localFieldCount);
        this.cardView = cardView;
        this.tagImage = tagImage;
        this.tagNameText = tagNameText;
        this.tagCountText = tagCountText;
    }
}
