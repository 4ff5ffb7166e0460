package app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding for activity_article_recipes_list: its root alone, with no bound variables.
 */
public class ActivityArticleRecipesListBinding extends RootOnlyBinding {

    public ActivityArticleRecipesListBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
