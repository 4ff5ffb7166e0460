package app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding for activity_shopping: its root alone, with no bound variables.
 */
public class ActivityShoppingBinding extends RootOnlyBinding {

    public ActivityShoppingBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
