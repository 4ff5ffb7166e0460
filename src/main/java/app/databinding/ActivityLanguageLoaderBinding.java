package app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding for activity_language_loader: its root alone, with no bound variables.
 */
public class ActivityLanguageLoaderBinding extends RootOnlyBinding {

    public ActivityLanguageLoaderBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
