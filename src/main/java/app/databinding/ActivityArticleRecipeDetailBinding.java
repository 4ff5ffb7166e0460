package app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding for activity_article_recipe_detail: its root alone, with no bound variables.
 */
public class ActivityArticleRecipeDetailBinding extends RootOnlyBinding {

    public ActivityArticleRecipeDetailBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
