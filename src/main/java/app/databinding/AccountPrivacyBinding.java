/*
 * Binds an inflated account-privacy layout to typed view references, with no data expressions to
 * evaluate. A static table gives six view IDs the slots 1 to 6. The public constructor has
 * mapBindings fill a 7-slot array from the view tree, and the private one casts each slot and
 * hands it to the base class. The dirty flag only records whether a rebind is pending, because
 * executeBindings does nothing but clear it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.seltavik.cc.cakesNConfectioneries.R;

public class AccountPrivacyBinding extends AbstractAccountPrivacyBinding  {

    /**
     * Maps each view ID to an array slot. Slot 0 is read as the root, so the highest slot, 6, plus
     * one gives the array size of 7 passed to mapBindings below.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rl_user_app_privacy, 1);
        sViewsWithIds.put(R.id.iv_user_app_privacy, 2);
        sViewsWithIds.put(R.id.user_app_privacy, 3);
        sViewsWithIds.put(R.id.btn_logout, 4);
        sViewsWithIds.put(R.id.btn_delete_account, 5);
        sViewsWithIds.put(R.id.btn_cancel, 6);
    }

    /**
     * Begins nonzero so hasPendingBindings() reports pending work straight after construction.
     */
    private long mDirtyFlags = -1L;

    public AccountPrivacyBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
    }
    private AccountPrivacyBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base class constructor's parameter order, not slot order. If a
        // layout view has a different type from its cast, a ClassCastException is thrown here
        // while the binding is built.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[6]
            , (android.widget.Button) bindings[5]
            , (android.widget.Button) bindings[4]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.TextView) bindings[3]
            );
        // the root layout is held by the base class
        rlAccountPrivacy.setTag(null);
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
        // requestRebind() is called only after the monitor is released.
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
