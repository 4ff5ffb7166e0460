/*
 * Binds an inflated pace-tracker layout to typed fields without data expressions; the layout has a
 * LinearLayout root, start and end buttons and three text views. mapBindings fills a 6-slot array
 * using the five-entry ID table. The private constructor casts slots 1 to 5 into the base class
 * and keeps slot 0 as the root. Then invalidateAll marks the binding dirty and requests a rebind,
 * whose executeBindings only clears the flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.seltavik.cc.cakesNConfectioneries.R;

public class PaceTrackerBinding extends AbstractPaceTrackerBinding  {

    /**
     * Five IDs on slots 1 to 5, plus the root in slot 0, account for the 6 passed to mapBindings.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.startButton, 1);
        sViewsWithIds.put(R.id.endButton, 2);
        sViewsWithIds.put(R.id.numberOfStepTextView, 3);
        sViewsWithIds.put(R.id.totalDistanceTextView, 4);
        sViewsWithIds.put(R.id.averagePaceTextView, 5);
    }
    // views
    private final android.widget.LinearLayout mboundView0;

    /**
     * All bits start set, so hasPendingBindings() returns true from construction on. invalidateAll() later stores 1,
     * and hasPendingBindings() treats any nonzero value the same way.
     */
    private long mDirtyFlags = -1L;

    public PaceTrackerBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }
    private PaceTrackerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's order, so startButton's slot 1 is the fourth
        // argument. A layout view of a mismatched type throws ClassCastException here.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[5]
            , (android.widget.Button) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.Button) bindings[1]
            , (android.widget.TextView) bindings[4]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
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
                return true;
            }
        }
        return false;
    }

    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        // requestRebind() is called after the monitor is released, so it does not run under this object's
        // lock.
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // The layout declares no variables.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, because this binding observes no fields.
        return false;
    }
}
