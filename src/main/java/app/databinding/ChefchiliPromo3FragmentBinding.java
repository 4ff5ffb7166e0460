package app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding for chefchili_promo3_fragment: its root alone, with no bound variables.
 */
public class ChefchiliPromo3FragmentBinding extends RootOnlyBinding {

    public ChefchiliPromo3FragmentBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
