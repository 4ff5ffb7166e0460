package app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding for steps_activity: its root alone, with no bound variables.
 */
public class StepsActivityBinding extends RootOnlyBinding {

    public StepsActivityBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
