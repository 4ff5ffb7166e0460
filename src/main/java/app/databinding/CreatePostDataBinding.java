/*
 * Holds the fifteen views with ids of a post editing screen as public final fields, set once from
 * a subclass constructor and read directly by callers. Nothing is bound here.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Views of the activity_edit_channel_post layout, one field per view with an id, in the order the binding passes them.
 */
public abstract class CreatePostDataBinding extends ViewDataBinding {

    public final LinearLayout adView;
    public final LinearLayout bottomRl;
    public final Button btnPost;
    /**
     * container is a NestedScrollView, so it hosts a single direct child and scrolls it.
     */
    public final NestedScrollView container;
    /**
     * cvProfilePhoto is typed RelativeLayout, so a subclass must cast its slot to that type.
     */
    public final RelativeLayout cvProfilePhoto;
    public final LinearLayout dotIndicatorContainer;
    /**
     * etPostCaption is the only EditText, and so the one field here whose text the user can type.
     */
    public final EditText etPostCaption;
    public final ImageView ivSelectPhotos;
    public final ImageView ivUserImage;
    public final RecyclerView recyclerPostItem;
    public final ConstraintLayout rootLayout;
    public final TextView title;
    public final Toolbar toolbar;
    public final TextView tvChannelName;
    public final TextView tvUserName;

    /**
     * Each argument is stored as given, in the listed order, and localFieldCount is passed up for
     * the base class's observed-field slots.
     */
    protected CreatePostDataBinding(Object bindingComponent, View root, int localFieldCount, LinearLayout adView, LinearLayout bottomRl, Button btnPost, NestedScrollView container, RelativeLayout cvProfilePhoto, LinearLayout dotIndicatorContainer, EditText etPostCaption, ImageView ivSelectPhotos, ImageView ivUserImage, RecyclerView recyclerPostItem, ConstraintLayout rootLayout, TextView title, Toolbar toolbar, TextView tvChannelName, TextView tvUserName) {
        super(bindingComponent, root, localFieldCount);
        this.adView = adView;
        this.bottomRl = bottomRl;
        this.btnPost = btnPost;
        this.container = container;
        this.cvProfilePhoto = cvProfilePhoto;
        this.dotIndicatorContainer = dotIndicatorContainer;
        this.etPostCaption = etPostCaption;
        this.ivSelectPhotos = ivSelectPhotos;
        this.ivUserImage = ivUserImage;
        this.recyclerPostItem = recyclerPostItem;
        this.rootLayout = rootLayout;
        this.title = title;
        this.toolbar = toolbar;
        this.tvChannelName = tvChannelName;
        this.tvUserName = tvUserName;
    }
}
