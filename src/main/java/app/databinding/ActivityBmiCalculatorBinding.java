package app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding for activity_bmi_calculator: its root alone, with no bound variables.
 */
public class ActivityBmiCalculatorBinding extends RootOnlyBinding {

    public ActivityBmiCalculatorBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
