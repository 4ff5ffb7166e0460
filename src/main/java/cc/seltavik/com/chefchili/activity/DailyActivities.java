/*
 * Tracks daily activities: a grid of activities opens a dialog for choosing one and a duration,
 * and saving turns that into an entry with the calories burnt. Entries live in the preferences as
 * one JSON map from day to entry list. loadEntries reads that map, onPerformSaved adds to it and
 * writes it back whole, and today's slice is mirrored in todayEntries for the list on screen.
 * getCaloriesBurnt derives calories from the activity's MET value, the saved weight and the
 * duration, and a result dialog and a notification report them.
 */
package cc.seltavik.com.chefchili.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.adapters.ActivityDropdownAdapter;
import app.ui.adapters.DailyActivityAdapter;
import app.ui.adapters.ActivityHistoryListAdapter;

import model.ActivityEntry;

import cc.seltavik.com.chefchili.utils.AppUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.seltavik.cc.cakesNConfectioneries.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.TreeMap;

/**
 * The daily activity tracker. A tap on an activity opens the perform step (the activity and a
 * duration); saving logs an entry with the calories burnt, lists it under today and posts the
 * tracker notification. Entries are kept per day in the preferences, which logout resets.
 */
public class DailyActivities extends CentralizedActivity {

    /** The logged entries as JSON, by day (yyyy-MM-dd); clearPreferences empties it at logout. */
    static final String ENTRIES_KEY = "sp_user_activity_entries";

    /**
     * Today's entries as shown; seeded from the stored map in onCreate and appended to on each
     * save, so it must stay in step with the adapter built on it.
     */
    private final ArrayList todayEntries = new ArrayList();
    private ActivityHistoryListAdapter todayAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DataBindingUtil.setContentView(this, R.layout.daily_activities);
        String title = getIntent().getStringExtra("title");
        setupToolbarTitle(title != null ? title : getString(R.string.home_daily_activity_text));

        ArrayList activities = AppUtils.getActivityList(this);
        RecyclerView activityList = findViewById(R.id.rv_activity_list);
        activityList.setLayoutManager(new GridLayoutManager(this, 4));
        activityList.setAdapter(new DailyActivityAdapter(this, activities, (view, position) -> showPerformStep(activities, position)));

        // Only the entries filed under today's key are shown; get returns null when nothing was
        // logged today.
        ArrayList today = loadEntries(this).get(dayKey(new Date()));
        if (today != null) {
            todayEntries.addAll(today);
        }
        todayAdapter = new ActivityHistoryListAdapter(this, todayEntries);
        RecyclerView todayList = findViewById(R.id.rv_today_activities);
        todayList.setLayoutManager(new LinearLayoutManager(this));
        todayList.setAdapter(todayAdapter);
    }

    private void showPerformStep(ArrayList activities, int position) {
        Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.daily_perform_activity);
        Spinner activitySpinner = dialog.findViewById(R.id.sp_perform_activity);
        // The closed spinner shows the adapter's icon row; its open list shows each entry's name
        // in the framework's TextView row.
        activitySpinner.setAdapter(new ActivityDropdownAdapter(this, android.R.layout.simple_spinner_dropdown_item, activities));
        // The spinner uses the same activities list as the grid, so the tapped position preselects
        // the tapped activity.
        activitySpinner.setSelection(position);
        EditText minutesField = dialog.findViewById(R.id.et_perform_minutes);
        dialog.findViewById(R.id.btn_perform_save).setOnClickListener(view ->
                onPerformSaved(dialog, (ActivityEntry) activitySpinner.getSelectedItem(), minutesField));
        dialog.show();
    }

    private void onPerformSaved(Dialog dialog, ActivityEntry activity, EditText minutesField) {
        float minutes = AboutYouActivity.readValue(minutesField);
        // A duration of zero or less, as readValue reports it, returns without saving or closing,
        // leaving the dialog open for another try.
        if (minutes <= 0.0F) {
            return;
        }
        Date now = new Date();
        // A fresh entry copies only the name and type from the spinner's item, so the items in the
        // activity list are not changed.
        ActivityEntry entry = new ActivityEntry(activity.getName(), activity.getActivityType());
        entry.setTime(new SimpleDateFormat("HH:mm:ss", Locale.ENGLISH).format(now));
        // Durations are stored in seconds: 30 minutes become 1800.
        entry.setDuration(minutes * 60.0F);
        // A missing weight defaults to 0 kg, which makes the calories 0.
        entry.setCalories(getCaloriesBurnt(entry.getActivityType(), entry.getDuration(), getPrefs(this).getFloat("sp_user_weight", 0.0F)));

        // The whole stored map is reloaded and rewritten, so entries of other days are kept
        // alongside the new one.
        TreeMap<String, ArrayList<ActivityEntry>> entries = loadEntries(this);
        String day = dayKey(now);
        if (!entries.containsKey(day)) {
            entries.put(day, new ArrayList<>());
        }
        entries.get(day).add(entry);
        getPrefsEditor(this).putString(ENTRIES_KEY, new Gson().toJson(entries)).apply();

        // Appended last, so notifyItemInserted at size - 1 points the adapter at the new row
        // without rebinding the others.
        todayEntries.add(entry);
        todayAdapter.notifyItemInserted(todayEntries.size() - 1);
        String calories = AppUtils.getTwoDecimalFormat().format(entry.getCalories());
        showActivityTrackerNotification(getString(R.string.activity_logged_notification, entry.getName(), calories));
        dialog.dismiss();
        showResult(entry, calories);
    }

    private void showResult(ActivityEntry entry, String calories) {
        Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.daily_perform_result);
        ((ImageView) dialog.findViewById(R.id.iv_result_activity_icon)).setImageDrawable(
                AppCompatResources.getDrawable(this, AppUtils.getActivityIcon(entry.getIconKey())));
        ((TextView) dialog.findViewById(R.id.tv_result_activity_name)).setText(entry.getName());
        ((TextView) dialog.findViewById(R.id.tv_result_duration)).setText(AppUtils.formatDuration(this, entry.getDuration()));
        ((TextView) dialog.findViewById(R.id.tv_result_calories)).setText(calories + " " + getString(R.string.calorie_text_sort));
        dialog.findViewById(R.id.btn_result_ok).setOnClickListener(view -> dialog.dismiss());
        dialog.show();
    }

    /** The day an entry is filed under, as yyyy-MM-dd. */
    static String dayKey(Date date) {
        // Locale.ENGLISH keeps the digits fixed whatever the device language, and the year-first
        // pattern makes the TreeMap's string order the date order.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(date);
    }

    /** The user's logged entries by day, each named in the app's language. */
    static TreeMap<String, ArrayList<ActivityEntry>> loadEntries(CentralizedActivity activity) {
        // A missing value is read as an empty string, which Gson turns into null; the next check
        // handles that.
        TreeMap<String, ArrayList<ActivityEntry>> entries = new Gson().fromJson(activity.getPrefs(activity).getString(ENTRIES_KEY, ""),
                new TypeToken<TreeMap<String, ArrayList<ActivityEntry>>>() {}.getType());
        if (entries == null) {
            return new TreeMap<>();
        }
        for (ArrayList<ActivityEntry> day : entries.values()) {
            for (ActivityEntry entry : day) {
                // Names are rebuilt from the activity type on every load, so shown names follow
                // the current app language rather than the one they were saved in.
                entry.setName(AppUtils.getActivityLabel(activity, entry.getActivityType()));
            }
        }
        return entries;
    }

    /** Calories (kcal) burnt: the activity's MET value times the weight (kg) times the hours. */
    static float getCaloriesBurnt(String activityType, float seconds, float weightKg) {
        // E.g. running (MET 9.8) for 1800 seconds at 70 kg: 9.8 × 70 × 1800 / 3600 = 343 kcal. An
        // unknown type has MET 0 and gives 0.
        return getMet(activityType) * weightKg * seconds / 3600.0F;
    }

    /** The MET value (energy per kg and hour, as a multiple of rest) of each getActivityList key. */
    private static float getMet(String activityType) {
        switch (activityType) {
            case "aerobics": return 7.3F;
            case "biking mountain": return 8.5F;
            case "biking road": return 8.0F;
            case "calisthenic exercises": return 3.8F;
            case "circuit training": return 8.0F;
            case "crossfit exercises": return 8.0F;
            case "curling exercises": return 4.0F;
            case "elliptical exercises": return 5.0F;
            case "ergometer exercises": return 7.0F;
            case "gardening": return 3.8F;
            case "high intensity interval training": return 8.0F;
            case "jump rope": return 11.0F;
            case "kettlebell training": return 9.8F;
            case "meditation": return 1.0F;
            case "p90x exercises": return 8.0F;
            case "pilates exercises": return 3.0F;
            case "running": return 9.8F;
            case "running jogging": return 7.0F;
            case "running treadmill": return 9.0F;
            case "stair climbing machine": return 9.0F;
            case "swimming open water": return 6.0F;
            case "swimming pool": return 5.8F;
            case "walking": return 3.5F;
            case "weight lifting": return 5.0F;
            case "yoga": return 2.5F;
            case "zumba": return 6.5F;
            // Any type not listed here, including a mistyped key, burns 0 calories.
            default: return 0.0F;
        }
    }
}
