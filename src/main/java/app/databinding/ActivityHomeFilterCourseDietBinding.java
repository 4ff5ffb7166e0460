package app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding for activity_home_filter_course_diet: its root alone, with no bound variables.
 */
public class ActivityHomeFilterCourseDietBinding extends RootOnlyBinding {

    public ActivityHomeFilterCourseDietBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
