/*
 * Builds the typed view set for one_item_recipe_photo_video. mapBindings walks the inflated tree
 * into a ten-slot array, with the root in slot 0 and nine id'd views in slots 1 to 9. The private
 * constructor casts those nine into PostMediaItemBinding's fields and keeps the root FrameLayout
 * itself. It finishes with invalidateAll, which sets mDirtyFlags and calls requestRebind. The
 * later pass runs executeBindings, which has no views to update and only clears the flag. Every
 * access to mDirtyFlags takes this object's lock.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.seltavik.cc.cakesNConfectioneries.R;

/**
 * Binding for one_item_recipe_photo_video, with no bound variables. The root is kept here; the views go to the base class.
 */
public class OneItemRecipePhotoVideoBinding extends PostMediaItemBinding {

    /**
     * Id-to-slot table shared by every instance, built once when the class loads.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.item_container, 1);
        sViewsWithIds.put(R.id.post_image, 2);
        sViewsWithIds.put(R.id.video_layout, 3);
        sViewsWithIds.put(R.id.video_view, 4);
        sViewsWithIds.put(R.id.video_thumbnail, 5);
        sViewsWithIds.put(R.id.play_button, 6);
        sViewsWithIds.put(R.id.progress_bar, 7);
        sViewsWithIds.put(R.id.media_count, 8);
        sViewsWithIds.put(R.id.dots_layout, 9);
    }

    // non-zero while a rebind is pending
    private long mDirtyFlags = -1L;
    private final android.widget.FrameLayout mboundView0;

    public OneItemRecipePhotoVideoBinding(DataBindingComponent bindingComponent, View root) {
        // Ten is one more than the nine ids in the table, leaving room for the root at slot 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, null, sViewsWithIds));
    }
    private OneItemRecipePhotoVideoBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow PostMediaItemBinding's parameter order: dots_layout from slot 9 comes
        // first and video_view from slot 4 comes last.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.FrameLayout) bindings[1]
            , (android.widget.TextView) bindings[8]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ProgressBar) bindings[7]
            , (android.widget.FrameLayout) bindings[3]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.VideoView) bindings[4]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // With zero local fields nothing is observed, so no change can mark this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        // No view takes a value from an expression, so a rebind only clears the flag.
        synchronized(this) {
            mDirtyFlags = 0L;
        }
    }
}
