/*
 * Gives typed, final access to the views of a search screen: a SearchView with a voice button, a
 * radio group for recipe or ingredient search, a results list, and layouts for progress, hints and
 * no results. No inflate method is declared here, so a concrete subclass passes the views in
 * through the protected constructor.
 */
package databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Views of the simple_search layout that its users read, one field per view.
 */
public abstract class SimpleSearchBinding extends ViewDataBinding {

    public final Button contributeButton;
    /**
     * The two radio buttons are fields apart from searchTypeGroup, so code can check either button
     * directly without finding it by id.
     */
    public final RadioButton ingredientRadioButton;
    public final LinearLayout noResultsLayout;
    public final LinearLayout progressLayout;
    public final RadioButton recipeRadioButton;
    /**
     * resultsList is a ListView, not a RecyclerView, so it is filled through a ListAdapter.
     */
    public final ListView resultsList;
    public final LinearLayout searchHintLayout;
    public final RadioGroup searchTypeGroup;
    public final SearchView searchView;
    public final TextView similarResultsText;
    public final ImageView voiceSearchButton;

    /**
     * noResultsLayout, progressLayout and searchHintLayout are all LinearLayouts passed by
     * position, so swapping them compiles but shows the wrong state layout.
     */
    protected SimpleSearchBinding(Object bindingComponent, View root, int localFieldCount, Button contributeButton, RadioButton ingredientRadioButton, LinearLayout noResultsLayout, LinearLayout progressLayout, RadioButton recipeRadioButton, ListView resultsList, LinearLayout searchHintLayout, RadioGroup searchTypeGroup, SearchView searchView, TextView similarResultsText, ImageView voiceSearchButton) {
        super(bindingComponent, root, localFieldCount);
        this.contributeButton = contributeButton;
        this.ingredientRadioButton = ingredientRadioButton;
        this.noResultsLayout = noResultsLayout;
        this.progressLayout = progressLayout;
        this.recipeRadioButton = recipeRadioButton;
        this.resultsList = resultsList;
        this.searchHintLayout = searchHintLayout;
        this.searchTypeGroup = searchTypeGroup;
        this.searchView = searchView;
        this.similarResultsText = similarResultsText;
        this.voiceSearchButton = voiceSearchButton;
    }
}
