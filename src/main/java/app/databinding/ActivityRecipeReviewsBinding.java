package app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding for activity_recipe_reviews: its root alone, with no bound variables.
 */
public class ActivityRecipeReviewsBinding extends RootOnlyBinding {

    public ActivityRecipeReviewsBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
