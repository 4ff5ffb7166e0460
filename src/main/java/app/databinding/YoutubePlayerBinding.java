package app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding for youtube_player: its root alone, with no bound variables.
 */
public class YoutubePlayerBinding extends RootOnlyBinding {

    public YoutubePlayerBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
