/*
 * Binds a layout of eight identified views and a LinearLayout root. The views are found by id,
 * cast and passed to databinding.IngredientItemBinding. With no variables or observed fields, the
 * only state is the pending-rebind flag, and a rebind writes nothing to the views.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.seltavik.cc.cakesNConfectioneries.R;

public class IngredientItemBindingImpl extends databinding.IngredientItemBinding {
    
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.add_remove_ingredient, 1);
        sViewsWithIds.put(R.id.ingredient_rich, 2);
        sViewsWithIds.put(R.id.ingredient_image, 3);
        sViewsWithIds.put(R.id.ingredient_name, 4);
        sViewsWithIds.put(R.id.ingredient_quan, 5);
        sViewsWithIds.put(R.id.ingredient_gram, 6);
        sViewsWithIds.put(R.id.tips_image, 7);
        sViewsWithIds.put(R.id.nutrition_image, 8);
    }
    
    // non-zero while a rebind is pending
    private long mDirtyFlags = -1L;

    public IngredientItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 9 covers slots 1 to 8 plus slot 0 for the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, null, sViewsWithIds));
    }
    private IngredientItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The root from slot 0 is passed seventh, and slot 2 is typed only as View. The four
        // ImageViews from slots 1, 3, 8 and 7 can be swapped without a compile error.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[6]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.view.View) bindings[2]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[7]
            );
        // The root's tag is cleared through the inherited rootLayout field before setRootTag
        // attaches this binding to the root.
        rootLayout.setTag(null);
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
        // Clearing to 0 makes hasPendingBindings return false until invalidateAll sets the flag
        // again.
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
