/*
 * Binds the activity_splash layout, which has no variables, and holds its root and one progress
 * bar directly rather than through a base class. mapBindings fills a two-slot array, with the root
 * at 0 and extraction_progress at 1, and the private constructor stores both. invalidateAll sets
 * mDirtyFlags and requests a rebind; executeBindings clears the flag, which is all a rebind does
 * here.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.seltavik.cc.cakesNConfectioneries.R;

/**
 * Binding for activity_splash: its root and the extraction progress, with no bound variables.
 */
public class ActivitySplashBinding extends ViewDataBinding {

    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.extraction_progress, 1);
    }

    // non-zero while a rebind is pending
    private long mDirtyFlags = -1L;
    private final android.widget.LinearLayout mboundView0;
    /**
     * Public so callers can drive the progress bar directly. It stays null if the inflated layout
     * has no view with this id.
     */
    public final android.widget.ProgressBar extractionProgress;

    public ActivitySplashBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
    }
    private ActivitySplashBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // If a view of another class sits under extraction_progress, this cast throws
        // ClassCastException.
        this.extractionProgress = (android.widget.ProgressBar) bindings[1];
        setRootTag(root);
        // Leaves a rebind pending right after construction.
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
