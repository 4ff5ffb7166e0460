/*
 * Binds a list of ActivityEntry rows into a RecyclerView, with one inflated item binding per row.
 * The constructor builds the two time formats and the calorie format once, and bindRow reuses them
 * for every row. For each row it converts the stored 24-hour time into the user's time pattern,
 * formats the duration and calories, and picks the icon from the entry's icon key.
 * onBindViewHolder only casts the holder and delegates to bindRow.
 */
package app.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.databinding.ActivityHistoryItemBinding;

import model.ActivityEntry;

import cc.seltavik.com.chefchili.utils.AppUtils;

import com.seltavik.cc.cakesNConfectioneries.R;

import androidx.appcompat.content.res.AppCompatResources;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class ActivityHistoryListAdapter extends RecyclerView.Adapter {
    private final ArrayList items;
    private final Context context;
    /**
     * The output pattern comes from the app's time setting, while parseFormat reads the stored
     * "HH:mm:ss" text. With a pattern of "h:mm a", the value "14:05:00" shows as "2:05 PM". Both
     * formats use the app's locale.
     */
    private final SimpleDateFormat displayFormat;
    private final SimpleDateFormat parseFormat;
    private final DecimalFormat calorieFormat;

    public ActivityHistoryListAdapter(Context context, ArrayList items) {
        this.items = items;
        this.context = context;
        String timePattern = AppUtils.getTimePattern(context);
        this.displayFormat = new SimpleDateFormat(timePattern, AppUtils.getCurrentLocale(context));
        this.parseFormat = new SimpleDateFormat("HH:mm:ss", AppUtils.getCurrentLocale(context));
        this.calorieFormat = AppUtils.getTwoDecimalFormat();
    }

    private void loadIcon(ImageView target, int resourceId) {
        target.setImageDrawable(AppCompatResources.getDrawable(this.context, resourceId));
    }

    public class HistoryHolder extends RecyclerView.ViewHolder {
        private final ActivityHistoryItemBinding binding;

        public HistoryHolder(ActivityHistoryItemBinding viewBinding) {
            super(viewBinding.getRoot());
            this.binding = viewBinding;
        }
    }

    public void bindRow(HistoryHolder holder, int index) {
        holder.binding.nameText.setText(((ActivityEntry) this.items.get(index)).getName());
        String timeText;
        // A parse failure, such as text that is not in HH:mm:ss form, blanks the time. A null time
        // is passed on unchanged.
        try {
            timeText = ((ActivityEntry) this.items.get(index)).getTime();
            if (timeText != null) {
                Date parsedTime = this.parseFormat.parse(timeText);
                if (parsedTime != null) {
                    timeText = this.displayFormat.format(parsedTime);
                }
            }
        } catch (Exception err) {
            err.printStackTrace();
            timeText = "";
        }
        holder.binding.timeText.setText(timeText);
        float minutes = ((ActivityEntry) this.items.get(index)).getDuration();
        holder.binding.durationText.setText(AppUtils.formatDuration(this.context, minutes));
        // Zero or negative minutes hides the duration view entirely instead of showing a zero
        // length.
        holder.binding.durationText.setVisibility(minutes > 0.0f ? View.VISIBLE : View.GONE);
        try {
            String amount = this.calorieFormat.format(((ActivityEntry) this.items.get(index)).getCalories());
            // replaceAll strips every comma from the joined text, so "1,234.50" plus the unit
            // becomes "1234.50" plus the unit. If formatting throws, the calorie text keeps
            // whatever it showed before.
            holder.binding.calorieText.setText((amount + " " + this.context.getString(R.string.calorie_text_sort)).replaceAll(",", ""));
        } catch (Exception err2) {
            err2.printStackTrace();
        }
        // getActivityIcon maps the key to a drawable id, which loadIcon then resolves through
        // AppCompatResources.
        loadIcon(holder.binding.iconImage, AppUtils.getActivityIcon(((ActivityEntry) this.items.get(index)).getIconKey()));
    }

    @Override
    public HistoryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        ActivityHistoryItemBinding binding = ActivityHistoryItemBinding.inflate(inflater, parent, false);
        return new HistoryHolder(binding);
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindRow((HistoryHolder) holder, position);
    }
}
