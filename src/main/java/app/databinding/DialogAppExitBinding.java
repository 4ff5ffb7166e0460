package app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding for dialog_app_exit: its root alone, with no bound variables.
 */
public class DialogAppExitBinding extends RootOnlyBinding {

    public DialogAppExitBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
