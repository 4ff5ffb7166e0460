package app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding for activity_article_list: its root alone, with no bound variables.
 */
public class ActivityArticleListBinding extends RootOnlyBinding {

    public ActivityArticleListBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
