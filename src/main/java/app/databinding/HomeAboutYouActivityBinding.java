package app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding for home_about_you_activity: its root alone, with no bound variables.
 */
public class HomeAboutYouActivityBinding extends RootOnlyBinding {

    public HomeAboutYouActivityBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
