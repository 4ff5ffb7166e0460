/*
 * Binds the all_channels_card_item layout, which has no variables, to
 * databinding.ChannelItemBinding. mapBindings fills an 11-slot array, with the root at slot 0 and
 * the ten listed ids at slots 1 to 10. The private constructor passes those ten views to the base
 * class and keeps the root. mDirtyFlags tracks a pending rebind, which invalidateAll sets and
 * executeBindings clears.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.seltavik.cc.cakesNConfectioneries.R;

/**
 * Binding for all_channels_card_item, with no bound variables. The root is kept here; the views go to the base class.
 */
public class AllChannelsCardItemBinding extends databinding.ChannelItemBinding {

    /**
     * Slots 1 to 10 follow the order the ids are added. With slot 0 reserved for the root, the
     * constructor asks for 11 slots.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.channel_card, 1);
        sViewsWithIds.put(R.id.cover_image, 2);
        sViewsWithIds.put(R.id.profile_image, 3);
        sViewsWithIds.put(R.id.channel_name, 4);
        sViewsWithIds.put(R.id.owner_name, 5);
        sViewsWithIds.put(R.id.channel_stats, 6);
        sViewsWithIds.put(R.id.download_button, 7);
        sViewsWithIds.put(R.id.follow_button, 8);
        sViewsWithIds.put(R.id.follow_text, 9);
        sViewsWithIds.put(R.id.follow_progress, 10);
    }

    // non-zero while a rebind is pending
    private long mDirtyFlags = -1L;
    private final android.widget.LinearLayout mboundView0;

    public AllChannelsCardItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, null, sViewsWithIds));
    }
    private AllChannelsCardItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the base constructor's parameter order: slot 1 (channel_card) comes
        // first, then channel_name from slot 4 and channel_stats from slot 6. Four arguments are
        // TextView and three are ImageView, so a slot moved to another place among them still
        // compiles and binds the wrong view.
        super(bindingComponent, root, 0
            , (androidx.cardview.widget.CardView) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[6]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.ProgressBar) bindings[10]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[5]
            , (android.widget.ImageView) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // mDirtyFlags starts at -1 and becomes 1 here, so hasPendingBindings returns true until
        // the requested rebind runs executeBindings.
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
