package app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding for know_how_fragment: its root alone, with no bound variables.
 */
public class KnowHowFragmentBinding extends RootOnlyBinding {

    public KnowHowFragmentBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
