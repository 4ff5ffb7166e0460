/*
 * Finds the simple_search views once, passes them to the base class, and afterwards tracks only
 * whether a rebind is pending. The public constructor maps the view tree into a 12-slot array by
 * view id. The private constructor casts each slot to its view type, keeps slot 0 as the root and
 * requests a first rebind. The layout declares no variables or observed fields, so the dirty flag
 * is the only state.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.seltavik.cc.cakesNConfectioneries.R;

/**
 * Binding for simple_search, with no bound variables. The root is kept here; the views go to the base class.
 */
public class SimpleSearchBindingImpl extends databinding.SimpleSearchBinding {

    /**
     * Maps each view id to its slot in the bindings array. Slot 0 is left for the root, so these
     * slots run from 1 to 11.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.search_view, 1);
        sViewsWithIds.put(R.id.voice_search_button, 2);
        sViewsWithIds.put(R.id.search_type_group, 3);
        sViewsWithIds.put(R.id.recipe_radio_button, 4);
        sViewsWithIds.put(R.id.ingredient_radio_button, 5);
        sViewsWithIds.put(R.id.search_hint_layout, 6);
        sViewsWithIds.put(R.id.progress_layout, 7);
        sViewsWithIds.put(R.id.no_results_layout, 8);
        sViewsWithIds.put(R.id.contribute_button, 9);
        sViewsWithIds.put(R.id.similar_results_text, 10);
        sViewsWithIds.put(R.id.results_list, 11);
    }

    // non-zero while a rebind is pending
    private long mDirtyFlags = -1L;
    private final android.widget.LinearLayout mboundView0;

    public SimpleSearchBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 12 is one slot for the root plus the 11 ids in sViewsWithIds. The count must reach the
        // highest slot, 11.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, null, sViewsWithIds));
    }
    private SimpleSearchBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in the base constructor's parameter order, not slot order, so the
        // contribute button from slot 9 comes first. A wrong index would throw at the cast or,
        // between two views of one type, bind the wrong one.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[9]
            , (android.widget.RadioButton) bindings[5]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.RadioButton) bindings[4]
            , (android.widget.ListView) bindings[11]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.RadioGroup) bindings[3]
            , (android.widget.SearchView) bindings[1]
            , (android.widget.TextView) bindings[10]
            , (android.widget.ImageView) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clearing the root's tag drops the layout tag that mapBindings read, and setRootTag then
        // links the root view to this binding.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the dirty flag so that a first rebind is scheduled as soon as construction ends.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any non-zero value means a rebind is pending. 1 is the only flag, since no
                // variable has a bit of its own.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // The flag is read under the same lock that invalidateAll and executeBindings use to write
        // it.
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
        // The local field count is 0, so no observable is registered and no field change asks for
        // a rebind.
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
