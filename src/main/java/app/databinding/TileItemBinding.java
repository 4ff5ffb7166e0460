/*
 * Binds a layout whose root RelativeLayout sits in slot 0, with five more views in slots 1 to 5.
 * The public constructor fills a 6-slot array through mapBindings, and the private constructor
 * casts the slots, passes five to the superclass and keeps the root in a private field. Rebinding
 * keeps only a dirty flag, which invalidateAll sets and executeBindings clears.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import com.seltavik.cc.cakesNConfectioneries.R;

public class TileItemBinding extends TileItemDataBinding {

    // Maps view ids to their indexes in the bindings array.
    private static final SparseIntArray sViewsWithIds;
    static {
        // tile_text and tile_icon use the imported R, which is the same class as the fully
        // qualified name. Slot 5 (adView) is read as a LinearLayout and passed first below.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.seltavik.cc.cakesNConfectioneries.R.id.main_layout, 1);
        sViewsWithIds.put(R.id.tile_text, 2);
        sViewsWithIds.put(R.id.tile_icon, 3);
        sViewsWithIds.put(com.seltavik.cc.cakesNConfectioneries.R.id.type_list, 4);
        sViewsWithIds.put(com.seltavik.cc.cakesNConfectioneries.R.id.adView, 5);
    }
    // views
    private final RelativeLayout rootLayout;

    public TileItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }
    private TileItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            );
        // Slot 0 is kept here rather than passed up. The field is final, so it must be set in this
        // constructor before invalidateAll runs.
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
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
