package databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import app.databinding.RootOnlyBinding;

/**
 * Binding for yoga_list_activity: its root alone, with no bound variables.
 */
public class YogaListActivityBinding extends RootOnlyBinding {

    public YogaListActivityBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
