package app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding for chefchili_promo2_fragment: its root alone, with no bound variables.
 */
public class ChefchiliPromo2FragmentBinding extends RootOnlyBinding {

    public ChefchiliPromo2FragmentBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
