/*
 * Gives callers typed access to the layout's views: a subclass finds the views and hands them to
 * the constructor, which stores each one in a public final field. The base ViewDataBinding gets
 * the binding component, root view and local field count unchanged. After construction the fields
 * cannot be reassigned.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Views of the turbo_search layout, one field per view with an id, in the order the binding passes them.
 */
public abstract class RecipeSearchBindingBase extends ViewDataBinding {

    public final ListView alphabetsList;
    public final ListView categoryList;
    public final RelativeLayout divider;
    public final Button goTurboSearch;
    public final GridView gridViewSelectedSubCategories;
    public final LinearLayout llwheel;
    public final LinearLayout mainLayout;
    public final TextView noItemsSelectedMsg;
    public final ProgressBar progress;
    public final ListView subCategoryList;

    /**
     * View arguments after localFieldCount are matched by position, not by name, so a subclass
     * must pass them in exactly this order. Swapping two arguments of the same type, such as two
     * of the three ListViews, would still compile but bind the wrong view.
     */
    protected RecipeSearchBindingBase(Object bindingComponent, View root, int localFieldCount, ListView alphabetsList, ListView categoryList, RelativeLayout divider, Button goTurboSearch, GridView gridViewSelectedSubCategories, LinearLayout llwheel, LinearLayout mainLayout, TextView noItemsSelectedMsg, ProgressBar progress, ListView subCategoryList) {
        // The superclass is set up first. A null view argument is then stored as given, so its
        // field is null too.
        super(bindingComponent, root, localFieldCount);
        this.alphabetsList = alphabetsList;
        this.categoryList = categoryList;
        this.divider = divider;
        this.goTurboSearch = goTurboSearch;
        this.gridViewSelectedSubCategories = gridViewSelectedSubCategories;
        this.llwheel = llwheel;
        this.mainLayout = mainLayout;
        this.noItemsSelectedMsg = noItemsSelectedMsg;
        this.progress = progress;
        this.subCategoryList = subCategoryList;
    }
}
