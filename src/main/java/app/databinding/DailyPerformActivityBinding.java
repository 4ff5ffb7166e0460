package app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding for daily_perform_activity: its root alone, with no bound variables.
 */
public class DailyPerformActivityBinding extends RootOnlyBinding {

    public DailyPerformActivityBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
