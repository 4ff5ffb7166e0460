package app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding for courses_list_layout: its root alone, with no bound variables.
 */
public class CoursesListLayoutBinding extends RootOnlyBinding {

    public CoursesListLayoutBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
