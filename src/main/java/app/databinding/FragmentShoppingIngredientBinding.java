package app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding for fragment_shopping_ingredient: its root alone, with no bound variables.
 */
public class FragmentShoppingIngredientBinding extends RootOnlyBinding {

    public FragmentShoppingIngredientBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
