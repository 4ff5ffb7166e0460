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
 * Base for a channel and posts layout. It holds 30 view references that are fixed at construction
 * and exposed as public final fields.
 */
public abstract class AbstractChannelPostsBinding extends ViewDataBinding {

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
    public final CardView startCard;
    public final TextView newestText;
    public final TextView popularityText;
    public final TextView relevantText;
    public final TextView syncText;
    public final TextView timeText;
    public final TextView labelText;
    public final ImageView menuImage;
    public final LinearLayout sortLayout;
    public final TextView sortText;
    public final ImageView selectedImage;
    public final RelativeLayout footerLayout;
    public final TextView emptyText;
    public final ScrollView scrollView;
    public final TextView tabText;
    public final Toolbar toolbar;

    /**
     * The arguments are positional. Each subclass must pass views in exactly this order, because
     * parameter names like textView2 carry no meaning and the assignments below decide which field
     * gets which view. An argument in the wrong place compiles whenever the types match.
     */
    protected AbstractChannelPostsBinding(Object object, View view, int i, ImageView imageView, CardView cardView, TextView textView, TextView textView2, TextView textView3, ImageView imageView2, LinearLayout linearLayout, TextView textView4, ImageView imageView3, RelativeLayout relativeLayout, ImageView imageView4, ImageView imageView5, ImageView imageView6, ImageView imageView7, CardView cardView2, TextView textView5, TextView textView6, TextView textView7, TextView textView8, TextView textView9, TextView textView10, ImageView imageView8, LinearLayout linearLayout2, TextView textView11, ImageView imageView9, RelativeLayout relativeLayout2, TextView textView12, ScrollView scrollView, TextView textView13, Toolbar toolbar) {
        // The base class receives the binding component, the root view and the observed-field
        // count i before any view field is set.
        super(object, view, i);
        this.imageView = imageView;
        this.cardView = cardView;
        this.titleText = textView;
        this.subtitleText = textView2;
        this.dateText = textView3;
        this.thumbnailImage = imageView2;
        this.contentLayout = linearLayout;
        this.descriptionText = textView4;
        this.arrowImage = imageView3;
        this.headerLayout = relativeLayout;
        this.shareImage = imageView4;
        this.favoriteImage = imageView5;
        this.moreImage = imageView6;
        this.closeImage = imageView7;
        this.startCard = cardView2;
        this.newestText = textView5;
        this.popularityText = textView6;
        this.relevantText = textView7;
        this.syncText = textView8;
        this.timeText = textView9;
        this.labelText = textView10;
        this.menuImage = imageView8;
        this.sortLayout = linearLayout2;
        this.sortText = textView11;
        this.selectedImage = imageView9;
        this.footerLayout = relativeLayout2;
        this.emptyText = textView12;
        this.scrollView = scrollView;
        this.tabText = textView13;
        this.toolbar = toolbar;
    }
}
