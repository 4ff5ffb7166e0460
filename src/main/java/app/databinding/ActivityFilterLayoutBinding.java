package app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding for activity_filter_layout: its root alone, with no bound variables.
 */
public class ActivityFilterLayoutBinding extends RootOnlyBinding {

    public ActivityFilterLayoutBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
