/*
 * Binds the activity_recipe_photo_video layout, which has no variables, to
 * databinding.ActivityRecipePhotoVideoBinding. The public constructor has mapBindings fill a
 * 20-slot array, with the root at slot 0 and the 19 listed ids at slots 1 to 19. The private
 * constructor passes those 19 views to the base class and keeps the root. invalidateAll marks a
 * rebind as pending and requests it, executeBindings only clears the mark, and hasPendingBindings
 * reports it.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.seltavik.cc.cakesNConfectioneries.R;

/**
 * Binding for activity_recipe_photo_video, with no bound variables. The root is kept here; the views go to the base class.
 */
public class ActivityRecipePhotoVideoBindingImpl extends databinding.ActivityRecipePhotoVideoBinding {

    /**
     * Slots run from 1 to 19 in the order the ids are added. Slot 0 belongs to the root, which is
     * why the constructor asks mapBindings for 20 slots.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.txt_term_name, 1);
        sViewsWithIds.put(R.id.txt_photo_tab, 2);
        sViewsWithIds.put(R.id.photo_tab_indicator, 3);
        sViewsWithIds.put(R.id.txt_video_tab, 4);
        sViewsWithIds.put(R.id.video_tab_indicator, 5);
        sViewsWithIds.put(R.id.lay_photo_content, 6);
        sViewsWithIds.put(R.id.lay_add_photo, 7);
        sViewsWithIds.put(R.id.img_add_photo, 8);
        sViewsWithIds.put(R.id.txt_add_photo, 9);
        sViewsWithIds.put(R.id.btn_upload_photo, 10);
        sViewsWithIds.put(R.id.lay_no_photos, 11);
        sViewsWithIds.put(R.id.recycler_photos, 12);
        sViewsWithIds.put(R.id.lay_video_content, 13);
        sViewsWithIds.put(R.id.lay_add_video, 14);
        sViewsWithIds.put(R.id.img_add_video, 15);
        sViewsWithIds.put(R.id.txt_add_video, 16);
        sViewsWithIds.put(R.id.btn_upload_video, 17);
        sViewsWithIds.put(R.id.lay_no_videos, 18);
        sViewsWithIds.put(R.id.recycler_videos, 19);
    }

    // non-zero while a rebind is pending
    private long mDirtyFlags = -1L;
    private final android.widget.LinearLayout mboundView0;

    public ActivityRecipePhotoVideoBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, null, sViewsWithIds));
    }
    private ActivityRecipePhotoVideoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the base constructor's parameter order, not slot order: slot 10
        // comes first and slot 1 seventeenth. Six arguments are LinearLayout and five are
        // TextView, so a slot put in the wrong place among them still compiles and binds the wrong
        // view.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[10]
            , (android.widget.Button) bindings[17]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[13]
            , (android.view.View) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[12]
            , (androidx.recyclerview.widget.RecyclerView) bindings[19]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (android.view.View) bindings[5]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tag that data binding set on the root during inflation, before setRootTag
        // links the root to this binding.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // mDirtyFlags starts at -1, and invalidateAll resets it to 1 and requests a rebind.
        // hasPendingBindings therefore returns true until that rebind runs.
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
