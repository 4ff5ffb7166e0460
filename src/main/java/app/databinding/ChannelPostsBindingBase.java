/*
 * Holds the twenty-eight views with ids of a channel screen as public final fields, set once from
 * a subclass constructor and read directly by callers. No data is bound and no view is changed
 * here; the class only fixes the field types and the constructor order that a subclass must
 * follow.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

/**
 * Views of the activity_channel layout, one field per view with an id, in the order the binding passes them.
 */
public abstract class ChannelPostsBindingBase extends ViewDataBinding {

    public final LinearLayout adView;
    public final ImageButton btnChannelSorting;
    public final ImageButton btnPostSorting;
    public final RelativeLayout channelLayout;
    public final RelativeLayout rootLayout;
    /**
     * channelSelected and postSelected are plain Views, so callers can use only View methods on
     * them, such as visibility or background.
     */
    public final View channelSelected;
    public final TextView channelText;
    public final CardView cvStartChannel;
    /**
     * cvUserTimeline is a RelativeLayout while cvUserTimeline1 is a CardView. A subclass that
     * casts its slots must match these types, or construction throws.
     */
    public final RelativeLayout cvUserTimeline;
    public final CardView cvUserTimeline1;
    public final FrameLayout fragmentContainer;
    public final ImageView ivMenu;
    public final ImageView ivUserTimeline;
    public final ImageView ivUserTimeline1;
    public final LinearLayout llChannelSort;
    public final LinearLayout llPostSort;
    public final LinearLayout llSync;
    public final RelativeLayout llTabLayout;
    public final RelativeLayout postLayout;
    public final View postSelected;
    public final TextView postText;
    public final TextView title;
    /**
     * This is the AndroidX Toolbar rather than the platform one, so it is the type that
     * AppCompat's setSupportActionBar accepts.
     */
    public final Toolbar toolbar;
    public final TextView tvChannelNewest;
    public final TextView tvChannelPopularity;
    public final TextView tvPostNewest;
    public final TextView tvPostRelevant;
    public final TextView tvSync;

    /**
     * The twenty-eight view arguments follow localFieldCount in field order. Many neighbours share
     * a type, such as the four sort TextViews, so a swapped pair still compiles and shows up only
     * as the wrong view at run time.
     */
    protected ChannelPostsBindingBase(Object bindingComponent, View root, int localFieldCount, LinearLayout adView, ImageButton btnChannelSorting, ImageButton btnPostSorting, RelativeLayout channelLayout, RelativeLayout rootLayout, View channelSelected, TextView channelText, CardView cvStartChannel, RelativeLayout cvUserTimeline, CardView cvUserTimeline1, FrameLayout fragmentContainer, ImageView ivMenu, ImageView ivUserTimeline, ImageView ivUserTimeline1, LinearLayout llChannelSort, LinearLayout llPostSort, LinearLayout llSync, RelativeLayout llTabLayout, RelativeLayout postLayout, View postSelected, TextView postText, TextView title, Toolbar toolbar, TextView tvChannelNewest, TextView tvChannelPopularity, TextView tvPostNewest, TextView tvPostRelevant, TextView tvSync) {
        super(bindingComponent, root, localFieldCount);
        this.adView = adView;
        this.btnChannelSorting = btnChannelSorting;
        this.btnPostSorting = btnPostSorting;
        this.channelLayout = channelLayout;
        this.rootLayout = rootLayout;
        this.channelSelected = channelSelected;
        this.channelText = channelText;
        this.cvStartChannel = cvStartChannel;
        this.cvUserTimeline = cvUserTimeline;
        this.cvUserTimeline1 = cvUserTimeline1;
        this.fragmentContainer = fragmentContainer;
        this.ivMenu = ivMenu;
        this.ivUserTimeline = ivUserTimeline;
        this.ivUserTimeline1 = ivUserTimeline1;
        this.llChannelSort = llChannelSort;
        this.llPostSort = llPostSort;
        this.llSync = llSync;
        this.llTabLayout = llTabLayout;
        this.postLayout = postLayout;
        this.postSelected = postSelected;
        this.postText = postText;
        this.title = title;
        this.toolbar = toolbar;
        this.tvChannelNewest = tvChannelNewest;
        this.tvChannelPopularity = tvChannelPopularity;
        this.tvPostNewest = tvPostNewest;
        this.tvPostRelevant = tvPostRelevant;
        this.tvSync = tvSync;
    }
}
