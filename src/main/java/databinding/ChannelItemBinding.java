/*
 * Gives typed, final access to the views of one channel card: names, stats, cover and profile
 * images, a download button and a follow control. The static inflate builds the view tree and
 * returns it through this abstract type. The protected constructor then fills each field once.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.seltavik.cc.cakesNConfectioneries.R;

/**
 * Views of the all_channels_card_item layout that its users read, one field per view.
 */
public abstract class ChannelItemBinding extends ViewDataBinding {

    public final CardView channelCard;
    public final TextView channelName;
    public final TextView channelStats;
    public final ImageView coverImage;
    public final ImageView downloadButton;
    /**
     * The follow control is a LinearLayout rather than a Button, and its label and progress bar
     * are separate fields, each updated on its own.
     */
    public final LinearLayout followButton;
    public final ProgressBar followProgress;
    public final TextView followText;
    public final TextView ownerName;
    public final ImageView profileImage;

    /**
     * Inflates all_channels_card_item, which the mapper binds to a subclass of this class.
     */
    public static ChannelItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The cast throws ClassCastException if the inflated layout yields a binding that is not a
        // ChannelItemBinding.
        return (ChannelItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.all_channels_card_item, parent, attachToParent, null);
    }

    /**
     * Parameters map to fields by position, and channelName, channelStats, followText and
     * ownerName are all TextViews, so a swap among them compiles but puts text in the wrong view.
     */
    protected ChannelItemBinding(Object bindingComponent, View root, int localFieldCount, CardView channelCard, TextView channelName, TextView channelStats, ImageView coverImage, ImageView downloadButton, LinearLayout followButton, ProgressBar followProgress, TextView followText, TextView ownerName, ImageView profileImage) {
        super(bindingComponent, root, localFieldCount);
        this.channelCard = channelCard;
        this.channelName = channelName;
        this.channelStats = channelStats;
        this.coverImage = coverImage;
        this.downloadButton = downloadButton;
        this.followButton = followButton;
        this.followProgress = followProgress;
        this.followText = followText;
        this.ownerName = ownerName;
        this.profileImage = profileImage;
    }
}
