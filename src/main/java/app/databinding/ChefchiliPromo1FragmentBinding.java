package app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding for chefchili_promo1_fragment: its root alone, with no bound variables.
 */
public class ChefchiliPromo1FragmentBinding extends RootOnlyBinding {

    public ChefchiliPromo1FragmentBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
