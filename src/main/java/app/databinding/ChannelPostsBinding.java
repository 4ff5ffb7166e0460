/*
 * Binds a layout of 27 identified views plus the root. Each view is cast to its type, and all of
 * them, root included, are passed to ChannelPostsBindingBase. The class keeps no view field of its
 * own. Its only state is the pending-rebind flag, which invalidateAll sets during construction and
 * executeBindings clears. Because the layout has no variables or observed fields, setVariable and
 * onFieldChange always return false and a rebind writes nothing to the views.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class ChannelPostsBinding extends ChannelPostsBindingBase {
    
    /**
     * Keys are view ids and values are array slots 1 to 27. The order of the puts does not matter,
     * only each id's slot number.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.seltavik.cc.cakesNConfectioneries.R.id.toolbar, 1);
        sViewsWithIds.put(com.seltavik.cc.cakesNConfectioneries.R.id.title, 2);
        sViewsWithIds.put(com.seltavik.cc.cakesNConfectioneries.R.id.cv_user_timeline, 3);
        sViewsWithIds.put(com.seltavik.cc.cakesNConfectioneries.R.id.iv_user_timeline, 4);
        sViewsWithIds.put(com.seltavik.cc.cakesNConfectioneries.R.id.cv_user_timeline1, 5);
        sViewsWithIds.put(com.seltavik.cc.cakesNConfectioneries.R.id.iv_user_timeline1, 6);
        sViewsWithIds.put(com.seltavik.cc.cakesNConfectioneries.R.id.iv_menu, 7);
        sViewsWithIds.put(com.seltavik.cc.cakesNConfectioneries.R.id.ll_tab_layout, 8);
        sViewsWithIds.put(com.seltavik.cc.cakesNConfectioneries.R.id.channel_layout, 9);
        sViewsWithIds.put(com.seltavik.cc.cakesNConfectioneries.R.id.btnChannelSorting, 10);
        sViewsWithIds.put(com.seltavik.cc.cakesNConfectioneries.R.id.channel_text, 11);
        sViewsWithIds.put(com.seltavik.cc.cakesNConfectioneries.R.id.channel_selected, 12);
        sViewsWithIds.put(com.seltavik.cc.cakesNConfectioneries.R.id.post_layout, 13);
        sViewsWithIds.put(com.seltavik.cc.cakesNConfectioneries.R.id.post_text, 14);
        sViewsWithIds.put(com.seltavik.cc.cakesNConfectioneries.R.id.btnPostSorting, 15);
        sViewsWithIds.put(com.seltavik.cc.cakesNConfectioneries.R.id.post_selected, 16);
        sViewsWithIds.put(com.seltavik.cc.cakesNConfectioneries.R.id.fragment_container, 17);
        sViewsWithIds.put(com.seltavik.cc.cakesNConfectioneries.R.id.ll_sync, 18);
        sViewsWithIds.put(com.seltavik.cc.cakesNConfectioneries.R.id.tv_sync, 19);
        sViewsWithIds.put(com.seltavik.cc.cakesNConfectioneries.R.id.llChannelSort, 20);
        sViewsWithIds.put(com.seltavik.cc.cakesNConfectioneries.R.id.tv_channel_newest, 21);
        sViewsWithIds.put(com.seltavik.cc.cakesNConfectioneries.R.id.tv_channel_popularity, 22);
        sViewsWithIds.put(com.seltavik.cc.cakesNConfectioneries.R.id.llPostSort, 23);
        sViewsWithIds.put(com.seltavik.cc.cakesNConfectioneries.R.id.tv_post_newest, 24);
        sViewsWithIds.put(com.seltavik.cc.cakesNConfectioneries.R.id.tv_post_relevant, 25);
        sViewsWithIds.put(com.seltavik.cc.cakesNConfectioneries.R.id.cv_start_channel, 26);
        sViewsWithIds.put(com.seltavik.cc.cakesNConfectioneries.R.id.adView, 27);
    }
    
    // non-zero while a rebind is pending
    private long mDirtyFlags = -1L;

    public ChannelPostsBinding(DataBindingComponent bindingComponent, View root) {
        // The array length 28 is the 27 mapped slots plus slot 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 28, null, sViewsWithIds));
    }
    /**
     * Only the public constructor calls this, passing the array that mapBindings filled using the
     * ids above.
     */
    private ChannelPostsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The zero local field count means the base class tracks no observable fields. Slot 27 is
        // passed first and slot 0, the root, fifth. The last five are TextViews from slots 21, 22,
        // 24, 25 and 19, so a swap among them still compiles but hands the wrong views to the
        // superclass.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[27]
            , (android.widget.ImageButton) bindings[10]
            , (android.widget.ImageButton) bindings[15]
            , (android.widget.RelativeLayout) bindings[9]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.view.View) bindings[12]
            , (android.widget.TextView) bindings[11]
            , (androidx.cardview.widget.CardView) bindings[26]
            , (android.widget.RelativeLayout) bindings[3]
            , (androidx.cardview.widget.CardView) bindings[5]
            , (android.widget.FrameLayout) bindings[17]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.LinearLayout) bindings[20]
            , (android.widget.LinearLayout) bindings[23]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.RelativeLayout) bindings[8]
            , (android.widget.RelativeLayout) bindings[13]
            , (android.view.View) bindings[16]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[2]
            , (androidx.appcompat.widget.Toolbar) bindings[1]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[19]
            );
        // The root is not kept in a field here. Its tag is cleared through the inherited
        // rootLayout field before setRootTag attaches this binding to the root.
        rootLayout.setTag(null);
        setRootTag(root);
        // Runs last, so the flag is set and a rebind requested only after every view has been
        // handed to the superclass.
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
