package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Base for a layout with a toolbar and two RecyclerViews. All nine references are fixed at
 * construction.
 */
public abstract class AbstractRecyclerListBinding extends ViewDataBinding {

    public final LinearLayout contentLayout;
    public final RelativeLayout headerLayout;
    public final TextView titleText;
    public final Toolbar toolbar;
    public final RecyclerView primaryList;
    public final TextView captionText;
    public final RecyclerView secondaryList;
    public final TextView footerText;
    public final LinearLayout footerLayout;

    /**
     * Field order follows parameter order. Swapping the two RecyclerView arguments, or the three
     * TextViews, still compiles but binds the wrong views.
     */
    protected AbstractRecyclerListBinding(Object object, View view, int i, LinearLayout linearLayout, RelativeLayout relativeLayout, TextView textView, Toolbar toolbar2, RecyclerView recyclerView, TextView textView2, RecyclerView recyclerView2, TextView textView3, LinearLayout linearLayout2) {
        super(object, view, i);
        this.contentLayout = linearLayout;
        this.headerLayout = relativeLayout;
        this.titleText = textView;
        this.toolbar = toolbar2;
        this.primaryList = recyclerView;
        this.captionText = textView2;
        this.secondaryList = recyclerView2;
        this.footerText = textView3;
        this.footerLayout = linearLayout2;
    }
}
