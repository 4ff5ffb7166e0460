/*
 * Binds the inflated ingredients-selection layout to typed view fields and evaluates no data
 * expressions. The static table assigns sixteen view IDs to slots 1 to 16, and the public
 * constructor lets mapBindings fill a 17-slot array by walking the root's view tree. The private
 * constructor casts slots 1 to 16 into the base class and keeps slot 0, the root, in its own
 * field. Construction ends by marking the binding dirty and requesting a rebind, and
 * executeBindings only clears that flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.seltavik.cc.cakesNConfectioneries.R;

public class IngredientsSelectionBinding extends AbstractIngredientsSelectionBinding  {

    /**
     * Slots start at 1 because slot 0 is read as the root view. The largest slot, 16, is why 17 is
     * passed to mapBindings.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.card_view_search, 1);
        sViewsWithIds.put(R.id.search_view, 2);
        sViewsWithIds.put(R.id.voice_input, 3);
        sViewsWithIds.put(R.id.no_of_recipes, 4);
        sViewsWithIds.put(R.id.separator_count, 5);
        sViewsWithIds.put(R.id.rl_grid, 6);
        sViewsWithIds.put(R.id.selections_grid_view, 7);
        sViewsWithIds.put(R.id.no_items_layout, 8);
        sViewsWithIds.put(R.id.no_item_image, 9);
        sViewsWithIds.put(R.id.ingredients_list_view, 10);
        sViewsWithIds.put(R.id.cooking_pot, 11);
        sViewsWithIds.put(R.id.separator_go_button, 12);
        sViewsWithIds.put(R.id.go_button, 13);
        sViewsWithIds.put(R.id.bottom_view, 14);
        sViewsWithIds.put(R.id.progress, 15);
        sViewsWithIds.put(R.id.adView, 16);
    }
    // views
    private final android.widget.RelativeLayout mboundView0;

    /**
     * Starts as -1, so every bit is set and hasPendingBindings() returns true before invalidateAll() has run.
     */
    private long mDirtyFlags = -1L;

    public IngredientsSelectionBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, null, sViewsWithIds));
    }
    private IngredientsSelectionBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Views go in the base constructor's parameter order, not slot order, so slot 16 comes
        // first. If a view's type in the layout changes, its matching cast fails while the binding
        // is built.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[16]
            , (android.view.View) bindings[14]
            , (androidx.cardview.widget.CardView) bindings[1]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.Button) bindings[13]
            , (android.widget.ListView) bindings[10]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.RelativeLayout) bindings[8]
            , (android.widget.TextView) bindings[4]
            , (android.widget.ProgressBar) bindings[15]
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.SearchView) bindings[2]
            , (android.widget.GridView) bindings[7]
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.RelativeLayout) bindings[12]
            , (android.widget.ImageView) bindings[3]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears any tag left on the root before setRootTag attaches this binding to that view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Runs last, after every field is assigned, so the rebind it requests works on a fully
        // built binding without any caller asking for it.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
                // Clears every bit. hasPendingBindings() then returns false until invalidateAll() stores a nonzero
                // value again.
                mDirtyFlags = 0x0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads under the same lock that executeBindings() and invalidateAll() use for their writes, so a change
        // made on another thread is seen here.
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
        // requestRebind() runs outside the synchronized block, after the flag is already set.
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // The layout declares no variables.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so no change report ever leads to a rebind.
        return false;
    }
}
