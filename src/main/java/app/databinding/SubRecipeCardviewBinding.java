package app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding for sub_recipe_cardview: its root alone, with no bound variables.
 */
public class SubRecipeCardviewBinding extends RootOnlyBinding {

    public SubRecipeCardviewBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
