package app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding for chefchili_promo5_fragment: its root alone, with no bound variables.
 */
public class ChefchiliPromo5FragmentBinding extends RootOnlyBinding {

    public ChefchiliPromo5FragmentBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
