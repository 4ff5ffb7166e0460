package app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding for activity_premium: its root alone, with no bound variables.
 */
public class ActivityPremiumBinding extends RootOnlyBinding {

    public ActivityPremiumBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
