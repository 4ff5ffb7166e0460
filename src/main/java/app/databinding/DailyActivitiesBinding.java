package app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding for daily_activities: its root alone, with no bound variables.
 */
public class DailyActivitiesBinding extends RootOnlyBinding {

    public DailyActivitiesBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
