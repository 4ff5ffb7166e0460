/*
 * Declares nine public final view fields for one_item_recipe_photo_video and an inflate helper for
 * that layout. inflate goes through ViewDataBinding.inflateInternal with a null binding component
 * and casts the result to this abstract type. For that cast to work, the layout's binding must
 * extend this class, as OneItemRecipePhotoVideoBinding does. The protected constructor only stores
 * the views its subclass passes in.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.databinding.ViewDataBinding;

import com.seltavik.cc.cakesNConfectioneries.R;

/**
 * Views of the one_item_recipe_photo_video layout that its users read, one field per view.
 */
public abstract class PostMediaItemBinding extends ViewDataBinding {

    public final LinearLayout dotsLayout;
    public final FrameLayout itemContainer;
    public final TextView mediaCount;
    public final ImageView playButton;
    public final ImageView postImage;
    public final ProgressBar progressBar;
    public final FrameLayout videoLayout;
    public final ImageView videoThumbnail;
    public final VideoView videoView;

    /**
     * Inflates one_item_recipe_photo_video, which the mapper binds to a subclass of this class.
     */
    public static PostMediaItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // When attachToParent is true, the inflated root is added to parent. The cast throws
        // ClassCastException if inflateInternal returns a binding of another type.
        return (PostMediaItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.one_item_recipe_photo_video, parent, attachToParent, null);
    }

    /**
     * Fields are assigned only after the ViewDataBinding constructor returns, and each is final,
     * so the views cannot be replaced after construction.
     */
    protected PostMediaItemBinding(Object bindingComponent, View root, int localFieldCount, LinearLayout dotsLayout, FrameLayout itemContainer, TextView mediaCount, ImageView playButton, ImageView postImage, ProgressBar progressBar, FrameLayout videoLayout, ImageView videoThumbnail, VideoView videoView) {
        super(bindingComponent, root, localFieldCount);
        this.dotsLayout = dotsLayout;
        this.itemContainer = itemContainer;
        this.mediaCount = mediaCount;
        this.playButton = playButton;
        this.postImage = postImage;
        this.progressBar = progressBar;
        this.videoLayout = videoLayout;
        this.videoThumbnail = videoThumbnail;
        this.videoView = videoView;
    }
}
