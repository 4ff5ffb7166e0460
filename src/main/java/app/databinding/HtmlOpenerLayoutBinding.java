package app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding for html_opener_layout: its root alone, with no bound variables.
 */
public class HtmlOpenerLayoutBinding extends RootOnlyBinding {

    public HtmlOpenerLayoutBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
