/*
 * Holds direct references to the views of a screen with a photo tab and a video tab, each with its
 * own upload button, add prompt, empty-state layout, content layout and list. The class is
 * abstract and has no inflate method, so a concrete subclass passes the views in through the
 * protected constructor. Callers then read the public final fields and never look views up by id.
 */
package databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Views of the activity_recipe_photo_video layout that its users read, one field per view.
 */
public abstract class ActivityRecipePhotoVideoBinding extends ViewDataBinding {

    /**
     * Most fields come in photo and video pairs, such as btnUploadPhoto and btnUploadVideo, so a
     * change to how one tab's views are handled has a matching field for the other tab.
     */
    public final Button btnUploadPhoto;
    public final Button btnUploadVideo;
    public final ImageView imgAddPhoto;
    public final ImageView imgAddVideo;
    public final LinearLayout layAddPhoto;
    public final LinearLayout layAddVideo;
    public final LinearLayout layNoPhotos;
    public final LinearLayout layNoVideos;
    public final LinearLayout layPhotoContent;
    public final LinearLayout layVideoContent;
    /**
     * The two tab indicators are typed only as View, so code using them can rely on View methods
     * alone.
     */
    public final View photoTabIndicator;
    public final RecyclerView recyclerPhotos;
    public final RecyclerView recyclerVideos;
    public final TextView txtAddPhoto;
    public final TextView txtAddVideo;
    public final TextView txtPhotoTab;
    public final TextView txtTermName;
    public final TextView txtVideoTab;
    public final View videoTabIndicator;

    /**
     * Arguments are assigned to fields by position, and several share a type, such as the six
     * LinearLayouts, so passing two of them in swapped order still compiles but binds the wrong
     * views.
     */
    protected ActivityRecipePhotoVideoBinding(Object bindingComponent, View root, int localFieldCount, Button btnUploadPhoto, Button btnUploadVideo, ImageView imgAddPhoto, ImageView imgAddVideo, LinearLayout layAddPhoto, LinearLayout layAddVideo, LinearLayout layNoPhotos, LinearLayout layNoVideos, LinearLayout layPhotoContent, LinearLayout layVideoContent, View photoTabIndicator, RecyclerView recyclerPhotos, RecyclerView recyclerVideos, TextView txtAddPhoto, TextView txtAddVideo, TextView txtPhotoTab, TextView txtTermName, TextView txtVideoTab, View videoTabIndicator) {
        // Java requires super to come first, so ViewDataBinding receives the root and field count
        // before any field here is set.
        super(bindingComponent, root, localFieldCount);
        this.btnUploadPhoto = btnUploadPhoto;
        this.btnUploadVideo = btnUploadVideo;
        this.imgAddPhoto = imgAddPhoto;
        this.imgAddVideo = imgAddVideo;
        this.layAddPhoto = layAddPhoto;
        this.layAddVideo = layAddVideo;
        this.layNoPhotos = layNoPhotos;
        this.layNoVideos = layNoVideos;
        this.layPhotoContent = layPhotoContent;
        this.layVideoContent = layVideoContent;
        this.photoTabIndicator = photoTabIndicator;
        this.recyclerPhotos = recyclerPhotos;
        this.recyclerVideos = recyclerVideos;
        this.txtAddPhoto = txtAddPhoto;
        this.txtAddVideo = txtAddVideo;
        this.txtPhotoTab = txtPhotoTab;
        this.txtTermName = txtTermName;
        this.txtVideoTab = txtVideoTab;
        this.videoTabIndicator = videoTabIndicator;
    }
}
