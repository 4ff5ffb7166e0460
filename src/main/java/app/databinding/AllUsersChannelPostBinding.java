/*
 * Holds the five views of one list screen as public final fields, which a concrete binding fills
 * once through the protected constructor. Callers read the fields directly; nothing here binds
 * data or changes a view.
 */
package app.databinding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Views of the fragment_all_users_channel_post layout that its users read, one field per view.
 */
public abstract class AllUsersChannelPostBinding extends ViewDataBinding {

    public final TextView emptyText;
    public final ProgressBar loadMoreProgress;
    public final ProgressBar loadingView;
    public final RecyclerView postsRecyclerView;
    public final NestedScrollView scrollView;

    /**
     * localFieldCount goes to the base class unchanged, and each view reference is stored exactly
     * as given, with no null check.
     */
    protected AllUsersChannelPostBinding(Object bindingComponent, View root, int localFieldCount, TextView emptyText, ProgressBar loadMoreProgress, ProgressBar loadingView, RecyclerView postsRecyclerView, NestedScrollView scrollView) {
        super(bindingComponent, root, localFieldCount);
        this.emptyText = emptyText;
        this.loadMoreProgress = loadMoreProgress;
        this.loadingView = loadingView;
        this.postsRecyclerView = postsRecyclerView;
        this.scrollView = scrollView;
    }
}
