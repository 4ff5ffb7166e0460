/*
 * Holds nineteen views of a post item as public final fields and offers a static inflate that
 * creates the concrete binding for that layout. Callers inflate first and then read the fields;
 * the constructor only stores the references a subclass passes in.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.seltavik.cc.cakesNConfectioneries.R;

/**
 * Views of the adapter_users_posts_data layout that its users read, one field per view.
 */
public abstract class ChannelPostItemBinding extends ViewDataBinding {

    public final TextView authorText;
    public final ImageView avatarImage;
    public final ImageView commentButton;
    public final TextView commentsText;
    public final TextView descriptionText;
    public final LinearLayout dotsLayout;
    public final TextView hashtagsText;
    public final ImageView likeButton;
    public final TextView likesText;
    public final RecyclerView mediaPager;
    public final ImageView moreButton;
    public final ImageView optionsButton;
    public final TextView readMoreText;
    public final ImageView repostButton;
    public final ImageView resubmitButton;
    public final ImageView shareButton;
    public final TextView timeText;
    public final TextView titleText;
    public final TextView verifiedText;

    /**
     * Inflates adapter_users_posts_data, which the mapper binds to a subclass of this class.
     */
    public static ChannelPostItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // inflateInternal inflates the layout and builds the binding mapped to it, with null
        // passed as the binding component. The cast throws ClassCastException if the layout maps
        // to a binding that does not extend this class. When attachToParent is true, the new view
        // is added to parent.
        return (ChannelPostItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.adapter_users_posts_data, parent, attachToParent, null);
    }

    /**
     * Each view is stored as given. localFieldCount goes to the base class, which reserves that
     * many observed-field slots.
     */
    protected ChannelPostItemBinding(Object bindingComponent, View root, int localFieldCount, TextView authorText, ImageView avatarImage, ImageView commentButton, TextView commentsText, TextView descriptionText, LinearLayout dotsLayout, TextView hashtagsText, ImageView likeButton, TextView likesText, RecyclerView mediaPager, ImageView moreButton, ImageView optionsButton, TextView readMoreText, ImageView repostButton, ImageView resubmitButton, ImageView shareButton, TextView timeText, TextView titleText, TextView verifiedText) {
        super(bindingComponent, root, localFieldCount);
        this.authorText = authorText;
        this.avatarImage = avatarImage;
        this.commentButton = commentButton;
        this.commentsText = commentsText;
        this.descriptionText = descriptionText;
        this.dotsLayout = dotsLayout;
        this.hashtagsText = hashtagsText;
        this.likeButton = likeButton;
        this.likesText = likesText;
        this.mediaPager = mediaPager;
        this.moreButton = moreButton;
        this.optionsButton = optionsButton;
        this.readMoreText = readMoreText;
        this.repostButton = repostButton;
        this.resubmitButton = resubmitButton;
        this.shareButton = shareButton;
        this.timeText = timeText;
        this.titleText = titleText;
        this.verifiedText = verifiedText;
    }
}
