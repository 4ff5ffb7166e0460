package cc.seltavik.com.chefchili.services;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.firestore.SetOptions;

import callbacks.SuccessCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Moves a guest's data to the account it signs in to or is linked with: the Edubank favourites and
 * review relations under users/{uid}. A linked guest keeps its uid, so there is nothing to move
 * then. The callback gets true once every copy is written.
 */
public class MigrateAnonymousUserDataToPrimary {
    private static final String[] SUB_COLLECTIONS = {"favourites", "review_relations"};

    public static void startMigration(Context context, Intent intent, String previousUserId, String userId,
                                      boolean accountExists, SuccessCallback callback) {
        if (previousUserId == null || previousUserId.equalsIgnoreCase(userId)) {
            callback.onResult(true);
            return;
        }
        CollectionReference users = FirebaseFirestore.getInstance().collection("users");
        List<Task<QuerySnapshot>> reads = new ArrayList<>();
        for (String name : SUB_COLLECTIONS) {
            reads.add(users.document(previousUserId).collection(name).get());
        }
        Tasks.whenAllComplete(reads).addOnCompleteListener(done -> {
            List<Task<Void>> writes = new ArrayList<>();
            for (int i = 0; i < SUB_COLLECTIONS.length; i++) {
                if (!reads.get(i).isSuccessful()) {
                    callback.onResult(false);
                    return;
                }
                for (QueryDocumentSnapshot d : reads.get(i).getResult()) {
                    writes.add(users.document(userId).collection(SUB_COLLECTIONS[i]).document(d.getId())
                            .set(d.getData(), SetOptions.merge()));
                }
            }
            Tasks.whenAll(writes).addOnCompleteListener(written -> callback.onResult(written.isSuccessful()));
        });
    }
}
