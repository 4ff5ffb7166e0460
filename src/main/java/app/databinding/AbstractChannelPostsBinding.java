/*
 * Keeps thirty final view references for a layout with a toolbar, a scroll view, two cards and
 * many labels and icons, filled once by a concrete subclass through the constructor. The class
 * adds no behaviour of its own. ViewDataBinding's abstract binding methods must be implemented by
 * the subclass, and other code reads the public fields directly.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

/**
 * Declared abstract, so it only exists as part of a subclass that implements ViewDataBinding's
 * abstract methods.
 */
public abstract class AbstractChannelPostsBinding extends ViewDataBinding {

    /**
     * Every field is public, final and set once in the constructor. Nothing checks for null, so a
     * missing view stays null here and fails only when it is dereferenced.
     */
    public final ImageView imageView;
    public final CardView cardView;
    public final TextView titleText;
    public final TextView subtitleText;
    public final TextView dateText;
    public final ImageView thumbnailImage;
    public final LinearLayout contentLayout;
    public final TextView descriptionText;
    public final ImageView arrowImage;
    public final RelativeLayout headerLayout;
    public final ImageView shareImage;
    public final ImageView favoriteImage;
    public final ImageView moreImage;
    public final ImageView closeImage;
    /**
     * startCard shares its CardView type with cardView, which is the second view argument while
     * startCard is the fifteenth.
     */
    public final CardView startCard;
    public final TextView newestText;
    public final TextView popularityText;
    public final TextView relevantText;
    public final TextView syncText;
    /**
     * The thirteen TextView fields are the largest group of one type among the arguments, and the
     * most likely to be passed in the wrong place.
     */
    public final TextView timeText;
    public final TextView labelText;
    public final ImageView menuImage;
    public final LinearLayout sortLayout;
    public final TextView sortText;
    public final ImageView selectedImage;
    public final RelativeLayout footerLayout;
    public final TextView emptyText;
    /**
     * scrollView and toolbar are the only fields of their types, so any swap involving them fails
     * to compile.
     */
    public final ScrollView scrollView;
    public final TextView tabText;
    public final Toolbar toolbar;

    /**
     * The arguments are positional. Each subclass must pass views in exactly this order. An
     * argument in the wrong place compiles whenever the types match.
     */
    protected AbstractChannelPostsBinding(Object bindingComponent, View root, int localFieldCount, ImageView imageView, CardView cardView, TextView titleText, TextView subtitleText, TextView dateText, ImageView thumbnailImage, LinearLayout contentLayout, TextView descriptionText, ImageView arrowImage, RelativeLayout headerLayout, ImageView shareImage, ImageView favoriteImage, ImageView moreImage, ImageView closeImage, CardView startCard, TextView newestText, TextView popularityText, TextView relevantText, TextView syncText, TextView timeText, TextView labelText, ImageView menuImage, LinearLayout sortLayout, TextView sortText, ImageView selectedImage, RelativeLayout footerLayout, TextView emptyText, ScrollView scrollView, TextView tabText, Toolbar toolbar) {
        // The base class receives the binding component, the root view and the observed-field
        // count before any view field is set.
        super(bindingComponent, root, localFieldCount);
        // Each assignment copies the parameter of the same name. The assignments are independent
        // of each other, so their order has no effect.
        this.imageView = imageView;
        this.cardView = cardView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.dateText = dateText;
        this.thumbnailImage = thumbnailImage;
        this.contentLayout = contentLayout;
        this.descriptionText = descriptionText;
        this.arrowImage = arrowImage;
        this.headerLayout = headerLayout;
        this.shareImage = shareImage;
        this.favoriteImage = favoriteImage;
        this.moreImage = moreImage;
        this.closeImage = closeImage;
        this.startCard = startCard;
        this.newestText = newestText;
        this.popularityText = popularityText;
        this.relevantText = relevantText;
        this.syncText = syncText;
        this.timeText = timeText;
        this.labelText = labelText;
        this.menuImage = menuImage;
        this.sortLayout = sortLayout;
        this.sortText = sortText;
        this.selectedImage = selectedImage;
        this.footerLayout = footerLayout;
        this.emptyText = emptyText;
        this.scrollView = scrollView;
        this.tabText = tabText;
        this.toolbar = toolbar;
    }
}
