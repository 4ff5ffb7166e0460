/*
 * Holds the eighteen views with ids of an activity screen as public final fields, set once from a
 * subclass constructor and read directly by callers. Most fields come in start and end pairs: a
 * DatePicker, its container, a row, a text and an OK text. The screen also has a progress bar, an
 * empty-state text and an expandable list.
 */
package app.databinding;

import android.view.View;
import android.widget.DatePicker;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Views of the daily_recent_activities layout, one field per view with an id, in the order the binding passes them.
 */
public abstract class DailyActivityBindingBase extends ViewDataBinding {

    public final LinearLayout adView;
    /**
     * Each DatePicker is a separate view, and any ordering between the start and end dates is left
     * to callers.
     */
    public final DatePicker datePickerEndDate;
    public final DatePicker datePickerStartDate;
    public final ImageView ivCaloriesChangeDuration;
    public final LinearLayout llDatePickerMainEndDate;
    public final LinearLayout llDatePickerMainStartDate;
    public final LinearLayout llDateSelected;
    public final LinearLayout llEndDate;
    public final LinearLayout llStartDate;
    public final TextView noActivityText;
    public final ProgressBar progressBar;
    public final RelativeLayout rrMainLayout;
    /**
     * This is an ExpandableListView rather than a RecyclerView, so it takes an
     * ExpandableListAdapter with groups and children.
     */
    public final ExpandableListView rvDailyRecentActivities;
    public final TextView tvEndDate;
    public final TextView tvGoCustom;
    public final TextView tvOkEndDate;
    public final TextView tvOkStartDate;
    public final TextView tvStartDate;

    /**
     * Views are stored as given, in the listed order. Start and end fields of the same type sit
     * side by side, so swapping a pair still compiles and shows the wrong date only at run time.
     */
    protected DailyActivityBindingBase(Object bindingComponent, View root, int localFieldCount, LinearLayout adView, DatePicker datePickerEndDate, DatePicker datePickerStartDate, ImageView ivCaloriesChangeDuration, LinearLayout llDatePickerMainEndDate, LinearLayout llDatePickerMainStartDate, LinearLayout llDateSelected, LinearLayout llEndDate, LinearLayout llStartDate, TextView noActivityText, ProgressBar progressBar, RelativeLayout rrMainLayout, ExpandableListView rvDailyRecentActivities, TextView tvEndDate, TextView tvGoCustom, TextView tvOkEndDate, TextView tvOkStartDate, TextView tvStartDate) {
        super(bindingComponent, root, localFieldCount);
        this.adView = adView;
        this.datePickerEndDate = datePickerEndDate;
        this.datePickerStartDate = datePickerStartDate;
        this.ivCaloriesChangeDuration = ivCaloriesChangeDuration;
        this.llDatePickerMainEndDate = llDatePickerMainEndDate;
        this.llDatePickerMainStartDate = llDatePickerMainStartDate;
        this.llDateSelected = llDateSelected;
        this.llEndDate = llEndDate;
        this.llStartDate = llStartDate;
        this.noActivityText = noActivityText;
        this.progressBar = progressBar;
        this.rrMainLayout = rrMainLayout;
        this.rvDailyRecentActivities = rvDailyRecentActivities;
        this.tvEndDate = tvEndDate;
        this.tvGoCustom = tvGoCustom;
        this.tvOkEndDate = tvOkEndDate;
        this.tvOkStartDate = tvOkStartDate;
        this.tvStartDate = tvStartDate;
    }
}
