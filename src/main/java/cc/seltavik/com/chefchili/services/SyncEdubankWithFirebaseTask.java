package cc.seltavik.com.chefchili.services;

import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;

import java.util.concurrent.Executors;

import app.feeds.BackgroundTask;

import callbacks.IntCallback;

import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.utils.ChannelFirestoreHelper;

/**
 * Brings the signed-in user's Edubank (the favourites ChannelFirestoreHelper.addFavourite stores
 * under users/{uid}/favourites for this app group) into the local recipe flags. Reports 0 on
 * start, 1 when done and 2 when no one is signed in or the read fails.
 */
public class SyncEdubankWithFirebaseTask extends BackgroundTask {
    private final String appGroup;
    private final IntCallback callback;

    public SyncEdubankWithFirebaseTask(String appGroup, IntCallback callback) {
        this.appGroup = appGroup;
        this.callback = callback;
    }

    @Override
    protected void onPreExecute() {
        callback.onResult(0);
    }

    @Override
    protected void doInBackground() {
        String uid = ChannelFirestoreHelper.getCurrentUserId();
        if (uid == null) {
            callback.onResult(2);
            return;
        }
        FirebaseFirestore.getInstance().collection("users").document(uid).collection("favourites")
                .whereEqualTo("app_group", appGroup).get().addOnCompleteListener(this::onFavouritesRead);
    }

    private void onFavouritesRead(Task<QuerySnapshot> task) {
        if (!task.isSuccessful()) {
            callback.onResult(2);
            return;
        }
        // The listener runs on the main thread; Room is written on a worker, as the other syncs do.
        Executors.newSingleThreadExecutor().execute(() -> {
            for (QueryDocumentSnapshot favourite : task.getResult()) {
                Long recipeId = favourite.getLong("recipe_id");
                if (recipeId != null) {
                    GlobalApplication.getInstance().updateRecipeFavourite(recipeId.intValue(), true, true);
                }
            }
            callback.onResult(1);
        });
    }

    @Override
    protected void onPostExecute() {
    }
}
