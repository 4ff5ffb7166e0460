package app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding for home_activity_google_fit: its root alone, with no bound variables.
 */
public class HomeActivityGoogleFitBinding extends RootOnlyBinding {

    public HomeActivityGoogleFitBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
