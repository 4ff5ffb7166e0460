package app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding for youtube_player_custom: its root alone, with no bound variables.
 */
public class YoutubePlayerCustomBinding extends RootOnlyBinding {

    public YoutubePlayerCustomBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
