package app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding for yoga_detail: its root alone, with no bound variables.
 */
public class YogaDetailBinding extends RootOnlyBinding {

    public YogaDetailBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
