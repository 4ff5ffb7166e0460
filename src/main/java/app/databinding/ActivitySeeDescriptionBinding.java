package app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding for activity_see_description: its root alone, with no bound variables.
 */
public class ActivitySeeDescriptionBinding extends RootOnlyBinding {

    public ActivitySeeDescriptionBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
