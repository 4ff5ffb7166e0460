package app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding for activity_edit_channel_profile: its root alone, with no bound variables.
 */
public class ActivityEditChannelProfileBinding extends RootOnlyBinding {

    public ActivityEditChannelProfileBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
