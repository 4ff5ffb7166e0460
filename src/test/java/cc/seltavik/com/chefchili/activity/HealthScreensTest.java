/*
 * Covers the health screens through their shared preferences and Robolectric's shadows. The tests
 * check the about-you gate in front of the calorie history, logging an activity with its
 * notification, the history grouped by day and by date range, and the BMI result with the home
 * refresh after it. They also check that logout clears entries and that the Fit sync is guarded.
 * Helpers seed preferences and open each screen with the extras the drawer would pass. They also
 * force RecyclerView layouts so view holders exist, and pump the main looper while the history
 * loads on another thread.
 */
package cc.seltavik.com.chefchili.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.seltavik.cc.cakesNConfectioneries.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import app.feeds.RecipeOfDayNotifier;
import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.utils.AppUtils;
import model.ActivityEntry;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;

/**
 * The health screens: the about-you gate, the activity log, the calorie history and the BMI
 * calculator. The screens keep their preferences in CentralizedActivity's shared instance, so the
 * tests read and write them through getPrefs.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class HealthScreensTest {

    /**
     * One day in milliseconds, used to build the day keys for yesterday and the stamp for two days
     * ago.
     */
    private static final long DAY = 24L * 60 * 60 * 1000;

    @Test
    public void theGateAsksHeightAndWeightThenOpensTheCalories() throws Exception {
        HomeActivity home = StartApp.launch();
        // Clearing the submitted flag makes the calories item open the about-you form, with
        // request code 1920, instead of the calories screen.
        home.getPrefs(home).edit().putBoolean("is_user_height_submitted", false).commit();
        ((NavigationView) home.findViewById(R.id.nv)).getMenu().performIdentifierAction(R.id.nav_calories, 0);
        ShadowActivity.IntentForResult gate = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(AboutYouActivity.class.getName(), gate.intent.getComponent().getClassName());
        assertEquals(1920, gate.requestCode);

        // The form is started from the captured intent. Valid height and weight are stored as
        // floats and the flag is set before it finishes with RESULT_OK.
        AboutYouActivity form = (AboutYouActivity) StartApp.start(gate.intent);
        ((EditText) form.findViewById(R.id.et_user_height)).setText("175");
        ((EditText) form.findViewById(R.id.et_user_weight)).setText("70");
        form.findViewById(R.id.btn_about_you_submit).performClick();
        assertTrue(form.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        SharedPreferences prefs = home.getPrefs(home);
        assertEquals(175.0F, prefs.getFloat("sp_user_height", 0.0F), 0.0F);
        assertEquals(70.0F, prefs.getFloat("sp_user_weight", 0.0F), 0.0F);
        assertTrue(prefs.getBoolean("is_user_height_submitted", false));

        // Handing the gate's RESULT_OK back to home makes it go on to the calories screen with
        // request code 1919.
        shadowOf(home).receiveResult(gate.intent, Activity.RESULT_OK, null);
        ShadowActivity.IntentForResult kept = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(CaloriesActivity.class.getName(), kept.intent.getComponent().getClassName());
        assertEquals(1919, kept.requestCode);
    }

    @Test
    public void theGateRefusesAnEmptyWeight() {
        // The flag is cleared first so the final check can prove a refused submit saves nothing.
        prefs().edit().putBoolean("is_user_height_submitted", false).commit();
        AboutYouActivity form = Robolectric.buildActivity(AboutYouActivity.class).setup().get();
        EditText weight = form.findViewById(R.id.et_user_weight);
        ((EditText) form.findViewById(R.id.et_user_height)).setText("175");
        weight.setText("");
        form.findViewById(R.id.btn_about_you_submit).performClick();
        assertFalse(form.isFinishing());
        assertNotEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        // An empty weight leaves the form open, puts an error on the field and sets no RESULT_OK.
        assertNotNull(weight.getError());
        assertFalse(prefs().getBoolean("is_user_height_submitted", false));
    }

    @Test
    public void eachActivityShowsItsOwnIcon() {
        DailyActivities screen = openTracker();
        RecyclerView list = laidOut(screen.findViewById(R.id.rv_activity_list));
        // The adapter count must equal AppUtils's list so that each position lines up with one
        // ActivityEntry. The activity type is the failure message, naming the entry whose icon
        // differs.
        ArrayList activities = AppUtils.getActivityList(screen);
        assertEquals(activities.size(), list.getAdapter().getItemCount());
        for (int i = 0; i < activities.size(); i++) {
            ActivityEntry activity = (ActivityEntry) activities.get(i);
            ImageView icon = list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.icon);
            assertEquals(activity.getActivityType(), AppUtils.getActivityIcon(activity.getActivityType()),
                    shadowOf(icon.getDrawable()).getCreatedFromResId());
        }
    }

    @Test
    public void loggingThirtyMinutesOfWalkingListsTheEntryAndPostsTheNotification() {
        // The notification permission is granted first, since posting needs it on recent API
        // levels. Notification id 1249 is the one the log step is expected to post.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.POST_NOTIFICATIONS");
        DailyActivities screen = openTracker();
        logActivity(screen, "walking", "30");

        RecyclerView today = laidOut(screen.findViewById(R.id.rv_today_activities));
        assertEquals(1, today.getAdapter().getItemCount());
        View row = today.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Walking", ((TextView) row.findViewById(R.id.name_text)).getText().toString());
        // The 70 kg comes from openTracker's seeded weight, so 3.5 × 70 × 0.5 h gives the 122.5
        // kcal checked next.
        assertEquals("30 m", ((TextView) row.findViewById(R.id.duration_text)).getText().toString());
        // Walking's 3.5 MET for 70 kg over half an hour.
        assertEquals("122.5 kcal", ((TextView) row.findViewById(R.id.calorie_text)).getText().toString());
        assertEquals(AppUtils.getActivityIcon("walking"),
                shadowOf(((ImageView) row.findViewById(R.id.icon_image)).getDrawable()).getCreatedFromResId());
        NotificationManager notifications = (NotificationManager) screen.getSystemService(Context.NOTIFICATION_SERVICE);
        assertNotNull(shadowOf(notifications).getNotification(1249));
    }

    @Test
    public void theHistoryGroupsEntriesByDay() throws Exception {
        CaloriesActivity screen = openHistory();
        ExpandableListView history = screen.findViewById(R.id.rv_daily_recent_activities);
        // openHistory seeds two days, so there are two groups, newest first: today at 0 and
        // yesterday at 1. Today's group holds its single walking entry.
        assertEquals(2, history.getExpandableListAdapter().getGroupCount());
        assertEquals(DailyActivities.dayKey(new Date()), history.getExpandableListAdapter().getGroup(0));
        assertEquals(DailyActivities.dayKey(new Date(System.currentTimeMillis() - DAY)), history.getExpandableListAdapter().getGroup(1));
        assertEquals(1, history.getExpandableListAdapter().getChildrenCount(0));
        assertEquals(View.GONE, screen.findViewById(R.id.no_activity_text).getVisibility());
    }

    @Test
    public void anEmptyRangeShowsNoActivityText() throws Exception {
        CaloriesActivity screen = openHistory();
        // Both dates are set through the pickers behind the start and end rows. Go then reloads
        // the history for January 2020, which has no seeded entries.
        screen.findViewById(R.id.ll_start_date).performClick();
        ((android.widget.DatePicker) screen.findViewById(R.id.date_picker_start_date)).updateDate(2020, 0, 1);
        screen.findViewById(R.id.tv_ok_start_date).performClick();
        screen.findViewById(R.id.ll_end_date).performClick();
        ((android.widget.DatePicker) screen.findViewById(R.id.date_picker_end_date)).updateDate(2020, 0, 31);
        screen.findViewById(R.id.tv_ok_end_date).performClick();
        // DatePicker months start at 0, so updateDate(2020, 0, 1) is the first of January, shown
        // as 2020-01-01.
        assertEquals("2020-01-01", ((TextView) screen.findViewById(R.id.tv_start_date)).getText().toString());
        screen.findViewById(R.id.tv_go_custom).performClick();
        waitForHistory(screen);
        ExpandableListView history = screen.findViewById(R.id.rv_daily_recent_activities);
        assertEquals(0, history.getExpandableListAdapter().getGroupCount());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.no_activity_text).getVisibility());
    }

    @Test
    public void theBmiOfTheSavedHeightAndWeightAndAnEmptyField() {
        // 175 cm and 70 kg give 70 / 1.75² = 22.857, shown rounded to one decimal as 22.9.
        prefs().edit().putFloat("sp_user_height", 175.0F).putFloat("sp_user_weight", 70.0F).commit();
        BmiCalculator screen = Robolectric.buildActivity(BmiCalculator.class).setup().get();
        TextView result = screen.findViewById(R.id.tv_bmi_result);
        screen.findViewById(R.id.btn_bmi_calculate).performClick();
        assertEquals("Your BMI: 22.9 kg/m²", result.getText().toString());

        EditText height = screen.findViewById(R.id.et_bmi_height);
        // With the height cleared, calculate sets an error and blanks the result instead of
        // keeping the earlier value.
        height.setText("");
        screen.findViewById(R.id.btn_bmi_calculate).performClick();
        assertNotNull(height.getError());
        assertEquals("", result.getText().toString());
    }

    @Test
    public void leavingTheBmiCalculatorRefreshesTheHomeOnResume() throws Exception {
        HomeActivity home = StartApp.launch();
        ((NavigationView) home.findViewById(R.id.nv)).getMenu().performIdentifierAction(R.id.nav_bmi_calc, 0);
        ShadowActivity.IntentForResult started = shadowOf(home).getNextStartedActivityForResult();
        // The BMI screen is started for a result with code 1129. Receiving that result sets
        // HomeActivity's static pendingFitnessRefresh, and onResume clears it. Being static, the
        // flag is shared across HomeActivity instances.
        assertEquals(1129, started.requestCode);
        BmiCalculator screen = (BmiCalculator) StartApp.start(started.intent);
        screen.finish();
        shadowOf(home).receiveResult(started.intent, shadowOf(screen).getResultCode(), null);
        assertTrue(HomeActivity.pendingFitnessRefresh);
        home.onResume();
        assertFalse(HomeActivity.pendingFitnessRefresh);
    }

    @Test
    public void logoutLeavesNoEntriesForTheNextUser() {
        DailyActivities screen = openTracker();
        logActivity(screen, "yoga", "20");
        // clearAllLocalData must empty the stored entries, and a tracker built afterwards must
        // show nothing for today.
        assertFalse(DailyActivities.loadEntries(screen).isEmpty());
        screen.clearAllLocalData();
        assertTrue(DailyActivities.loadEntries(screen).isEmpty());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DailyActivities.class);
        RecyclerView today = laidOut(Robolectric.buildActivity(DailyActivities.class, intent).setup().get().findViewById(R.id.rv_today_activities));
        assertEquals(0, today.getAdapter().getItemCount());
    }

    @Test
    public void theFitSyncNeedsASignedInAccount() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        SharedPreferences prefs = GlobalApplication.getPreferences(context);
        // The last-sync stamp is set two days back. With no signed-in account, syncFitIfSignedIn
        // must leave it as it is.
        String twoDaysAgo = String.valueOf(System.currentTimeMillis() - 2 * DAY);
        prefs.edit().putString("date_steps_data_updated_last_late_night", twoDaysAgo).commit();
        new RecipeOfDayNotifier(context).syncFitIfSignedIn();
        // The sleep gives any background sync time to write before the stamp is checked.
        Thread.sleep(300);
        // A started sync would stamp today's time here.
        assertEquals(twoDaysAgo, prefs.getString("date_steps_data_updated_last_late_night", null));
    }

    /** The preferences the screens use: CentralizedActivity's shared instance. */
    private static SharedPreferences prefs() {
        // A BmiCalculator is built but never created, only to call getPrefs with the application
        // context.
        return Robolectric.buildActivity(BmiCalculator.class).get().getPrefs(RuntimeEnvironment.getApplication());
    }

    /** Opens the tracker as the drawer does, with no entries logged and a weight of 70 kg. */
    private static DailyActivities openTracker() {
        // An empty ENTRIES_KEY makes each test start with no logged entries. The weight feeds the
        // calorie figure, and 1921 is the result code extra.
        prefs().edit().putFloat("sp_user_weight", 70.0F).putString(DailyActivities.ENTRIES_KEY, "").commit();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DailyActivities.class)
                .putExtra("title", "Activity tracker").putExtra("bk_activity_result_code", 1921);
        return Robolectric.buildActivity(DailyActivities.class, intent).setup().get();
    }

    /** Taps the activity, enters the minutes and saves; the result step shows the entry. */
    private static void logActivity(DailyActivities screen, String key, String minutes) {
        RecyclerView list = laidOut(screen.findViewById(R.id.rv_activity_list));
        ArrayList activities = AppUtils.getActivityList(screen);
        int position = 0;
        // Finds the adapter position of the activity with the given type. An unknown key runs past
        // the list and throws IndexOutOfBoundsException.
        while (!((ActivityEntry) activities.get(position)).getActivityType().equals(key)) {
            position++;
        }
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        // Tapping a row opens a dialog whose spinner is preset to that activity. Saving replaces
        // it with a second, result dialog, hence the inequality check.
        Dialog perform = ShadowDialog.getLatestDialog();
        assertEquals(key, ((ActivityEntry) ((Spinner) perform.findViewById(R.id.sp_perform_activity)).getSelectedItem()).getActivityType());
        ((EditText) perform.findViewById(R.id.et_perform_minutes)).setText(minutes);
        perform.findViewById(R.id.btn_perform_save).performClick();
        Dialog result = ShadowDialog.getLatestDialog();
        assertNotEquals(perform, result);
        assertEquals(AppUtils.getActivityLabel(screen, key),
                ((TextView) result.findViewById(R.id.tv_result_activity_name)).getText().toString());
    }

    /** Opens the calorie history with one entry today and two yesterday. */
    private static CaloriesActivity openHistory() throws InterruptedException {
        String today = DailyActivities.dayKey(new Date());
        String yesterday = DailyActivities.dayKey(new Date(System.currentTimeMillis() - DAY));
        // Entries are stored as JSON keyed by dayKey, each day a list of type, time, duration in
        // seconds and calories. 1800 and 3600 are half an hour and an hour.
        prefs().edit().putString(DailyActivities.ENTRIES_KEY, "{\"" + yesterday + "\":["
                + "{\"activityType\":\"running\",\"time\":\"07:00:00\",\"duration\":1800,\"calories\":343},"
                + "{\"activityType\":\"yoga\",\"time\":\"19:30:00\",\"duration\":3600,\"calories\":175}],\"" + today + "\":["
                + "{\"activityType\":\"walking\",\"time\":\"08:15:00\",\"duration\":1800,\"calories\":122.5}]}").commit();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CaloriesActivity.class)
                .putExtra("title", "Calories").putExtra("bk_activity_result_code", 1919);
        CaloriesActivity screen = Robolectric.buildActivity(CaloriesActivity.class, intent).setup().get();
        waitForHistory(screen);
        return screen;
    }

    /** Runs the main looper until the history has loaded off the main thread. */
    private static void waitForHistory(CaloriesActivity screen) throws InterruptedException {
        // Polls at most 100 times, each with a 20 ms sleep and 20 ms of looper time: about two
        // seconds of real time before asserting the bar has gone.
        for (int i = 0; i < 100 && screen.findViewById(R.id.progress_bar).getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        assertEquals(View.GONE, screen.findViewById(R.id.progress_bar).getVisibility());
    }

    /**
     * Forces a 1200 by 8000 pixel layout so that every row gets a view holder.
     * findViewHolderForAdapterPosition gives null for rows not laid out.
     */
    private static RecyclerView laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1200, 8000);
        return list;
    }
}
