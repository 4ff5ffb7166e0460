package app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding for daily_perform_result: its root alone, with no bound variables.
 */
public class DailyPerformResultBinding extends RootOnlyBinding {

    public DailyPerformResultBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
