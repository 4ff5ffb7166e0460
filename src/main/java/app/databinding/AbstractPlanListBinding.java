/*
 * Keeps final, public references to six views: a container, an empty-state image, layout and text,
 * a RecyclerView and a title. The protected constructor forwards its first three arguments to
 * ViewDataBinding and stores each view once, so a field is null only if the subclass passed null.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Views of the menu_plan_list_layout layout, one field per view with an id, in the order the binding passes them.
 */
public abstract class AbstractPlanListBinding extends ViewDataBinding {

    public final LinearLayout adView;
    public final ImageView noItems;
    public final RelativeLayout noItemsLayout;
    public final TextView noItemsTextView;
    public final RecyclerView planListView;
    public final TextView title;

    /**
     * noItemsTextView and title are both TextView, so swapping their arguments still compiles but
     * binds each field to the other view.
     */
    protected AbstractPlanListBinding(Object bindingComponent, View root, int localFieldCount, LinearLayout adView, ImageView noItems, RelativeLayout noItemsLayout, TextView noItemsTextView, RecyclerView planListView, TextView title) {
        super(bindingComponent, root, localFieldCount);
        this.adView = adView;
        this.noItems = noItems;
        this.noItemsLayout = noItemsLayout;
        this.noItemsTextView = noItemsTextView;
        this.planListView = planListView;
        this.title = title;
    }
}
