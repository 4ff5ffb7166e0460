/*
 * Binds a single row layout with six slots: slot 0 is the root, and slots 1 to 5 come from the id
 * table. The private constructor casts all six and passes them to the superclass. Rebinding keeps
 * only a dirty flag, which invalidateAll sets and executeBindings clears.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import com.seltavik.cc.cakesNConfectioneries.R;

public class NutritionItemBinding extends InfoRowBinding {

    // Maps view ids to their indexes in the bindings array.
    private static final SparseIntArray sViewsWithIds;
    static {
        // R.id.view and the fully qualified R names refer to the same class through the import.
        // Slot 3 (quantity) is read as a RelativeLayout and passed first below, so its view must
        // be a RelativeLayout or construction fails with ClassCastException.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.seltavik.cc.cakesNConfectioneries.R.id.rl_nutrition, 1);
        sViewsWithIds.put(com.seltavik.cc.cakesNConfectioneries.R.id.sub_nutrition_name, 2);
        sViewsWithIds.put(com.seltavik.cc.cakesNConfectioneries.R.id.quantity, 3);
        sViewsWithIds.put(com.seltavik.cc.cakesNConfectioneries.R.id.sub_nutrition_value, 4);
        sViewsWithIds.put(R.id.view, 5);
    }

    public NutritionItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }
    private NutritionItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass's order, slots 3, 1, 0, 2, 4 and 5, with slot 0 cast as
        // the root RelativeLayout.
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.view.View) bindings[5]
            );
        this.rootLayout.setTag(null);
        setRootTag(root);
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
