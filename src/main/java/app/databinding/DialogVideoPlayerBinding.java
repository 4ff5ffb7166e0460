package app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding for dialog_video_player: its root alone, with no bound variables.
 */
public class DialogVideoPlayerBinding extends RootOnlyBinding {

    public DialogVideoPlayerBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
