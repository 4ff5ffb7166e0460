/*
 * Runs as a BackgroundTask. onPreExecute reports 0, and doInBackground resolves the user id and
 * starts an asynchronous Firestore read. Its completion listener hands the documents to a new
 * thread, which writes one LikeRecord per document through the DAO and then reports 1. Because the
 * read is asynchronous, doInBackground returns before any row is written, so onPostExecute has
 * nothing to do and completion is signalled only through the callback.
 */
package tasks;

import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;

import app.feeds.BackgroundTask;

import callbacks.IntCallback;

import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.utils.ChannelFirestoreHelper;

import model.LikeRecord;

/**
 * Copies the signed-in user's review relations (their likes of recipe reviews, stored under
 * users/{uid}/review_relations) into the local review_relations table. Reports 0 on start, 1 when
 * done and 2 when no one is signed in or the read fails.
 */
public class ReviewRelationSyncTask extends BackgroundTask {
    /**
     * Called from more than one thread: 0 from onPreExecute, 2 from the background step or the
     * completion listener, and 1 from the inserting thread. Receivers must not assume a single
     * thread.
     */
    private final IntCallback callback;

    public ReviewRelationSyncTask(IntCallback callback) {
        this.callback = callback;
    }

    @Override
    protected void onPreExecute() {
        callback.onResult(0);
    }

    @Override
    protected void doInBackground() {
        String uid = ChannelFirestoreHelper.getCurrentUserId();
        // With no signed-in user there is no path to read, so the task reports 2 and never touches
        // Firestore.
        if (uid == null) {
            callback.onResult(2);
            return;
        }
        FirebaseFirestore.getInstance().collection("users").document(uid).collection("review_relations")
                .get().addOnCompleteListener(task -> onRelationsRead(uid, task));
    }

    private void onRelationsRead(String uid, Task<QuerySnapshot> task) {
        if (!task.isSuccessful()) {
            callback.onResult(2);
            return;
        }
        // The Tasks API runs completion listeners registered without an executor on the main
        // thread, and the DAO refuses main-thread calls, so the inserts move to their own thread.
        new Thread(() -> {
            // Each document becomes one insertLike call with id 0. A missing field reads as 0
            // through longValue; for example, a document with recipe_id 4 and no status gives
            // LikeRecord(0, uid, 4, timeStamp, 0).
            for (QueryDocumentSnapshot relation : task.getResult()) {
                GlobalApplication.getDao().insertLike(new LikeRecord(0, uid, longValue(relation.getLong("recipe_id")).intValue(),
                        longValue(relation.getLong("time_stamp")), longValue(relation.getLong("status")).intValue()));
            }
            callback.onResult(1);
        }).start();
    }

    @Override
    protected void onPostExecute() {
    }

    /**
     * Maps a null Long to 0 so that the intValue calls above do not throw NullPointerException
     * when a field is absent.
     */
    private static Long longValue(Long value) {
        return value == null ? 0L : value;
    }
}
