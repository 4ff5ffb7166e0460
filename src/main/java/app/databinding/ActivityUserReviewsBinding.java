package app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding for activity_user_reviews: its root alone, with no bound variables.
 */
public class ActivityUserReviewsBinding extends RootOnlyBinding {

    public ActivityUserReviewsBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
