/*
 * Builds the binding for an article card layout. The static table gives each view that has an id a
 * slot, mapBindings fills a 13-slot array with the root in slot 0, and the private constructor
 * hands slots 1 to 12 to the base class. The dirty flag then follows one cycle: invalidateAll sets
 * it and asks for a rebind, executeBindings clears it, and hasPendingBindings reports whether it
 * is still set.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.seltavik.cc.cakesNConfectioneries.R;

/**
 * Binding for article_cardview, with no bound variables. The root is kept here; the views go to the base class.
 */
public class ArticleCardviewBinding extends ArticleItemBinding {

    /**
     * Maps each view id to its slot in the bindings array. Slot 0 is kept for the root, so the 12
     * ids need an array of 13.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.title, 1);
        sViewsWithIds.put(R.id.rl_sub_title, 2);
        sViewsWithIds.put(R.id.date, 3);
        sViewsWithIds.put(R.id.sub_title, 4);
        sViewsWithIds.put(R.id.image_title_ll, 5);
        sViewsWithIds.put(R.id.image_title, 6);
        sViewsWithIds.put(R.id.title_description, 7);
        sViewsWithIds.put(R.id.get_recipes, 8);
        sViewsWithIds.put(R.id.separator, 9);
        sViewsWithIds.put(R.id.rl_like, 10);
        sViewsWithIds.put(R.id.article_like, 11);
        sViewsWithIds.put(R.id.iv_article_like, 12);
    }

    // non-zero while a rebind is pending
    private long mDirtyFlags = -1L;
    private final android.widget.RelativeLayout mboundView0;

    public ArticleCardviewBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, null, sViewsWithIds));
    }
    private ArticleCardviewBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in the order of the base constructor, not by index. For example, date
        // sits in slot 3 but is passed second, where it becomes captionText.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[8]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.RelativeLayout) bindings[10]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.view.View) bindings[9]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[7]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the root's plain tag, and setRootTag then links the root view to this binding.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Starts with a rebind pending so that the first executeBindings runs. The flag was
        // already -1, so the rebind request is the only new effect.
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
