package app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding for menu_planner_layout: its root alone, with no bound variables.
 */
public class MenuPlannerLayoutBinding extends RootOnlyBinding {

    public MenuPlannerLayoutBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
