package app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding for activity_posts_comments: its root alone, with no bound variables.
 */
public class ActivityPostsCommentsBinding extends RootOnlyBinding {

    public ActivityPostsCommentsBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
