package app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding for activity_home_filter_allergy_cuisine: its root alone, with no bound variables.
 */
public class ActivityHomeFilterAllergyCuisineBinding extends RootOnlyBinding {

    public ActivityHomeFilterAllergyCuisineBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
