package app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding for dialog_channel_description: its root alone, with no bound variables.
 */
public class DialogChannelDescriptionBinding extends RootOnlyBinding {

    public DialogChannelDescriptionBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
