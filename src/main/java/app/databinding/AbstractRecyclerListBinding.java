/*
 * Keeps nine final view references for a layout with a header, a toolbar, two RecyclerViews and a
 * footer. A concrete subclass sets them once through the positional constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class AbstractRecyclerListBinding extends ViewDataBinding {

    public final LinearLayout contentLayout;
    public final RelativeLayout headerLayout;
    public final TextView titleText;
    public final Toolbar toolbar;
    public final RecyclerView primaryList;
    public final TextView captionText;
    /**
     * primaryList and secondaryList are both RecyclerViews, fifth and seventh among the view
     * arguments. Swapping them compiles and silently exchanges the two lists.
     */
    public final RecyclerView secondaryList;
    public final TextView footerText;
    public final LinearLayout footerLayout;

    /**
     * Java requires the super call first, so the root view reaches the base class before any field
     * here is set.
     */
    protected AbstractRecyclerListBinding(Object bindingComponent, View root, int localFieldCount, LinearLayout contentLayout, RelativeLayout headerLayout, TextView titleText, Toolbar toolbar, RecyclerView primaryList, TextView captionText, RecyclerView secondaryList, TextView footerText, LinearLayout footerLayout) {
        super(bindingComponent, root, localFieldCount);
        this.contentLayout = contentLayout;
        this.headerLayout = headerLayout;
        this.titleText = titleText;
        this.toolbar = toolbar;
        this.primaryList = primaryList;
        this.captionText = captionText;
        this.secondaryList = secondaryList;
        this.footerText = footerText;
        this.footerLayout = footerLayout;
    }
}
