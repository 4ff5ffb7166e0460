/*
 * Keeps one final, public reference to each of sixteen views, so callers reach the search box,
 * lists, grid, buttons, progress bar and empty-state views without looking them up by id. A
 * subclass finds the views in the inflated hierarchy and passes them to the protected constructor.
 * The constructor hands its first three arguments to ViewDataBinding and stores each view once.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

/**
 * Views of the cook_with_layout layout, one field per view with an id, in the order the binding passes them.
 */
public abstract class AbstractIngredientsSelectionBinding extends ViewDataBinding {

    public final LinearLayout adView;
    public final View bottomView;
    public final CardView cardViewSearch;
    public final ImageView cookingPot;
    public final Button goButton;
    public final ListView ingredientsListView;
    public final ImageView noItemImage;
    public final RelativeLayout noItemsLayout;
    public final TextView noOfRecipes;
    public final ProgressBar progress;
    public final RelativeLayout rlGrid;
    public final SearchView searchView;
    public final GridView selectionsGridView;
    public final RelativeLayout separatorCount;
    public final RelativeLayout separatorGoButton;
    public final ImageView voiceInput;

    /**
     * ViewDataBinding receives bindingComponent, root and localFieldCount unchanged, and
     * localFieldCount sizes the table of observable fields the binding can watch. The views must
     * come in exactly this parameter order. Views of one type, such as the ImageViews noItemImage,
     * cookingPot and voiceInput, can be swapped without a compile error and would then bind the
     * wrong view.
     */
    protected AbstractIngredientsSelectionBinding(Object bindingComponent, View root, int localFieldCount, LinearLayout adView, View bottomView, CardView cardViewSearch, ImageView cookingPot, Button goButton, ListView ingredientsListView, ImageView noItemImage, RelativeLayout noItemsLayout, TextView noOfRecipes, ProgressBar progress, RelativeLayout rlGrid, SearchView searchView, GridView selectionsGridView, RelativeLayout separatorCount, RelativeLayout separatorGoButton, ImageView voiceInput) {
        super(bindingComponent, root, localFieldCount);
        this.adView = adView;
        this.bottomView = bottomView;
        this.cardViewSearch = cardViewSearch;
        this.cookingPot = cookingPot;
        this.goButton = goButton;
        this.ingredientsListView = ingredientsListView;
        this.noItemImage = noItemImage;
        this.noItemsLayout = noItemsLayout;
        this.noOfRecipes = noOfRecipes;
        this.progress = progress;
        this.rlGrid = rlGrid;
        this.searchView = searchView;
        this.selectionsGridView = selectionsGridView;
        this.separatorCount = separatorCount;
        this.separatorGoButton = separatorGoButton;
        this.voiceInput = voiceInput;
    }
}
