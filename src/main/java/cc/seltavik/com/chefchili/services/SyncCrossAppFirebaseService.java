/*
 * Runs two Firestore reads one after the other: the features query starts only when the promotions
 * query has completed, and both tasks then go to onFetched together. A missing or blank key
 * returns before any read.
 */
package cc.seltavik.com.chefchili.services;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;

import callbacks.IntCallback;

import model.FeatureItem;
import model.PromoItem;

import viewmodel.PromotionsViewModel;

import java.util.ArrayList;

/**
 * Fetches the cross-app promotions and features, which the cross-app API key unlocks, from the
 * Firestore collections cross_app_promotions and cross_app_features, and hands them to
 * PromotionsViewModel. Reports 0 on start, 1 when done, and 2 without a key or when a fetch
 * fails.
 */
public class SyncCrossAppFirebaseService {

    public static void startSync(Context context, Intent intent, String crossAppKey, IntCallback callback) {
        // 0 is reported before the key check, so a caller without a key gets 0 and then 2.
        callback.onResult(0);
        if (crossAppKey == null || crossAppKey.trim().isEmpty()) {
            callback.onResult(2);
            return;
        }
        FirebaseFirestore db = FirebaseFirestore.getInstance();
        // The nesting starts the second read even when the first one failed; onFetched then
        // rejects the pair.
        db.collection("cross_app_promotions").get().addOnCompleteListener(promotionsTask ->
                db.collection("cross_app_features").get().addOnCompleteListener(featuresTask ->
                        onFetched(promotionsTask, featuresTask, callback)));
    }

    private static void onFetched(Task<QuerySnapshot> promotionsTask, Task<QuerySnapshot> featuresTask, IntCallback callback) {
        // A failure of either read discards both results, so the view model only receives a
        // complete pair.
        if (!promotionsTask.isSuccessful() || !featuresTask.isSuccessful()) {
            callback.onResult(2);
            return;
        }
        ArrayList<PromoItem> promotions = new ArrayList<>();
        for (QueryDocumentSnapshot d : promotionsTask.getResult()) {
            // Missing numbers become 0 and missing flags false, while missing strings stay null.
            promotions.add(new PromoItem(d.getString("image_url"), d.getString("title"), d.getString("link"),
                    intValue(d.getLong("section_id")), intValue(d.getLong("section_type")),
                    Boolean.TRUE.equals(d.getBoolean("is_feature")), Boolean.TRUE.equals(d.getBoolean("is_promo"))));
        }
        ArrayList<FeatureItem> features = new ArrayList<>();
        for (QueryDocumentSnapshot d : featuresTask.getResult()) {
            features.add(new FeatureItem(d.getString("icon_url"), d.getString("title"), d.getString("feature_name")));
        }
        // publish is called before 1 is reported, so a caller reacting to 1 runs after the
        // hand-off.
        PromotionsViewModel.publish(promotions, features);
        callback.onResult(1);
    }

    private static int intValue(Long value) {
        // intValue keeps the low 32 bits, so a stored number beyond the int range wraps around.
        return value == null ? 0 : value.intValue();
    }
}
