/*
 * Shows logged activities for a range of days as an expandable list, one group per day with the
 * newest first. Two date pickers, opened from the start and end labels, copy their day into
 * startDay or endDay only when their OK is tapped, and the list reloads only on Go. Loading runs
 * in a BackgroundTask: the entries are read and cut to the range off the main thread, then the
 * adapter is set and each group expanded.
 */
package cc.seltavik.com.chefchili.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;

import androidx.databinding.DataBindingUtil;

import app.databinding.DailyActivityBinding;
import app.feeds.BackgroundTask;
import app.ui.adapters.ActivityHistoryAdapter;

import com.seltavik.cc.cakesNConfectioneries.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.TreeMap;

/**
 * The calorie history: the logged activities grouped by day, newest day first, over a range of
 * days chosen with the two date pickers (the last seven days at first).
 */
public class CaloriesActivity extends CentralizedActivity {

    private DailyActivityBinding binding;
    /**
     * Both days are yyyy-MM-dd strings, so string order matches date order; the range cut and the
     * start-after-end check rely on this.
     */
    private String startDay;
    private String endDay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.daily_recent_activities);
        String title = getIntent().getStringExtra("title");
        setupToolbarTitle(title != null ? title : getString(R.string.home_calories_text));
        setupBannerAd();

        // The range starts as today and six days back, seven days counting both ends; e.g. on the
        // 10th of a month the start is the 4th, and Calendar.add rolls back into the previous
        // month when needed.
        Calendar day = Calendar.getInstance();
        binding.datePickerEndDate.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        day.add(Calendar.DAY_OF_MONTH, -6);
        binding.datePickerStartDate.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        startDay = pickedDay(binding.datePickerStartDate);
        endDay = pickedDay(binding.datePickerEndDate);
        binding.tvStartDate.setText(startDay);
        binding.tvEndDate.setText(endDay);

        binding.ivCaloriesChangeDuration.setOnClickListener(view -> binding.llDateSelected.setVisibility(
                binding.llDateSelected.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE));
        binding.llStartDate.setOnClickListener(view -> binding.llDatePickerMainStartDate.setVisibility(View.VISIBLE));
        binding.llEndDate.setOnClickListener(view -> binding.llDatePickerMainEndDate.setVisibility(View.VISIBLE));
        binding.tvOkStartDate.setOnClickListener(view -> {
            startDay = pickedDay(binding.datePickerStartDate);
            binding.tvStartDate.setText(startDay);
            binding.llDatePickerMainStartDate.setVisibility(View.GONE);
        });
        binding.tvOkEndDate.setOnClickListener(view -> {
            endDay = pickedDay(binding.datePickerEndDate);
            binding.tvEndDate.setText(endDay);
            binding.llDatePickerMainEndDate.setVisibility(View.GONE);
        });
        binding.tvGoCustom.setOnClickListener(view -> loadHistory());
        loadHistory();
    }

    /** The picked day as the entries file it, yyyy-MM-dd in ASCII digits whatever the language. */
    private String pickedDay(DatePicker picker) {
        Calendar day = Calendar.getInstance();
        day.set(picker.getYear(), picker.getMonth(), picker.getDayOfMonth());
        return DailyActivities.dayKey(day.getTime());
    }

    /** Reads the entries of the chosen days off the main thread and shows them by day. */
    private void loadHistory() {
        // The days are copied into locals so the background work uses the range as it was when
        // loading began, even if an OK is tapped meanwhile.
        String from = startDay;
        String to = endDay;
        new BackgroundTask() {
            private TreeMap days;
            private ArrayList groups;

            @Override
            protected void onPreExecute() {
                binding.noActivityText.setVisibility(View.GONE);
                binding.progressBar.setVisibility(View.VISIBLE);
            }

            // subMap with both bounds inclusive keeps the entries of the start and end days
            // themselves, and wrapping it in a new TreeMap copies it out of the loaded map.
            @Override
            protected void doInBackground() {
                // A start after the end is an empty range.
                days = from.compareTo(to) > 0 ? new TreeMap()
                        : new TreeMap(DailyActivities.loadEntries(CaloriesActivity.this).subMap(from, true, to, true));
                // descendingKeySet turns the ascending day keys into newest-first order, so group
                // 0 is the latest day in the range that has entries.
                groups = new ArrayList(days.descendingKeySet());
            }

            @Override
            protected void onPostExecute() {
                binding.progressBar.setVisibility(View.GONE);
                // Each load sets a fresh adapter, replacing the previous one instead of updating
                // it.
                binding.rvDailyRecentActivities.setAdapter(new ActivityHistoryAdapter(CaloriesActivity.this, groups, days));
                // Every group is expanded so each day's entries show without a tap; this must come
                // after setAdapter, since the groups exist only then.
                for (int i = 0; i < groups.size(); i++) {
                    binding.rvDailyRecentActivities.expandGroup(i);
                }
                // The empty message shows when no day in the range has entries, which includes a
                // start after the end.
                binding.noActivityText.setVisibility(groups.isEmpty() ? View.VISIBLE : View.GONE);
            }
        }.execute();
    }
}
