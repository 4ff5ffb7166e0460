package app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding for activity_benefits: its root alone, with no bound variables.
 */
public class ActivityBenefitsBinding extends RootOnlyBinding {

    public ActivityBenefitsBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
