/*
 * Keeps typed references to the views of one list item, including a nested RecyclerView, for
 * subclasses and callers to use after binding. The constructor sets each field once, and the
 * fields are final.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Views of the recipe_list layout, one field per view with an id, in the order the binding passes them.
 */
public abstract class TileItemDataBinding extends ViewDataBinding {

    public final LinearLayout adView;
    public final LinearLayout mainLayout;
    public final ImageView tileIcon;
    public final TextView tileText;
    public final RecyclerView typeList;

    /**
     * View arguments are matched by position. adView and mainLayout are both LinearLayouts, so
     * swapping them would still compile.
     */
    protected TileItemDataBinding(Object bindingComponent, View root, int localFieldCount, LinearLayout adView, LinearLayout mainLayout, ImageView tileIcon, TextView tileText, RecyclerView typeList) {
        super(bindingComponent, root, localFieldCount);
        this.adView = adView;
        this.mainLayout = mainLayout;
        this.tileIcon = tileIcon;
        this.tileText = tileText;
        this.typeList = typeList;
    }
}
