package app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding for contribute_recipe: its root alone, with no bound variables.
 */
public class ContributeRecipeBinding extends RootOnlyBinding {

    public ContributeRecipeBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
