/*
 * Holds the twelve views with ids of an article card as public final fields, set once by a
 * concrete binding's constructor and read directly by callers. Nothing here binds data; the shown
 * subclass keeps the dirty flag and the rebind steps.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Views of the article_recipe_cardview layout, one field per view with an id, in the order the binding passes them.
 */
public abstract class ArticleItemBinding extends ViewDataBinding {

    public final TextView articleLike;
    public final TextView captionText;
    public final TextView actionButton;
    public final ImageView articleImage;
    public final RelativeLayout imageTitleLl;
    public final ImageView ivArticleLike;
    public final RelativeLayout rlLike;
    public final RelativeLayout rlSubTitle;
    /**
     * separator is typed as a plain View, so a slot of any view class fits here.
     */
    public final View separator;
    public final TextView secondaryText;
    public final TextView titleText;
    public final TextView descriptionText;

    /**
     * The argument order is fixed. A subclass that passes views in another order gets them under
     * the wrong fields, and neighbours of the same type, such as the TextViews, would not show up
     * as a type error.
     */
    protected ArticleItemBinding(Object bindingComponent, View root, int localFieldCount, TextView articleLike, TextView captionText, TextView actionButton, ImageView articleImage, RelativeLayout imageTitleLl, ImageView ivArticleLike, RelativeLayout rlLike, RelativeLayout rlSubTitle, View separator, TextView secondaryText, TextView titleText, TextView descriptionText) {
        super(bindingComponent, root, localFieldCount);
        this.articleLike = articleLike;
        this.captionText = captionText;
        this.actionButton = actionButton;
        this.articleImage = articleImage;
        this.imageTitleLl = imageTitleLl;
        this.ivArticleLike = ivArticleLike;
        this.rlLike = rlLike;
        this.rlSubTitle = rlSubTitle;
        this.separator = separator;
        this.secondaryText = secondaryText;
        this.titleText = titleText;
        this.descriptionText = descriptionText;
    }
}
