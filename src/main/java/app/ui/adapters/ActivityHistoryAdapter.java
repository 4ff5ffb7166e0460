/*
 * Feeds an expandable list of activity history: each group is a string key in groups, and
 * childrenByGroup maps that same key to an ArrayList of ActivityEntry rows. Group rows show the
 * key text. Child rows show an entry's name, a reformatted time, its duration, its calories and an
 * icon chosen from its activity type. Both collections are read on every call, so a group key
 * missing from childrenByGroup gives a null list and getChild or getChildrenCount fails.
 */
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

public class ActivityHistoryAdapter extends BaseExpandableListAdapter {

    /**
     * Calorie formatter built once in the constructor and shared by all child rows.
     */
    private final DecimalFormat calorieFormat;

    private final Context context;
    private final ArrayList groups;
    private final TreeMap childrenByGroup;
    /**
     * timeFormat parses the stored time, which must be in HH:mm:ss form; dateFormat then renders
     * that parsed value with the locale pattern from AppUtils.
     */
    private final SimpleDateFormat dateFormat;
    private final SimpleDateFormat timeFormat;


    public ActivityHistoryAdapter(Context context, ArrayList groups, TreeMap childrenByGroup) {
        this.context = context;
        this.groups = groups;
        this.childrenByGroup = childrenByGroup;
        String timePattern = AppUtils.getTimePattern(context);
        dateFormat = new SimpleDateFormat(timePattern, AppUtils.getCurrentLocale(context));
        timeFormat = new SimpleDateFormat("HH:mm:ss", AppUtils.getCurrentLocale(context));
        calorieFormat = AppUtils.getTwoDecimalFormat();
    }

    private void setActivityIcon(ImageView iconView, int drawableResId) {
        iconView.setImageDrawable(AppCompatResources.getDrawable(context, drawableResId));
    }

    @Override
    public ActivityEntry getChild(int groupPosition, int childPosition) {
        // Looks up the group key by position, then that key's child list in the map, then the
        // entry by position; for example, group 1 child 2 reads groups[1], then map.get(that
        // key)[2].
        return (ActivityEntry) ((ArrayList) this.childrenByGroup.get(this.groups.get(groupPosition))).get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are plain positions, which is why hasStableIds returns false.
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        View row;
        // Only a null convertView inflates a new row; otherwise the recycled row is filled again
        // below.
        if (convertView == null) {
            row = ((LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.daily_recent_child_list, null);
        } else {
            row = convertView;
        }
        ActivityEntry child = getChild(groupPosition, childPosition);
        ImageView iconView = row.findViewById(R.id.iv_item_activity_icon);
        TextView nameView = row.findViewById(R.id.tv_item_activity_name);
        TextView dateView = row.findViewById(R.id.tv_item_date);
        TextView durationView = row.findViewById(R.id.tv_item_duration);
        TextView caloriesView = row.findViewById(R.id.tv_item_calories_burned);
        nameView.setText(child.getName());
        try {
            String time = child.getTime();
            // A null time empties the date view.
            if (time != null) {
                // Parses a value such as "07:30:00" with timeFormat and shows it through
                // dateFormat; a parse failure goes to the catch and blanks the view instead of
                // showing the raw text.
                Date parsedTime = timeFormat.parse(time);
                dateView.setText(parsedTime != null ? dateFormat.format(parsedTime) : time);
            } else {
                dateView.setText("");
            }
        } catch (Exception exception) {
            exception.printStackTrace();
            dateView.setText("");
        }
        float duration = child.getDuration();
        durationView.setText(AppUtils.formatDuration(this.context, duration));
        // A duration of zero or below hides the view rather than showing an empty duration.
        durationView.setVisibility(duration > 0.0f ? View.VISIBLE : View.GONE);
        try {
            // Builds "<value> <unit>" and then strips every comma from the whole string. A failure
            // here is only logged, so the view keeps whatever text it already had.
            caloriesView.setText((calorieFormat.format(child.getCalories()) + " " + context.getString(R.string.calorie_text_sort)).replaceAll(",", ""));
        } catch (Exception exception2) {
            exception2.printStackTrace();
        }
        setActivityIcon(iconView, AppUtils.getActivityIcon(child.getActivityType()));
        return row;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Uses the same two-step lookup as getChild; the count is the size of the group's child
        // list.
        return ((ArrayList) this.childrenByGroup.get(this.groups.get(groupPosition))).size();
    }

    @Override
    public String getGroup(int groupPosition) {
        return (String) this.groups.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return this.groups.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = ((LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.daily_recent_parent_list, null);
        }
        ((TextView) convertView.findViewById(R.id.tv_parent)).setText(getGroup(groupPosition));
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        // Ids from getGroupId and getChildId are positions, not values tied to the data.
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
