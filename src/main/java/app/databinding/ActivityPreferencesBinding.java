package app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding for activity_preferences: its root alone, with no bound variables.
 */
public class ActivityPreferencesBinding extends RootOnlyBinding {

    public ActivityPreferencesBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
