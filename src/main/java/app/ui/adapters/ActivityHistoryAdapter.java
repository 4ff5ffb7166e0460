package app.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import model.ActivityEntry;

import cc.seltavik.com.chefchili.utils.AppUtils;

import com.seltavik.cc.cakesNConfectioneries.R;

import androidx.appcompat.content.res.AppCompatResources;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.TreeMap;

/**
 * Expandable list of activity history. groups holds String keys, and childrenByGroup maps each key
 * to an ArrayList of ActivityEntry. A key missing from the map makes getChild and getChildrenCount
 * throw NullPointerException.
 */
public class ActivityHistoryAdapter extends BaseExpandableListAdapter {

    private final DecimalFormat calorieFormat;

    private final Context context;
    private final ArrayList groups;
    private final TreeMap childrenByGroup;
    private final SimpleDateFormat dateFormat;
    private final SimpleDateFormat timeFormat;


    public ActivityHistoryAdapter(Context context, ArrayList groups, TreeMap childrenByGroup) {
        this.context = context;
        this.groups = groups;
        this.childrenByGroup = childrenByGroup;
        String timePattern = AppUtils.getTimePattern(context);
        dateFormat = new SimpleDateFormat(timePattern, AppUtils.getCurrentLocale(context));
        // Stored times are parsed with this fixed 24-hour pattern and then shown with the user's
        // pattern held in dateFormat.
        timeFormat = new SimpleDateFormat("HH:mm:ss", AppUtils.getCurrentLocale(context));
        calorieFormat = AppUtils.getTwoDecimalFormat();
    }

    private void setActivityIcon(ImageView iconView, int drawableResId) {
        iconView.setImageDrawable(AppCompatResources.getDrawable(context, drawableResId));
    }

    @Override
    public ActivityEntry getChild(int i, int i2) {
        return (ActivityEntry) ((ArrayList) this.childrenByGroup.get(this.groups.get(i))).get(i2);
    }

    @Override
    public long getChildId(int i, int i2) {
        // Child ids are only the index within the group, so the same ids repeat in every group.
        return (long) i2;
    }

    @Override
    public View getChildView(int i, int i2, boolean z, View view, ViewGroup viewGroup) {
        View view2;
        if (view == null) {
            view2 = ((LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.daily_recent_child_list, null);
        } else {
            view2 = view;
        }
        ActivityEntry child = getChild(i, i2);
        ImageView imageView = (ImageView) view2.findViewById(R.id.iv_item_activity_icon);
        TextView textView = (TextView) view2.findViewById(R.id.tv_item_activity_name);
        TextView textView2 = (TextView) view2.findViewById(R.id.tv_item_date);
        TextView textView3 = (TextView) view2.findViewById(R.id.tv_item_duration);
        TextView textView4 = (TextView) view2.findViewById(R.id.tv_item_calories_burned);
        textView.setText(child.getName());
        try {
            String f = child.getTime();
            // A null time empties the date view.
            if (f != null) {
                Date parse = timeFormat.parse(f);
                textView2.setText(parse != null ? dateFormat.format(parse) : f);
            } else {
                textView2.setText("");
            }
        } catch (Exception exception) {
            exception.printStackTrace();
            textView2.setText("");
        }
        float e = child.getDuration();
        textView3.setText(AppUtils.formatDuration(this.context, e));
        // A zero or negative duration hides the duration view entirely.
        textView3.setVisibility(e > 0.0f ? View.VISIBLE : View.GONE);
        try {
            // Commas are stripped after formatting, so a grouped value such as "1,234" is shown as
            // "1234" followed by the unit label.
            String replaceAll = (calorieFormat.format(child.getCalories()) + " " + context.getString(R.string.calorie_text_sort)).replaceAll(",", "");
            textView4.setText(replaceAll);
        } catch (Exception exception2) {
            exception2.printStackTrace();
        }
        setActivityIcon(imageView, AppUtils.getActivityIcon(child.getActivityType()));
        return view2;
    }

    @Override
    public int getChildrenCount(int i) {
        return ((ArrayList) this.childrenByGroup.get(this.groups.get(i))).size();
    }

    @Override
    public String getGroup(int i) {
        return (String) this.groups.get(i);
    }

    @Override
    public int getGroupCount() {
        return this.groups.size();
    }

    @Override
    public long getGroupId(int i) {
        return (long) i;
    }

    @Override
    public View getGroupView(int i, boolean z, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = ((LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.daily_recent_parent_list, null);
        }
        ((TextView) view.findViewById(R.id.tv_parent)).setText(getGroup(i));
        return view;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int i, int i2) {
        return true;
    }
}
