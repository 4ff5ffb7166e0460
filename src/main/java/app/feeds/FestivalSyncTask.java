/*
 * Syncs festival data at most once per calendar year. doInBackground compares the current year
 * with the year saved after the last successful sync. When they differ and the network is up, it
 * clears the saved year and sends the local festival list to ChannelFirestoreHelper.loadFestivals;
 * onFestivalResult records the year only on success. Each branch ends by reporting to the
 * callback, the network branch through onFestivalResult.
 */
package app.feeds;

import android.content.Context;
import android.content.SharedPreferences;

import database.AppDatabase;

import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.utils.AppUtils;
import cc.seltavik.com.chefchili.utils.ChannelFirestoreHelper;

import callbacks.SuccessCallback;

import java.util.ArrayList;
import java.util.Calendar;

public class FestivalSyncTask extends BackgroundTask {
    private final Context context;
    private final SuccessCallback callback;
    private final SharedPreferences prefs;

    public FestivalSyncTask(Context context, SuccessCallback cb) {
        this.context = context;
        this.prefs = GlobalApplication.getPreferences(context);
        this.callback = cb;
    }

    private void onFestivalResult(String currentYear, boolean success) {
        if (success) {
            System.out.println("Festival sync complete");
            // Storing the year here is what stops further syncs until the year changes.
            prefs.edit().putString("sp_festival_sync_year", currentYear).apply();
            callback.onResult(true);
        } else {
            callback.onResult(false);
        }
    }

    @Override
    protected void doInBackground() {
        String currentYear = "" + Calendar.getInstance().get(Calendar.YEAR);
        String storedYear = prefs.getString("sp_festival_sync_year", "");

        // An empty stored year, as after a fresh install or an unfinished sync, always triggers a
        // sync. Example: a stored year equal to the current one goes straight to the else branch
        // and reports true with no network check.
        if (storedYear.equalsIgnoreCase("") || !currentYear.equalsIgnoreCase(storedYear)) {
            boolean connected = AppUtils.isNetworkAvailable(context);
            if (connected) {
                ArrayList festivalList = AppDatabase.getInstance(context).getFestivals();
                // Clearing the year first means a sync that fails or never completes is retried on
                // the next run.
                prefs.edit().putString("sp_festival_sync_year", "").apply();
                System.out.println("Festival sync start");
                ChannelFirestoreHelper.loadFestivals(festivalList, isComplete -> onFestivalResult(currentYear, isComplete));
            } else {
                System.out.println("Festival sync fail, no internet");
                callback.onResult(false);
            }
        } else {
            // Already synced this year
            callback.onResult(true);
        }
    }

    @Override
    protected void onPreExecute() {
        // no-op
    }

    @Override
    protected void onPostExecute() {
        // no-op
    }
}
