package app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding for dialog_firebase_link_account: its root alone, with no bound variables.
 */
public class DialogFirebaseLinkAccountBinding extends RootOnlyBinding {

    public DialogFirebaseLinkAccountBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
