package app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding for calories_activity: its root alone, with no bound variables.
 */
public class CaloriesActivityBinding extends RootOnlyBinding {

    public CaloriesActivityBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
