/*
 * Binds an inflated item_daily_activity row. mapBindings fills a six-slot array with the root
 * LinearLayout and five id'd views; the private constructor casts the icon and four text views
 * into the base class, and invalidateAll then schedules a first rebind. mDirtyFlags, read and
 * written under this object's lock, is the only mutable state: invalidateAll sets it to 1,
 * hasPendingBindings reports whether it is non-zero, and executeBindings returns it to 0.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.seltavik.cc.cakesNConfectioneries.R;

/**
 * Binding for item_daily_activity, with no bound variables. The root is kept here; the views go to the base class.
 */
public class ItemDailyActivityBinding extends ActivityHistoryItemBinding {

    /**
     * Slot number for each id; slot 0 is left for the root.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.icon_image, 1);
        sViewsWithIds.put(R.id.name_text, 2);
        sViewsWithIds.put(R.id.time_text, 3);
        sViewsWithIds.put(R.id.duration_text, 4);
        sViewsWithIds.put(R.id.calorie_text, 5);
    }

    // non-zero while a rebind is pending
    private long mDirtyFlags = -1L;
    private final android.widget.LinearLayout mboundView0;

    public ItemDailyActivityBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }
    private ItemDailyActivityBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order here is the base constructor's: calorie_text from slot 5 is passed first and
        // icon_image from slot 1 third.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The field starts at -1, with all bits set, so hasPendingBindings already reports true
        // before this first call.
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
