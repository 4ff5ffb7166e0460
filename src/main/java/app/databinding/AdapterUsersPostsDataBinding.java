/*
 * Binds the adapter_users_posts_data layout, which has no variables, to ChannelPostItemBinding.
 * The public constructor has mapBindings fill a 20-slot array, with the root at slot 0 and the 19
 * listed ids at slots 1 to 19. The private constructor passes those 19 views to the base class and
 * keeps the root. invalidateAll marks a rebind as pending and requests it, and executeBindings
 * only clears the mark.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.seltavik.cc.cakesNConfectioneries.R;

/**
 * Binding for adapter_users_posts_data, with no bound variables. The root is kept here; the views go to the base class.
 */
public class AdapterUsersPostsDataBinding extends ChannelPostItemBinding {

    /**
     * Slot numbers follow the order the ids are added, from 1 to 19. The root is not listed and
     * takes slot 0, so the array needs 20 slots.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.avatar_image, 1);
        sViewsWithIds.put(R.id.title_text, 2);
        sViewsWithIds.put(R.id.author_text, 3);
        sViewsWithIds.put(R.id.verified_text, 4);
        sViewsWithIds.put(R.id.time_text, 5);
        sViewsWithIds.put(R.id.options_button, 6);
        sViewsWithIds.put(R.id.more_button, 7);
        sViewsWithIds.put(R.id.media_pager, 8);
        sViewsWithIds.put(R.id.dots_layout, 9);
        sViewsWithIds.put(R.id.description_text, 10);
        sViewsWithIds.put(R.id.read_more_text, 11);
        sViewsWithIds.put(R.id.hashtags_text, 12);
        sViewsWithIds.put(R.id.like_button, 13);
        sViewsWithIds.put(R.id.likes_text, 14);
        sViewsWithIds.put(R.id.comment_button, 15);
        sViewsWithIds.put(R.id.comments_text, 16);
        sViewsWithIds.put(R.id.share_button, 17);
        sViewsWithIds.put(R.id.repost_button, 18);
        sViewsWithIds.put(R.id.resubmit_button, 19);
    }

    // non-zero while a rebind is pending
    private long mDirtyFlags = -1L;
    private final android.widget.LinearLayout mboundView0;

    public AdapterUsersPostsDataBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, null, sViewsWithIds));
    }
    private AdapterUsersPostsDataBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the base constructor's parameter order, not slot order: author_text
        // (slot 3) comes first and avatar_image (slot 1) second. Eight arguments are ImageView and
        // nine are TextView, so a slot put in the wrong place among them still compiles and binds
        // the wrong view.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[10]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.TextView) bindings[12]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.TextView) bindings[14]
            , (androidx.recyclerview.widget.RecyclerView) bindings[8]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.TextView) bindings[11]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[4]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the inflation tag on the root before setRootTag links the root to this binding,
        // so the root can be mapped back to it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Each new instance starts with a rebind pending and asks for one, even though
        // executeBindings has nothing to set.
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
