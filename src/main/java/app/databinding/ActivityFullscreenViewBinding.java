package app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding for activity_fullscreen_view: its root alone, with no bound variables.
 */
public class ActivityFullscreenViewBinding extends RootOnlyBinding {

    public ActivityFullscreenViewBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
