/*
 * Binds the create-post screen. A static table gives each view id a slot, the public constructor
 * fills a 15-slot array from the root view, and the private constructor casts each slot and passes
 * the views to the superclass. The layout has no variables or observed fields, so rebinding only
 * tracks a dirty flag: invalidateAll sets it, executeBindings clears it and hasPendingBindings
 * reads it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

public class CreatePostBinding extends CreatePostDataBinding {

    // Maps view ids to their indexes in the bindings array.
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is kept out of the table and is read below as the root ConstraintLayout. Each
        // number here must match its cast below; for example, slot 3 (btn_post) is read as a
        // Button.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.seltavik.cc.cakesNConfectioneries.R.id.toolbar, 1);
        sViewsWithIds.put(com.seltavik.cc.cakesNConfectioneries.R.id.title, 2);
        sViewsWithIds.put(com.seltavik.cc.cakesNConfectioneries.R.id.btn_post, 3);
        sViewsWithIds.put(com.seltavik.cc.cakesNConfectioneries.R.id.container, 4);
        sViewsWithIds.put(com.seltavik.cc.cakesNConfectioneries.R.id.cv_profile_photo, 5);
        sViewsWithIds.put(com.seltavik.cc.cakesNConfectioneries.R.id.iv_user_image, 6);
        sViewsWithIds.put(com.seltavik.cc.cakesNConfectioneries.R.id.tv_channel_name, 7);
        sViewsWithIds.put(com.seltavik.cc.cakesNConfectioneries.R.id.tv_user_name, 8);
        sViewsWithIds.put(com.seltavik.cc.cakesNConfectioneries.R.id.et_post_caption, 9);
        sViewsWithIds.put(com.seltavik.cc.cakesNConfectioneries.R.id.recycler_post_item, 10);
        sViewsWithIds.put(com.seltavik.cc.cakesNConfectioneries.R.id.dotIndicatorContainer, 11);
        sViewsWithIds.put(com.seltavik.cc.cakesNConfectioneries.R.id.bottom_rl, 12);
        sViewsWithIds.put(com.seltavik.cc.cakesNConfectioneries.R.id.iv_select_photos, 13);
        sViewsWithIds.put(com.seltavik.cc.cakesNConfectioneries.R.id.adView, 14);
    }

    public CreatePostBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 15 is the highest slot, 14 for adView, plus one, so a new view needs a new slot and a
        // larger count.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, null, sViewsWithIds));
    }
    private CreatePostBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order, not slot order, so a wrong cast fails
        // with ClassCastException here. With 0 observed local fields, onFieldChange has no field
        // to handle and returns false.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.Button) bindings[3]
            , (androidx.core.widget.NestedScrollView) bindings[4]
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.EditText) bindings[9]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[10]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[2]
            , (androidx.appcompat.widget.Toolbar) bindings[1]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            );
        // rootLayout is not declared in this class, so it is inherited. Clearing its tag and then
        // calling setRootTag ties this binding to root for later lookup.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only bit 0 and replaces the all-ones starting value, so hasPendingBindings
                // stays true until executeBindings runs.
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
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
