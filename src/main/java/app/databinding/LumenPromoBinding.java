package app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding for lumen_promo: its root alone, with no bound variables.
 */
public class LumenPromoBinding extends RootOnlyBinding {

    public LumenPromoBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
