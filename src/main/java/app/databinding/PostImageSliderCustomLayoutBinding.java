/*
 * Binds post_image_slider_custom_layout. mapBindings gathers the root and thirteen id'd views into
 * a fourteen-slot array. The private constructor casts thirteen slots into the base class and
 * keeps the root FrameLayout, then clears its tag, tags the root with this binding and requests a
 * first rebind. Because the layout declares no variables or observable fields, the rebind cycle
 * reduces to a flag: invalidateAll sets mDirtyFlags to 1 under the object's lock,
 * hasPendingBindings reports it as non-zero, and executeBindings sets it back to 0.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.seltavik.cc.cakesNConfectioneries.R;

/**
 * Binding for post_image_slider_custom_layout, with no bound variables. The root is kept here; the views go to the base class.
 */
public class PostImageSliderCustomLayoutBinding extends databinding.ChannelMediaItemBinding {

    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.post_image, 1);
        sViewsWithIds.put(R.id.video_container, 2);
        sViewsWithIds.put(R.id.video_view, 3);
        sViewsWithIds.put(R.id.video_thumbnail, 4);
        sViewsWithIds.put(R.id.play_button, 5);
        sViewsWithIds.put(R.id.media_controls, 6);
        sViewsWithIds.put(R.id.loading_progress, 7);
        sViewsWithIds.put(R.id.buffering_progress, 8);
        sViewsWithIds.put(R.id.error_view, 9);
        sViewsWithIds.put(R.id.uploading_layout, 10);
        sViewsWithIds.put(R.id.uploading_indicator, 11);
        sViewsWithIds.put(R.id.page_counter, 12);
        sViewsWithIds.put(R.id.dots_layout, 13);
    }

    // non-zero while a rebind is pending
    private long mDirtyFlags = -1L;
    private final android.widget.FrameLayout mboundView0;

    public PostImageSliderCustomLayoutBinding(DataBindingComponent bindingComponent, View root) {
        // Fourteen slots: index 0 for the root, then 1 to 13 from the table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, null, sViewsWithIds));
    }
    private PostImageSliderCustomLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in the base constructor's order, so buffering_progress from slot 8
        // comes first. video_view from slot 3 comes last, cast to CustomVideoView, so a different
        // view class at that id throws ClassCastException.
        super(bindingComponent, root, 0
            , (android.widget.ProgressBar) bindings[8]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.TextView) bindings[9]
            , (android.widget.ProgressBar) bindings[7]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.TextView) bindings[12]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.FrameLayout) bindings[2]
            , (android.widget.ImageView) bindings[4]
            , (cc.seltavik.com.chefchili.utils.CustomVideoView) bindings[3]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Clearing the tag that mapBindings used to find the root, then calling setRootTag, leaves
        // the root tagged with this binding instead.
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
        // The check is made under the same lock the other methods use to write the flag, so it
        // sees their latest value.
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
            mDirtyFlags = 0L;
        }
    }
}
