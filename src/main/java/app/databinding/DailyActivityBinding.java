/*
 * Binds a layout of 18 identified views, among them two date pickers with their OK labels, a list,
 * a progress bar and an ad container. The views are found by id and passed to
 * DailyActivityBindingBase, while the RelativeLayout root stays in a private field. No variables
 * or observed fields exist, so the only state is the pending-rebind flag.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.seltavik.cc.cakesNConfectioneries.R;

public class DailyActivityBinding extends DailyActivityBindingBase {
    
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.rr_main_layout, 1);
        sViewsWithIds.put(R.id.iv_calories_change_duration, 2);
        sViewsWithIds.put(R.id.ll_date_selected, 3);
        sViewsWithIds.put(R.id.ll_start_date, 4);
        sViewsWithIds.put(R.id.tv_start_date, 5);
        sViewsWithIds.put(R.id.ll_end_date, 6);
        sViewsWithIds.put(R.id.tv_end_date, 7);
        sViewsWithIds.put(R.id.tv_go_custom, 8);
        sViewsWithIds.put(R.id.rv_daily_recent_activities, 9);
        sViewsWithIds.put(R.id.no_activity_text, 10);
        sViewsWithIds.put(R.id.progress_bar, 11);
        sViewsWithIds.put(R.id.ll_date_picker_main_start_date, 12);
        sViewsWithIds.put(R.id.date_picker_start_date, 13);
        sViewsWithIds.put(R.id.tv_ok_start_date, 14);
        sViewsWithIds.put(R.id.ll_date_picker_main_end_date, 15);
        sViewsWithIds.put(R.id.date_picker_end_date, 16);
        sViewsWithIds.put(R.id.tv_ok_end_date, 17);
        sViewsWithIds.put(R.id.adView, 18);
    }
    
    // non-zero while a rebind is pending
    private long mDirtyFlags = -1L;
    private final android.widget.RelativeLayout mboundView0;

    public DailyActivityBinding(DataBindingComponent bindingComponent, View root) {
        // 19 is the 18 mapped ids plus slot 0 for the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, null, sViewsWithIds));
    }
    private DailyActivityBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two pairs arrive end before start. Slot 16, date_picker_end_date, precedes slot 13,
        // date_picker_start_date, and the OK labels from slots 17 and 14 follow the same pattern.
        // Both members of each pair share a type, so only this exact order keeps each view in its
        // intended superclass field.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.DatePicker) bindings[16]
            , (android.widget.DatePicker) bindings[13]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.TextView) bindings[10]
            , (android.widget.ProgressBar) bindings[11]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.ExpandableListView) bindings[9]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[5]
            );
        // Slot 0 is cast to RelativeLayout, so if the layout root were another type, the cast
        // would throw during construction.
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Called last so the rebind request sees a fully built binding. Until executeBindings
        // runs, hasPendingBindings returns true.
        invalidateAll();
    }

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
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0L;
        }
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
}
