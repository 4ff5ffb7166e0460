package app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding for activity_recipe_detail: its root alone, with no bound variables.
 */
public class ActivityRecipeDetailBinding extends RootOnlyBinding {

    public ActivityRecipeDetailBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
