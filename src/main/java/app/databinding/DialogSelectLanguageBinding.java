package app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding for dialog_select_language: its root alone, with no bound variables.
 */
public class DialogSelectLanguageBinding extends RootOnlyBinding {

    public DialogSelectLanguageBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
