/*
 * Binds a layout of ten identified views, including three ListViews, a GridView, a button and a
 * progress bar. The views are passed to RecipeSearchBindingBase, and the RelativeLayout root is
 * kept in a private field. No variables or observed fields exist, so construction only flags a
 * rebind, and that rebind clears the flag.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.seltavik.cc.cakesNConfectioneries.R;

public class RecipeSearchBinding extends RecipeSearchBindingBase {
    
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.main_layout, 1);
        sViewsWithIds.put(R.id.llwheel, 2);
        sViewsWithIds.put(R.id.category_list, 3);
        sViewsWithIds.put(R.id.sub_category_list, 4);
        sViewsWithIds.put(R.id.alphabets_list, 5);
        sViewsWithIds.put(R.id.gridViewSelectedSubCategories, 6);
        sViewsWithIds.put(R.id.no_items_selected_msg, 7);
        sViewsWithIds.put(R.id.divider, 8);
        sViewsWithIds.put(R.id.go_turbo_search, 9);
        sViewsWithIds.put(R.id.progress, 10);
    }
    
    // non-zero while a rebind is pending
    private long mDirtyFlags = -1L;
    private final android.widget.RelativeLayout mboundView0;

    public RecipeSearchBinding(DataBindingComponent bindingComponent, View root) {
        // 11 covers the ten mapped ids and slot 0 for the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, null, sViewsWithIds));
    }
    private RecipeSearchBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The three ListViews come from slots 5, 3 and 4 and go first, second and tenth. Because
        // they share a type, reordering them compiles but hands the superclass the wrong lists.
        super(bindingComponent, root, 0
            , (android.widget.ListView) bindings[5]
            , (android.widget.ListView) bindings[3]
            , (android.widget.RelativeLayout) bindings[8]
            , (android.widget.Button) bindings[9]
            , (android.widget.GridView) bindings[6]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.TextView) bindings[7]
            , (android.widget.ProgressBar) bindings[10]
            , (android.widget.ListView) bindings[4]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // The root's tag is cleared, then setRootTag links the root to this binding.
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
        // Only resets the flag. No view is updated.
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
