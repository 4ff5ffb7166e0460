package app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding for chefchili_promo4_fragment: its root alone, with no bound variables.
 */
public class ChefchiliPromo4FragmentBinding extends RootOnlyBinding {

    public ChefchiliPromo4FragmentBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
