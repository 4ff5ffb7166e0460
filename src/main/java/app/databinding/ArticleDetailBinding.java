/*
 * Binds an article layout rooted at a RelativeLayout. The twelve views with ids are found by id,
 * cast and handed to ArticleItemBinding, while the root is kept here. The layout has no variables
 * and no observed fields, so construction ends by flagging a rebind, and that rebind, when run,
 * only clears the flag.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.seltavik.cc.cakesNConfectioneries.R;

public class ArticleDetailBinding extends ArticleItemBinding {
    
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.title, 1);
        // The entries written with the full class name and the one using the imported short name
        // all refer to the same R class.
        sViewsWithIds.put(com.seltavik.cc.cakesNConfectioneries.R.id.rl_sub_title, 2);
        sViewsWithIds.put(com.seltavik.cc.cakesNConfectioneries.R.id.date, 3);
        sViewsWithIds.put(com.seltavik.cc.cakesNConfectioneries.R.id.sub_title, 4);
        sViewsWithIds.put(com.seltavik.cc.cakesNConfectioneries.R.id.image_title_ll, 5);
        sViewsWithIds.put(com.seltavik.cc.cakesNConfectioneries.R.id.image_title, 6);
        sViewsWithIds.put(com.seltavik.cc.cakesNConfectioneries.R.id.title_description, 7);
        sViewsWithIds.put(com.seltavik.cc.cakesNConfectioneries.R.id.get_recipes, 8);
        sViewsWithIds.put(com.seltavik.cc.cakesNConfectioneries.R.id.separator, 9);
        sViewsWithIds.put(com.seltavik.cc.cakesNConfectioneries.R.id.rl_like, 10);
        sViewsWithIds.put(com.seltavik.cc.cakesNConfectioneries.R.id.article_like, 11);
        sViewsWithIds.put(com.seltavik.cc.cakesNConfectioneries.R.id.iv_article_like, 12);
    }
    
    // non-zero while a rebind is pending
    private long mDirtyFlags = -1L;
    private final android.widget.RelativeLayout mboundView0;

    public ArticleDetailBinding(DataBindingComponent bindingComponent, View root) {
        // The count 13 is the twelve mapped ids plus slot 0 for the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, null, sViewsWithIds));
    }
    private ArticleDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in the order the superclass takes them, not by index. Slot 11 goes
        // first and slot 1, the title, goes eleventh, and slot 9, the separator, is typed only as
        // View. Moving one line changes which view a superclass field receives.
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
        // Once the views are mapped, the root's layout tag is cleared, and setRootTag then
        // attaches this binding to the root so it can be found from the view.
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
