package app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding for activity_home_login: its root alone, with no bound variables.
 */
public class ActivityHomeLoginBinding extends RootOnlyBinding {

    public ActivityHomeLoginBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
