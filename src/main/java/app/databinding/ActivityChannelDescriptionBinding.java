package app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding for activity_channel_description: its root alone, with no bound variables.
 */
public class ActivityChannelDescriptionBinding extends RootOnlyBinding {

    public ActivityChannelDescriptionBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
