package app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding for activity_other_users_channel: its root alone, with no bound variables.
 */
public class ActivityOtherUsersChannelBinding extends RootOnlyBinding {

    public ActivityOtherUsersChannelBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
