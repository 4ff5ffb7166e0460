package app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding for activity_add_channel_post: its root alone, with no bound variables.
 */
public class ActivityAddChannelPostBinding extends RootOnlyBinding {

    public ActivityAddChannelPostBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
