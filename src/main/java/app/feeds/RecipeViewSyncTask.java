/*
 * Fetches the trending or popular recipe list, ordered by "recipe_view_time" and capped at 26
 * items, and hands recipe ids to the caller's listener. The Firestore helper answers through an
 * inner listener. When it reports the list is not yet synced, local recipe stats are read and a
 * TrendingFeed task rebuilds the list, and the ids are forwarded once that finishes. Fetched ids
 * and errors are passed straight on; a failed sync is only logged.
 */
package app.feeds;

import android.content.Context;
import android.content.SharedPreferences;

import model.RecipeStat;

import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.utils.ChannelFirestoreHelper;

import callbacks.RecipeSyncListener;

import database.AppDatabase;

import java.util.ArrayList;

public class RecipeViewSyncTask extends BackgroundTask {

    private final Context context;
    private final SharedPreferences prefs;
    private final boolean trending;
    private final int maxItems = 26;
    private final RecipeSyncListener listener;

    public RecipeViewSyncTask(Context context, boolean trending, RecipeSyncListener listener) {
        this.listener = listener;
        this.context = context;
        this.trending = trending;
        prefs = GlobalApplication.getPreferences(context);
    }

    @Override
    protected void onPreExecute() {

    }


    @Override
    protected void doInBackground() {
        try {

            ChannelFirestoreHelper.fetchOrderedRecipes(trending, "recipe_view_time", maxItems, new RecipeSyncListener() {
                @Override
                public void onSyncChecked(boolean status) {
                    String listType = trending ? "Trending" : "Popular";
                    if (status) {
                        System.out.println(listType + " list already synced");
                    } else {
                        System.out.println(listType + " list not updated, sync start");

                        ArrayList stats = AppDatabase.getInstance(context).getRecipeStats();
                        // this::onListSynced is the private method of this anonymous listener, so
                        // TrendingFeed's result reaches the caller only through it.
                        new TrendingFeed(stats, "recipe_view_time", trending, this::onListSynced).execute();
                    }
                }

                @Override
                public void onSuccess(ArrayList recipeIds) {
                    if (listener != null) {
                        ArrayList list = new ArrayList();
                        for (int i = 0; i < recipeIds.size(); i++) {
                            // Each id must be an Integer, or the cast throws.
                            list.add((Integer) recipeIds.get(i));
                        }
                        listener.onSuccess(list);
                    }
                }

                @Override
                public void onError(Exception e) {
                    if (listener != null) {
                        listener.onError(e);
                    }
                }
                // Turns each RecipeStat into its recipe id, keeping the order TrendingFeed
                // returned.
                private void onListSynced(boolean status, ArrayList<RecipeStat> stats) {
                    String listType = trending ? "Trending" : "Popular";
                    if (status) {
                        System.out.println(listType + " list sync complete");
                        if (listener != null) {
                            ArrayList list = new ArrayList();
                            for (int i = 0; i < stats.size(); i++) {
                                list.add(stats.get(i).getRecipeId());
                            }
                            listener.onSuccess(list);
                        }
                    } else {
                        // The caller's listener gets no call when the sync fails.
                        System.out.println(listType + " list sync fail");
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPostExecute() {

    }
}
