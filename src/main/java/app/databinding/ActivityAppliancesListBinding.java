package app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding for activity_applances_list: its root alone, with no bound variables.
 */
public class ActivityAppliancesListBinding extends RootOnlyBinding {

    public ActivityAppliancesListBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
