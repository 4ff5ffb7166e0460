/*
 * Binds a layout whose FrameLayout root holds a swipe-refresh view and a RecyclerView. It finds
 * both by id and hands them to the superclass. The layout has no variables or observed fields, so
 * a rebind only clears the pending flag.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.seltavik.cc.cakesNConfectioneries.R;

public class AllChannelsBinding extends databinding.FragmentUserChannelBinding {
    
    /**
     * Maps each view id to its slot in the array that mapBindings fills. Slot 0 is not in the map
     * and holds the root cast below.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.swipe_refresh_all_channels, 1);
        sViewsWithIds.put(R.id.rv_all_channels, 2);
    }
    
    // non-zero while a rebind is pending
    private long mDirtyFlags = -1L;
    private final android.widget.FrameLayout mboundView0;

    public AllChannelsBinding(DataBindingComponent bindingComponent, View root) {
        // The size 3 covers the two mapped ids plus slot 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }
    private AllChannelsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The zero tells the base class there are no observed fields. Slot 2 is passed before slot
        // 1, following the superclass parameter order rather than index order.
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[1]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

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
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0L;
        }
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
