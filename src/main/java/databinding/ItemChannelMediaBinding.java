/*
 * Gives typed, final access to the views of one editable media page: an image or video with its
 * thumbnail and play button, a delete button, a counter, dots, a loading indicator and an
 * uploading overlay with icon and status text. inflate builds it from its layout, and the
 * protected constructor sets each field once. Unlike ChannelMediaItemBinding, its videoView is the
 * platform VideoView, so the two bindings' video fields have different types.
 */
package databinding;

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
 * Views of the edit_post_image_slider_custom_layout layout that its users read, one field per view.
 */
public abstract class ItemChannelMediaBinding extends ViewDataBinding {

    public final TextView counterText;
    public final ImageView deleteButton;
    public final LinearLayout dotsContainer;
    public final ImageView imageView;
    public final ProgressBar loadingIndicator;
    public final FrameLayout mediaContainer;
    public final ImageView playButton;
    public final ImageView thumbnail;
    /**
     * uploadStatus is the only TextView in the upload group, so status shown as words goes there,
     * while uploadingIcon and uploadingOverlay carry the visual parts.
     */
    public final TextView uploadStatus;
    public final ImageView uploadingIcon;
    public final LinearLayout uploadingOverlay;
    public final VideoView videoView;

    /**
     * Inflates edit_post_image_slider_custom_layout, which the mapper binds to a subclass of this class.
     */
    public static ItemChannelMediaBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The cast throws ClassCastException if the inflated layout yields a binding that is not
        // an ItemChannelMediaBinding.
        return (ItemChannelMediaBinding) ViewDataBinding.inflateInternal(inflater, R.layout.edit_post_image_slider_custom_layout, parent, attachToParent, null);
    }

    /**
     * Arguments bind by position, and deleteButton, imageView, playButton, thumbnail and
     * uploadingIcon are five ImageViews, so a swap among them compiles but binds the wrong view.
     */
    protected ItemChannelMediaBinding(Object bindingComponent, View root, int localFieldCount, TextView counterText, ImageView deleteButton, LinearLayout dotsContainer, ImageView imageView, ProgressBar loadingIndicator, FrameLayout mediaContainer, ImageView playButton, ImageView thumbnail, TextView uploadStatus, ImageView uploadingIcon, LinearLayout uploadingOverlay, VideoView videoView) {
        super(bindingComponent, root, localFieldCount);
        this.counterText = counterText;
        this.deleteButton = deleteButton;
        this.dotsContainer = dotsContainer;
        this.imageView = imageView;
        this.loadingIndicator = loadingIndicator;
        this.mediaContainer = mediaContainer;
        this.playButton = playButton;
        this.thumbnail = thumbnail;
        this.uploadStatus = uploadStatus;
        this.uploadingIcon = uploadingIcon;
        this.uploadingOverlay = uploadingOverlay;
        this.videoView = videoView;
    }
}
