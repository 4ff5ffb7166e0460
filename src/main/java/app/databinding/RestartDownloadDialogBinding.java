package app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding for restart_download_dialog: its root alone, with no bound variables.
 */
public class RestartDownloadDialogBinding extends RootOnlyBinding {

    public RestartDownloadDialogBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
