package app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding for activity_create_channel: its root alone, with no bound variables.
 */
public class ActivityCreateChannelBinding extends RootOnlyBinding {

    public ActivityCreateChannelBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
