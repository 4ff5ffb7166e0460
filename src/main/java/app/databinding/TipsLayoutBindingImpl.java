/*
 * Builds the tips_layout binding from an inflated view tree. The public constructor collects the
 * root and six views with ids into a seven-slot array. The private constructor casts them in
 * TipsLayoutBinding's parameter order, passes them up, tags the root and schedules a first rebind.
 * With no variables or observed fields, the dirty flag is the only state.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.seltavik.cc.cakesNConfectioneries.R;

/**
 * Binding for tips_layout, with no bound variables. The root is kept here; the views go to the base class.
 */
public class TipsLayoutBindingImpl extends TipsLayoutBinding {

    /**
     * Slot numbers for the views with ids. Slot 0 is the root, so tab_layout is slot 1 and
     * premium_button is slot 6.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tab_layout, 1);
        sViewsWithIds.put(R.id.view_pager, 2);
        sViewsWithIds.put(R.id.progress_bar, 3);
        sViewsWithIds.put(R.id.empty_view, 4);
        sViewsWithIds.put(R.id.lumen_icon, 5);
        sViewsWithIds.put(R.id.premium_button, 6);
    }

    // non-zero while a rebind is pending
    private long mDirtyFlags = -1L;
    private final android.widget.LinearLayout mboundView0;

    public TipsLayoutBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 7 covers the root slot plus the six ids, which is just enough to reach slot 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
    }
    private TipsLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots follow parameter order, not slot order: empty_view from slot 4 comes first and
        // tab_layout from slot 1 comes fifth.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.Button) bindings[6]
            , (android.widget.ProgressBar) bindings[3]
            , (com.google.android.material.tabs.TabLayout) bindings[1]
            , (androidx.viewpager.widget.ViewPager) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The layout tag used by mapBindings is cleared, and setRootTag then links the root to
        // this binding.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The value 1 is the only dirty bit, since the layout has no variables.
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
        // The field count is 0, so no observable is registered to trigger a rebind.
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
