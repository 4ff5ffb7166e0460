/*
 * Builds the binding for a media slide layout. A static table gives each view that has an id a
 * slot, mapBindings fills a 13-slot array with the root in slot 0, and the private constructor
 * passes slots 1 to 12 to the base class in the base's own order. The dirty flag is set by
 * invalidateAll, cleared by executeBindings and read by hasPendingBindings, each under the
 * binding's lock.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.seltavik.cc.cakesNConfectioneries.R;

/**
 * Binding for edit_post_image_slider_custom_layout, with no bound variables. The root is kept here; the views go to the base class.
 */
public class EditPostImageSliderCustomLayoutBinding extends databinding.ItemChannelMediaBinding {

    /**
     * Slot numbers start at 1 and follow the order of the views here. Adding a view means adding a
     * new slot and raising the 13 passed to mapBindings.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.media_container, 1);
        sViewsWithIds.put(R.id.image_view, 2);
        sViewsWithIds.put(R.id.video_view, 3);
        sViewsWithIds.put(R.id.thumbnail, 4);
        sViewsWithIds.put(R.id.play_button, 5);
        sViewsWithIds.put(R.id.loading_indicator, 6);
        sViewsWithIds.put(R.id.uploading_overlay, 7);
        sViewsWithIds.put(R.id.uploading_icon, 8);
        sViewsWithIds.put(R.id.upload_status, 9);
        sViewsWithIds.put(R.id.delete_button, 10);
        sViewsWithIds.put(R.id.counter_text, 11);
        sViewsWithIds.put(R.id.dots_container, 12);
    }

    // non-zero while a rebind is pending
    private long mDirtyFlags = -1L;
    private final android.widget.FrameLayout mboundView0;

    public EditPostImageSliderCustomLayoutBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, null, sViewsWithIds));
    }
    private EditPostImageSliderCustomLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base constructor takes the views in a different order from their slots. For example,
        // counter_text, in slot 11, goes first, and media_container, in slot 1, goes sixth.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[11]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ProgressBar) bindings[6]
            , (android.widget.FrameLayout) bindings[1]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[9]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.VideoView) bindings[3]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets one bit to mark a rebind as needed. The initial -1 also counts as pending,
                // because hasPendingBindings tests only for non-zero.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // The layout declares no variables.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // No view takes a value from an expression, so a rebind only clears the flag.
        synchronized(this) {
            // Resetting to zero is the only step in this class that makes hasPendingBindings
            // return false.
            mDirtyFlags = 0L;
        }
    }
}
