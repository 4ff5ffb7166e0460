/*
 * Gives typed, final access to the views of one media slider page that can show an image or a
 * video, with a page counter, dots, a play button, progress bars and an uploading marker. The
 * abstract class is built through inflate, and the protected constructor stores each view once.
 * The video surface is the project's CustomVideoView, so code reading videoView gets that type,
 * not the platform VideoView.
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

import androidx.databinding.ViewDataBinding;

import cc.seltavik.com.chefchili.utils.CustomVideoView;
import com.seltavik.cc.cakesNConfectioneries.R;

/**
 * Views of the post_image_slider_custom_layout layout that its users read, one field per view.
 */
public abstract class ChannelMediaItemBinding extends ViewDataBinding {

    /**
     * bufferingProgress and loadingProgress are distinct views, so each has its own visibility to
     * set.
     */
    public final ProgressBar bufferingProgress;
    public final LinearLayout dotsLayout;
    public final TextView errorView;
    public final ProgressBar loadingProgress;
    public final LinearLayout mediaControls;
    public final TextView pageCounter;
    public final ImageView playButton;
    public final ImageView postImage;
    /**
     * The uploading state has two fields, an icon and a layout, and code that toggles it must
     * handle both.
     */
    public final ImageView uploadingIndicator;
    public final LinearLayout uploadingLayout;
    public final FrameLayout videoContainer;
    public final ImageView videoThumbnail;
    public final CustomVideoView videoView;

    /**
     * Inflates post_image_slider_custom_layout, which the mapper binds to a subclass of this class.
     */
    public static ChannelMediaItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The cast throws ClassCastException if the inflated layout yields a binding that is not a
        // ChannelMediaItemBinding.
        return (ChannelMediaItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.post_image_slider_custom_layout, parent, attachToParent, null);
    }

    /**
     * Arguments bind by position, and playButton, postImage, uploadingIndicator and videoThumbnail
     * are all ImageViews, so swapping two of them compiles but mixes up the views.
     */
    protected ChannelMediaItemBinding(Object bindingComponent, View root, int localFieldCount, ProgressBar bufferingProgress, LinearLayout dotsLayout, TextView errorView, ProgressBar loadingProgress, LinearLayout mediaControls, TextView pageCounter, ImageView playButton, ImageView postImage, ImageView uploadingIndicator, LinearLayout uploadingLayout, FrameLayout videoContainer, ImageView videoThumbnail, CustomVideoView videoView) {
        super(bindingComponent, root, localFieldCount);
        this.bufferingProgress = bufferingProgress;
        this.dotsLayout = dotsLayout;
        this.errorView = errorView;
        this.loadingProgress = loadingProgress;
        this.mediaControls = mediaControls;
        this.pageCounter = pageCounter;
        this.playButton = playButton;
        this.postImage = postImage;
        this.uploadingIndicator = uploadingIndicator;
        this.uploadingLayout = uploadingLayout;
        this.videoContainer = videoContainer;
        this.videoThumbnail = videoThumbnail;
        this.videoView = videoView;
    }
}
