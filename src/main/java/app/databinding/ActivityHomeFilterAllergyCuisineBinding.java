/*
 * Binds the activity_home_filter_allergy_cuisine layout, which has no variables. The public
 * constructor has mapBindings collect the views whose ids are in sViewsWithIds into an array by
 * index. The private constructor then hands nine of them to AbstractRecyclerListBinding and keeps
 * the root itself. mDirtyFlags records whether a rebind is pending: invalidateAll sets it and asks
 * the framework to rebind, and executeBindings clears it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.seltavik.cc.cakesNConfectioneries.R;

/**
 * Binding for activity_home_filter_allergy_cuisine: the toolbar, the allergy tiles (primary list),
 * the cuisine tiles (secondary list) and the save footer.
 */
public class ActivityHomeFilterAllergyCuisineBinding extends AbstractRecyclerListBinding {

    /**
     * Maps each layout id to its slot in the array that mapBindings fills. The root is not listed
     * here and takes slot 0.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.content_layout, 2);
        sViewsWithIds.put(R.id.header_layout, 3);
        sViewsWithIds.put(R.id.title_text, 4);
        sViewsWithIds.put(R.id.primary_list, 5);
        sViewsWithIds.put(R.id.caption_text, 6);
        sViewsWithIds.put(R.id.secondary_list, 7);
        sViewsWithIds.put(R.id.footer_layout, 8);
        sViewsWithIds.put(R.id.footer_text, 9);
    }
    // views
    private final android.widget.LinearLayout mboundView0;

    // non-zero while a rebind is pending
    private long mDirtyFlags = -1L;

    public ActivityHomeFilterAllergyCuisineBinding(DataBindingComponent bindingComponent, View root) {
        // The count is 10: slot 0 holds the root and the highest index is 9 (footer_text).
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, null, sViewsWithIds));
    }
    private ActivityHomeFilterAllergyCuisineBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the base constructor's parameter order, not slot order: toolbar (slot
        // 1) comes fourth, and footer_text (slot 9) comes before footer_layout (slot 8). If a view
        // of another class sits under one of these ids, its cast throws ClassCastException.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (androidx.appcompat.widget.Toolbar) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (android.widget.TextView) bindings[9]
            , (android.widget.LinearLayout) bindings[8]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tag that data binding placed on the root during inflation. setRootTag then
        // tags the root with this binding so the binding can be looked up from the view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Because a rebind starts out pending, hasPendingBindings returns true until the first
        // executeBindings runs.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
                mDirtyFlags = 0x0L;
        }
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
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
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
}
