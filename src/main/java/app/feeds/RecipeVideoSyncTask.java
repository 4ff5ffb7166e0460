/*
 * Refreshes preparation videos at most once a week. doInBackground checks the stored last-check
 * time and fetches through ChannelFirestoreHelper.loadPreparationVideos. onVideosFetched then
 * passes a successful list to RecipeVideoSaveTask, which reports the saved count. callback and
 * context are package-private because that save task reads them.
 */
package app.feeds;

import android.content.Context;
import android.content.SharedPreferences;

import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.utils.ChannelFirestoreHelper;

import callbacks.CountCallback;

import java.util.ArrayList;

import app.dao.ChefChiliDao;

public class RecipeVideoSyncTask extends BackgroundTask {
    final CountCallback callback;
    final Context context;

    public RecipeVideoSyncTask(Context context, CountCallback cb) {
        this.callback = cb;
        this.context = context;
    }

    private void onVideosFetched(ChefChiliDao dao, boolean success, ArrayList list) {
        if (success) {
            RecipeVideoSaveTask saveTask = new RecipeVideoSaveTask(this, list, dao);
            saveTask.execute();
        } else {
            if (callback != null) {
                callback.onResult(false, 0);
            }
        }
    }

    @Override
    protected void doInBackground() {
        SharedPreferences prefs = GlobalApplication.getPreferences(context);
        // 604800000 ms is 7 days. A stored 0, which DatabaseSetupTask writes after a language
        // change, forces a fetch. Example: a last check 3 days ago skips the fetch and reports
        // (true, 0).
        if (prefs.getLong("sp_recipe_video_last_check_time_log", 0L) == 0L 
            || System.currentTimeMillis() - prefs.getLong("sp_recipe_video_last_check_time_log", 0L) > 604800000L) {
            // The time is stamped before the fetch, so a failed fetch is not retried until the
            // week has passed.
            prefs.edit().putLong("sp_recipe_video_last_check_time_log", System.currentTimeMillis()).apply();
            ChefChiliDao dao = GlobalApplication.getDao();
            ChannelFirestoreHelper.loadPreparationVideos((success, list) -> onVideosFetched(dao, success, list));
        } else {
            System.out.println("Preparation Video updated with firebase");
            if (callback != null) {
                callback.onResult(true, 0);
            }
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
