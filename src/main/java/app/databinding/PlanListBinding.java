/*
 * Binds an inflated plan-list layout to typed fields; the layout has a RecyclerView, an
 * empty-state group, a title and an adView LinearLayout, and no data expressions are evaluated.
 * The ID table gives six views slots 1 to 6, and mapBindings fills a 7-slot array from the root's
 * view tree. The private constructor casts each slot into the base class and keeps slot 0, the
 * root RelativeLayout, itself. invalidateAll at the end of construction marks the binding dirty
 * and requests a rebind, and executeBindings just clears the flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.seltavik.cc.cakesNConfectioneries.R;

public class PlanListBinding extends AbstractPlanListBinding  {

    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title, 1);
        // The fully qualified R here is the same class as the imported R used on the line above,
        // so these IDs come from the same resource table.
        sViewsWithIds.put(com.seltavik.cc.cakesNConfectioneries.R.id.plan_list_view, 2);
        sViewsWithIds.put(com.seltavik.cc.cakesNConfectioneries.R.id.no_items_layout, 3);
        sViewsWithIds.put(com.seltavik.cc.cakesNConfectioneries.R.id.no_items, 4);
        sViewsWithIds.put(com.seltavik.cc.cakesNConfectioneries.R.id.no_items_text_view, 5);
        sViewsWithIds.put(com.seltavik.cc.cakesNConfectioneries.R.id.adView, 6);
    }
    // views
    private final android.widget.RelativeLayout mboundView0;

    /**
     * Starts with all bits set, so hasPendingBindings() returns true until executeBindings() clears it.
     */
    private long mDirtyFlags = -1L;

    public PlanListBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
    }
    private PlanListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order follows the base constructor's parameters, so adView in slot 6 goes first. If
        // a layout view has a type other than its cast, the cast fails at construction.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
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
                // Any nonzero value counts as pending: both the initial -1 and the 1 set by
                // invalidateAll().
                return true;
            }
        }
        return false;
    }

    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        // requestRebind() runs after the lock is released.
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
