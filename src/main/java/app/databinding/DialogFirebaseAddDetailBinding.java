package app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding for dialog_firebase_add_detail: its root alone, with no bound variables.
 */
public class DialogFirebaseAddDetailBinding extends RootOnlyBinding {

    public DialogFirebaseAddDetailBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
