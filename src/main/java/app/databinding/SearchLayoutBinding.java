package app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding for search_layout: its root alone, with no bound variables.
 */
public class SearchLayoutBinding extends RootOnlyBinding {

    public SearchLayoutBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
