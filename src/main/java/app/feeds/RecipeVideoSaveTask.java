/*
 * Writes a fetched list of recipe videos to local storage and reports how many there were. It is
 * created by RecipeVideoSyncTask and reads that parent's context and callback fields directly.
 */
package app.feeds;

import database.AppDatabase;

import model.RecipeVideo;

import java.util.ArrayList;
import java.util.Iterator;

import app.dao.ChefChiliDao;

class RecipeVideoSaveTask extends BackgroundTask {
    final RecipeVideoSyncTask syncTask;
    final ArrayList videos;
    final ChefChiliDao dao;

    RecipeVideoSaveTask(RecipeVideoSyncTask parent, ArrayList videoList, ChefChiliDao chefChiliDao) {
        this.syncTask = parent;
        this.videos = videoList;
        this.dao = chefChiliDao;
    }

    @Override
    protected void doInBackground() {
        // Each video is saved in AppDatabase and also sets the recipe's video id through the DAO;
        // an empty list writes nothing.
        Iterator it = videos.iterator();
        while (it.hasNext()) {
            RecipeVideo video = (RecipeVideo) it.next();
            AppDatabase appDb = AppDatabase.getInstance(syncTask.context);
            appDb.saveRecipeVideo(video);
            dao.updateRecipeVideo(video.getRecipeId(), video.getVideoId());
        }
    }

    @Override
    protected void onPreExecute() {
        // no-op
    }

    @Override
    protected void onPostExecute() {
        // Reports true with the list size, so an empty list reports (true, 0).
        if (syncTask.callback != null) {
            syncTask.callback.onResult(true, videos.size());
        }
    }
}
