package cc.seltavik.com.chefchili.activity;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.DatePicker;
import android.widget.RadioGroup;
import android.widget.TimePicker;

import androidx.databinding.DataBindingUtil;

import com.seltavik.cc.cakesNConfectioneries.R;

import app.feeds.BackgroundTask;

import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.utils.AppUtils;

import model.MenuPlanEntry;

/**
 * Plans one recipe for the menu planner, opened from the recipe screen with "recipe_id" and
 * "title" (its name): a meal type, a date and a time, stored in the user database by Save. Free
 * users make two plans a day; past that the limit dialog offers premium or a video.
 */
public class MenuPlannerActivity extends CentralizedActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DataBindingUtil.setContentView(this, R.layout.menu_planner_layout);
        setupToolbarTitle(getIntent().getStringExtra("title"));
        findViewById(R.id.save_plan).setOnClickListener(v -> save());
    }

    private void save() {
        SharedPreferences prefs = GlobalApplication.getPreferences(this);
        int planned = prefs.getInt("menu_planner_daily_value", 0);
        if (!GlobalApplication.isPremiumUser(prefs) && planned >= 2) {
            HomeActivity.initAdsManager(this);
            new AlertDialog.Builder(this)
                    .setTitle(R.string.daily_limit_over)
                    .setMessage(R.string.menu_planner_daily_limit_over)
                    .setPositiveButton(R.string.go_premium_alert_txt, (dialog, which) -> AppUtils.openPremiumScreen(this, "com.ma.chefchili.premium"))
                    .setNegativeButton(R.string.watch_video, (dialog, which) -> watchVideo(prefs))
                    .show();
            return;
        }
        prefs.edit().putInt("menu_planner_daily_value", planned + 1).apply();
        RadioGroup mealType = findViewById(R.id.meal_type);
        DatePicker date = findViewById(R.id.plan_date);
        TimePicker time = findViewById(R.id.plan_time);
        // meal types 1 to 3 are breakfast, lunch and dinner, as MenuPlanAdapter shows them
        MenuPlanEntry plan = new MenuPlanEntry(0, getIntent().getStringExtra("title"), mealType.indexOfChild(findViewById(mealType.getCheckedRadioButtonId())) + 1,
                date.getDayOfMonth(), date.getMonth(), date.getYear(), time.getHour(), time.getMinute(), String.valueOf(getIntent().getIntExtra("recipe_id", 0)));
        new BackgroundTask() {
            @Override
            protected void onPreExecute() {
            }

            @Override
            protected void doInBackground() {
                GlobalApplication.getDao().insertMenuPlan(plan);
            }

            @Override
            protected void onPostExecute() {
                finish();
            }
        }.execute();
    }

    /** A watched video gives the day's free plans back. */
    private void watchVideo(SharedPreferences prefs) {
        if (AppUtils.isNetworkConnected(this, true) && HomeActivity.cachedAdsManager != null) {
            HomeActivity.cachedAdsManager.show(this, () -> prefs.edit().putInt("menu_planner_daily_value", 0).apply());
        }
    }
}
