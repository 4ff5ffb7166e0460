package app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding for yoga_activity: its root alone, with no bound variables.
 */
public class YogaActivityBinding extends RootOnlyBinding {

    public YogaActivityBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
