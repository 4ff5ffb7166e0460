package app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding for dialog_google_fit_permission: its root alone, with no bound variables.
 */
public class DialogGoogleFitPermissionBinding extends RootOnlyBinding {

    public DialogGoogleFitPermissionBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
