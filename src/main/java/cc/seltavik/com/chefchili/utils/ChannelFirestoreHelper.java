/*
 * Reads and writes the app's Firestore documents, Auth state and Storage files for the screens
 * through static methods that take a callback. Small private helpers build document references
 * (userDoc, postDoc, statsDoc, feedList, comments), build field maps (fields), turn stored numbers
 * into int (intValue, toIntegerCounts) and pass task outcomes on (report, fail). Writes that
 * belong together, such as a follow with its mirror document and its count, go into one WriteBatch
 * so they commit together, and counts change through FieldValue.increment rather than
 * read-then-write. Local database writes are sent to new single-thread executors; savePostStatus
 * finishes its insert before the server batch starts.
 */
package cc.seltavik.com.chefchili.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.android.billingclient.api.Purchase;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FieldValue;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.ListenerRegistration;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.firestore.SetOptions;
import com.google.firebase.firestore.WriteBatch;
import com.google.firebase.storage.FirebaseStorage;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.Executors;

import callback.FeedCallback;
import callbacks.SuccessCallback;
import callbacks.CountCallback;
import callbacks.IntCallback;
import callbacks.RecipeSyncListener;
import callbacks.UploadCallback;
import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.dto.FilterSelection;
import cc.seltavik.com.chefchili.dto.TagsKeyVal;
import cc.seltavik.com.chefchili.userChannel.dto.ChannelDto;
import cc.seltavik.com.chefchili.userChannel.dto.ChannelPostsDto;
import database.AppDatabase;
import listener.MapCallback;
import model.CommentItem;
import model.DietPrefRecord;
import model.Festival;
import model.ItemRecord;
import model.MediaEntry;
import model.PairRecord;
import model.PostStatus;
import model.RecipeItem;
import model.RecipeStat;
import model.RecipeVideo;

/**
 * The app's facade over Firebase Auth, Firestore and Storage. All members are static; results
 * come back through the given callback on the main thread.
 *
 * Firestore layout:
 * users/{uid}: profile (user_name, user_email, user_image_url, device_id, is_anonymous), account
 * deletion (user_account_delete_status), block status, height/weight, diet_prefs, home filters
 * (filter_allergy/cuisine/course/diet), in_app_purchases; sub-collections favourites/{recipeId},
 * following/{channelId}, reported_users/{userId}, reported_posts/{ownerId_postId}, reviews/{recipeId}.
 * user_channels/{uid}: channel_name, channel_description, user_name, user_profile_url, user_cover_url,
 * channel_status (0 pending, 1 verified, 2 resubmit), channel_followers_count, channel_post_count,
 * time_stamp; sub-collection followers/{uid}.
 * channel_posts/{ownerId_postId}: user_id, post_id (its creation time), time_stamp, channel_name, user_name,
 * user_profile_url, post_caption, post_languages, post_tags, post_images, post_videos (stored file names),
 * image_urls, video_urls, post_status, resubmit_messages, vote_up, comments_count; likes/{uid},
 * comments/{timestamp} (user_id, user_name, profile_name, comment_text, time_stamp, reply_user_name,
 * reply_text, reply_time_stamp, liked_by, reported_by).
 * recipe_entity/recipe_{id}/user_list/{userId}: a user's review and media of a recipe;
 * recipe_entity/recipe_{id}/media_vote: votes on that media.
 * recipe_view_time/{day_recipeId}: view counts per UTC day ("" day = all time);
 * recipe_view_time_lists/{trending|popular}: the stored ordered list.
 * tag_counts, recipe_videos, festivals, app_settings/{api_keys|media_verification}.
 */
public class ChannelFirestoreHelper {

    /**
     * Collection names shared by the reference helpers below.
     */
    private static final String USERS = "users";
    private static final String CHANNELS = "user_channels";
    private static final String POSTS = "channel_posts";
    private static final String ENTITY = "recipe_entity";
    private static final String FEED_STATS = "recipe_view_time";
    /**
     * 24 × 3600 × 1000 = 86,400,000 ms, one day; fetchOrderedRecipes treats a stored list older
     * than this as stale.
     */
    private static final long FEED_LIST_MAX_AGE = 24L * 3600 * 1000;

    /** A document read that reports whether it found data. */
    public interface SnapshotCallback {
        void onResult(boolean success, DocumentSnapshot snapshot);
    }

    /**
     * Only static members; no instances.
     */
    private ChannelFirestoreHelper() {
    }

    /**
     * Looked up on each call; getInstance returns the default app's shared instance.
     */
    private static FirebaseFirestore db() {
        return FirebaseFirestore.getInstance();
    }

    private static DocumentReference userDoc(String uid) {
        return db().collection(USERS).document(uid);
    }

    /**
     * Example: owner "u1" and post "123" give channel_posts/u1_123. toggleLikeOnPost,
     * reportPostRelation, saveChannelPost, deleteChannelPost and the comment methods all build the
     * id this way, so they reach one document.
     */
    private static DocumentReference postDoc(String ownerId, String postId) {
        return db().collection(POSTS).document(ownerId + "_" + postId);
    }

    /**
     * Only the success flag goes on; a null callback is allowed, and the task's exception is not
     * passed on.
     */
    private static void report(Task task, SuccessCallback callback) {
        task.addOnCompleteListener(t -> {
            if (callback != null) callback.onResult(t.isSuccessful());
        });
    }

    /**
     * The null-safe counterpart for early exits, mostly when nobody is signed in.
     */
    private static void fail(SuccessCallback callback) {
        if (callback != null) callback.onResult(false);
    }

    /**
     * Reads alternating key and value arguments; keys must be Strings or the cast throws. With an
     * odd count the last key has no value and is skipped: for three arguments the loop runs only
     * for i = 0.
     */
    private static Map<String, Object> fields(Object... keysAndValues) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    /** Firestore gives whole numbers as Long; the callers cast counts to int, so they get Integer. */
    private static HashMap toIntegerCounts(Map<String, Object> data) {
        // Null data, as from a missing document, gives an empty map, so readers find no counts.
        HashMap map = new HashMap();
        if (data != null) {
            for (Map.Entry<String, Object> e : data.entrySet()) {
                Object v = e.getValue();
                // Other value types pass unchanged. intValue keeps only the low 32 bits, so
                // 3,000,000,000 would come out as -1,294,967,296.
                map.put(e.getKey(), v instanceof Long ? Integer.valueOf(((Long) v).intValue()) : v);
            }
        }
        return map;
    }

    /**
     * Numbers are truncated (2.9 gives 2), text is parsed ("12" gives 12), and null or unparsable
     * text ("abc") gives 0.
     */
    private static int intValue(Object v) {
        if (v instanceof Number) return ((Number) v).intValue();
        try {
            return v == null ? 0 : Integer.parseInt(v.toString());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    // ---- Auth --------------------------------------------------------------------------------

    public static FirebaseUser getCurrentUser() {
        return FirebaseAuth.getInstance().getCurrentUser();
    }

    /** The signed-in user's uid, or null when nobody is signed in. */
    public static String getCurrentUserId() {
        FirebaseUser user = getCurrentUser();
        return user == null ? null : user.getUid();
    }

    public static boolean hasUserId() {
        return getCurrentUserId() != null;
    }

    /**
     * False when nobody is signed in.
     */
    public static boolean isAnonymousUser() {
        FirebaseUser user = getCurrentUser();
        return user != null && user.isAnonymous();
    }

    public static String getUserDisplayName(Context context) {
        // Null when signed out; the account's display name can itself be null.
        FirebaseUser user = getCurrentUser();
        return user == null ? null : user.getDisplayName();
    }

    public static String getCurrentUserPhotoUrl() {
        FirebaseUser user = getCurrentUser();
        return user == null || user.getPhotoUrl() == null ? null : user.getPhotoUrl().toString();
    }

    /** Removes the signed-in account from Auth (the last step of deleting an account). */
    public static void refreshUserMetadata(SuccessCallback callback) {
        FirebaseUser user = getCurrentUser();
        // With nobody signed in the callback gets false and nothing is deleted.
        if (user == null) {
            fail(callback);
            return;
        }
        report(user.delete(), callback);
    }

    // ---- user document -----------------------------------------------------------------------

    public static void saveUserProfile(FirebaseUser user, Context context, String deviceId) {
        // A merge write, so fields not named here, such as block status or filters, stay. The
        // image url comes from the signed-in account through getCurrentUserPhotoUrl, not from
        // user; context and deviceId may be null, as ensureUserRegistered passes them.
        if (user == null) return;
        userDoc(user.getUid()).set(fields(
                "user_id", user.getUid(),
                "user_name", user.getDisplayName(),
                "user_email", user.getEmail(),
                "user_image_url", getCurrentUserPhotoUrl(),
                "device_id", deviceId,
                "is_anonymous", user.isAnonymous() ? 1 : 0,
                "last_login_time", System.currentTimeMillis()), SetOptions.merge());
    }

    /** Also records the email of the signed-in account on its user document. */
    public static void saveUserEmailInfo(String uid) {
        FirebaseUser user = getCurrentUser();
        // Skipped without a callback when the uid, the signed-in account or its email is missing.
        if (uid == null || user == null || user.getEmail() == null) return;
        userDoc(uid).set(fields("user_id", uid, "user_email", user.getEmail()), SetOptions.merge());
    }

    /** Tells whether the signed-in account was marked as deleted. */
    public static void loadUserProfile(SuccessCallback isDeletedCallback) {
        String uid = getCurrentUserId();
        if (uid == null) {
            isDeletedCallback.onResult(false);
            return;
        }
        // Deleted means the read succeeded, the document exists and user_account_delete_status is
        // non-zero; a failed read or a missing document counts as not deleted. Example: a stored
        // "1" is parsed to 1 and gives true.
        userDoc(uid).get().addOnCompleteListener(t -> isDeletedCallback.onResult(
                t.isSuccessful() && t.getResult().exists() && intValue(t.getResult().get("user_account_delete_status")) != 0));
    }

    public static void markAccountDeletion(boolean authDeleteFailed, SuccessCallback callback) {
        String uid = getCurrentUserId();
        if (uid == null) {
            fail(callback);
            return;
        }
        // A merge write that records the request time and whether the Auth delete failed next to
        // the deletion flag that loadUserProfile reads.
        report(userDoc(uid).set(fields(
                "user_account_delete_status", 1,
                "user_account_delete_request_time", System.currentTimeMillis(),
                "auth_delete_failed", authDeleteFailed), SetOptions.merge()), callback);
    }

    /** Height, weight and activity start date of the user, under their field names. */
    public static void loadLoginInfo(String uid, MapCallback callback) {
        // The map holds only keys that are present; a missing document gives success with an empty
        // map.
        userDoc(uid).get().addOnCompleteListener(t -> {
            if (!t.isSuccessful()) {
                callback.onResult(false, null);
                return;
            }
            HashMap values = new HashMap();
            for (String key : new String[]{"user_height", "user_weight", "user_health_activity_start_date"}) {
                if (t.getResult().get(key) != null) values.put(key, t.getResult().get(key));
            }
            callback.onResult(true, values);
        });
    }

    /** Saves height, weight and activity start date under the fields that loadLoginInfo reads. */
    public static void saveLoginInfo(String uid, float height, float weight, String startDate) {
        // Merge, so the rest of the user document stays.
        userDoc(uid).set(fields("user_height", height, "user_weight", weight,
                "user_health_activity_start_date", startDate), SetOptions.merge());
    }

    /** Stores the user's (or this device's) block status as pref sp_user_block_status. */
    public static void loadBlockedUsers(String uid, String deviceId, SharedPreferences.Editor editor, SuccessCallback callback) {
        userDoc(uid).get().addOnCompleteListener(t -> {
            // On a failed user read the pref is left as it was.
            if (!t.isSuccessful()) {
                fail(callback);
                return;
            }
            // The account's own flag wins: a non-zero status is stored at once, and the device is
            // checked only when the account is not blocked and a device id is known.
            int status = intValue(t.getResult().get("user_block_status"));
            if (status != 0 || deviceId == null) {
                saveBlockStatus(editor, status, callback);
                return;
            }
            // An existing blocked_devices/{deviceId} document means status 1; a failed device read
            // stores 0 and still reports success.
            db().collection("blocked_devices").document(deviceId).get().addOnCompleteListener(d ->
                    saveBlockStatus(editor, d.isSuccessful() && d.getResult().exists() ? 1 : 0, callback));
        });
    }

    private static void saveBlockStatus(SharedPreferences.Editor editor, int status, SuccessCallback callback) {
        editor.putInt("sp_user_block_status", status).apply();
        // apply writes in the background; the callback does not wait for it.
        if (callback != null) callback.onResult(true);
    }

    /** Restores the users that uid has reported into the local reported-users table; the callback gets their ids. */
    public static void fetchReportedUser(String uid, FeedCallback callback) {
        userDoc(uid).collection("reported_users").get().addOnCompleteListener(t -> {
            if (t.isSuccessful()) {
                ArrayList<ItemRecord> records = new ArrayList<>();
                for (QueryDocumentSnapshot d : t.getResult()) {
                    // Each row gets flag 1 and the stored time, or 0 when time_stamp is not a
                    // number.
                    records.add(new ItemRecord(d.getId(), 1, d.get("time_stamp") instanceof Number ? ((Number) d.get("time_stamp")).longValue() : 0L));
                }
                // The inserts run on a worker thread and the callback is not held for them, so the
                // local table may not have the rows yet when it runs.
                Executors.newSingleThreadExecutor().execute(() -> {
                    for (ItemRecord record : records) GlobalApplication.getDao().insertItem(record);
                });
            }
            // The ids come only on success; on failure the list is null.
            if (callback != null) callback.onResult(t.isSuccessful(), t.isSuccessful() ? ids(t.getResult()) : null);
        });
    }

    public static void reportUser(String reportedUserId, String description, long time, SuccessCallback callback) {
        String uid = getCurrentUserId();
        if (uid == null) {
            fail(callback);
            return;
        }
        // The reported user's id is the document id and the write has no merge, so reporting the
        // same user again replaces the earlier description and time.
        report(userDoc(uid).collection("reported_users").document(reportedUserId)
                .set(fields("reported_user_id", reportedUserId, "description", description, "time_stamp", time)), callback);
    }

    public static void setChannelInteraction(String userId, SharedPreferences.Editor editor) {
        // The pref is set even when userId is null and no server write happens.
        if (userId != null) userDoc(userId).set(fields("channel_interaction", true), SetOptions.merge());
        editor.putBoolean("is_channel_interaction_done", true).apply();
    }

    public static void saveFilterSelections(ArrayList allergies, ArrayList cuisines, ArrayList courses, ArrayList diets, SuccessCallback callback) {
        String uid = getCurrentUserId();
        if (uid == null) {
            fail(callback);
            return;
        }
        // Each list becomes ids through filterIds; a null list is stored as an empty array,
        // replacing what was saved for it.
        report(userDoc(uid).set(fields(
                "filter_allergy", filterIds(allergies),
                "filter_cuisine", filterIds(cuisines),
                "filter_course", filterIds(courses),
                "filter_diet", filterIds(diets)), SetOptions.merge()), callback);
    }

    private static ArrayList filterIds(ArrayList selections) {
        ArrayList ids = new ArrayList();
        if (selections != null) {
            for (Object o : selections) {
                // Only FilterSelection entries (their id) and Number entries are kept; other types
                // are dropped.
                if (o instanceof FilterSelection) ids.add(((FilterSelection) o).getId());
                else if (o instanceof Number) ids.add(o);
            }
        }
        return ids;
    }

    /** The user document when it holds a saved home filter; success is false otherwise. */
    public static void loadHomeFilter(boolean preferServer, SnapshotCallback callback) {
        String uid = getCurrentUserId();
        if (uid == null) {
            callback.onResult(false, null);
            return;
        }
        userDoc(uid).get().addOnCompleteListener(t -> {
            // Any one of the four filter fields is enough; a failed read also gives false and
            // null.
            boolean found = t.isSuccessful() && (t.getResult().contains("filter_allergy") || t.getResult().contains("filter_cuisine")
                    || t.getResult().contains("filter_course") || t.getResult().contains("filter_diet"));
            callback.onResult(found, found ? t.getResult() : null);
        });
    }

    /** Restores the user's healthy-diet choices (map diet_prefs: name to state) into the local table (status 0 on start, 1 done, 2 failed). */
    public static void loadUserData(IntCallback callback) {
        String uid = getCurrentUserId();
        // 0 is sent first, then 2 for no user or a failed read, or 1 once the local inserts are
        // done.
        if (callback != null) callback.onResult(0);
        if (uid == null) {
            if (callback != null) callback.onResult(2);
            return;
        }
        userDoc(uid).get().addOnCompleteListener(t -> {
            if (!t.isSuccessful()) {
                if (callback != null) callback.onResult(2);
                return;
            }
            Object prefs = t.getResult().get("diet_prefs");
            Executors.newSingleThreadExecutor().execute(() -> {
                // A missing or non-map diet_prefs inserts nothing and still ends with 1; each
                // value goes through intValue.
                if (prefs instanceof Map) {
                    for (Map.Entry<?, ?> e : ((Map<?, ?>) prefs).entrySet()) {
                        GlobalApplication.getDao().insertDietPref(new DietPrefRecord(String.valueOf(e.getKey()), intValue(e.getValue())));
                    }
                }
                if (callback != null) callback.onResult(1);
            });
        });
    }

    /** Restores the user's reviews (users/{uid}/reviews) into the local review table. */
    public static void loadUserSettings(IntCallback callback) {
        String uid = getCurrentUserId();
        if (callback != null) callback.onResult(0);
        if (uid == null) {
            if (callback != null) callback.onResult(2);
            return;
        }
        userDoc(uid).collection("reviews").get().addOnCompleteListener(t -> {
            if (!t.isSuccessful()) {
                if (callback != null) callback.onResult(2);
                return;
            }
            ArrayList<PairRecord> reviews = new ArrayList<>();
            // term_id is read from each review document; toPairRecord fills the rest.
            for (QueryDocumentSnapshot d : t.getResult()) reviews.add(toPairRecord(d, intValue(d.get("term_id"))));
            Executors.newSingleThreadExecutor().execute(() -> {
                for (PairRecord review : reviews) GlobalApplication.getDao().insertPair(review);
                // 1 is sent only after every insert.
                if (callback != null) callback.onResult(1);
            });
        });
    }

    public static void loadReviewHistory(IntCallback callback) {
        // Reports only whether reading users/{uid}/reported_users succeeded, with the same 0, then
        // 1 or 2 sequence.
        loadUserDocument(callback, "reported_users");
    }

    private static void loadUserDocument(IntCallback callback, String subCollection) {
        String uid = getCurrentUserId();
        if (callback != null) callback.onResult(0);
        if (uid == null) {
            if (callback != null) callback.onResult(2);
            return;
        }
        // A null sub-collection reads the user document itself.
        Task<?> task = subCollection == null ? userDoc(uid).get() : userDoc(uid).collection(subCollection).get();
        task.addOnCompleteListener(t -> {
            if (callback != null) callback.onResult(t.isSuccessful() ? 1 : 2);
        });
    }

    /** Steps history can only come from Google Fit; here the sync is stamped as done for today. */
    public static void syncHistoricStepsData(Context context, SharedPreferences prefs, long days) {
        // The time of this call is stored as text in milliseconds, and the in-progress flag is
        // cleared before any server write.
        prefs.edit().putString("date_steps_data_updated_last_late_night", String.valueOf(System.currentTimeMillis()))
                .putBoolean("is_syncing_in_progress_historic_steps_data_google_fit", false).apply();
        String uid = getCurrentUserId();
        if (uid != null) {
            // Only when signed in; the stamp and day count are merged into the user document.
            userDoc(uid).set(fields("steps_history_synced_time", System.currentTimeMillis(), "steps_history_days", days), SetOptions.merge());
        }
    }

    // ---- purchases ---------------------------------------------------------------------------

    /** Records each product as "food_<group>_<productId>" on the user document. */
    public static void saveInAppPurchases(String group, List purchases) {
        String uid = getCurrentUserId();
        if (uid == null || purchases == null) return;
        ArrayList entries = new ArrayList();
        for (Object p : purchases) {
            // Each element must be a Purchase; every product in it becomes one entry. Example:
            // group "premium" and product "p1" give "food_premium_p1".
            for (String product : ((Purchase) p).getProducts()) entries.add("food_" + group + "_" + product);
        }
        if (!entries.isEmpty()) {
            // arrayUnion adds only entries not yet in the array, so saving the same purchase twice
            // keeps one entry; nothing is written when no entries result.
            userDoc(uid).set(fields("in_app_purchases", FieldValue.arrayUnion(entries.toArray())), SetOptions.merge());
        }
    }

    public static void checkInAppPurchase(String group, FeedCallback callback) {
        String uid = getCurrentUserId();
        if (uid == null) {
            callback.onResult(false, null);
            return;
        }
        userDoc(uid).get().addOnCompleteListener(t -> {
            if (!t.isSuccessful()) {
                callback.onResult(false, null);
                return;
            }
            Object list = t.getResult().get("in_app_purchases");
            // A missing or non-list field gives success with an empty list.
            callback.onResult(true, list instanceof List ? new ArrayList((List) list) : new ArrayList());
        });
    }

    public static void fetchApiKeys(MapCallback callback) {
        db().collection("app_settings").document("api_keys").get().addOnCompleteListener(t -> {
            if (!t.isSuccessful()) {
                callback.onResult(false, null);
                return;
            }
            HashMap keys = new HashMap();
            // A missing document gives success with an empty map.
            if (t.getResult().exists()) keys.putAll(t.getResult().getData());
            callback.onResult(true, keys);
        });
    }

    /** Whether uploaded media shows before it is approved (app_settings/media_verification). */
    public static void fetchMediaVerification(SuccessCallback callback) {
        db().collection("app_settings").document("media_verification").get().addOnCompleteListener(t -> {
            // Anything but a stored boolean true, a failed read included, turns the flag off.
            GlobalApplication.showUnapprovedMedia = t.isSuccessful() && Boolean.TRUE.equals(t.getResult().get("show_unapproved_media"));
            if (callback != null) callback.onResult(t.isSuccessful());
        });
    }

    // ---- favourites, views and tags ----------------------------------------------------------

    public static void addFavourite(RecipeItem recipe, String collectionName) {
        String uid = getCurrentUserId();
        if (uid == null) return;
        // The recipe id is the document id, so marking it again overwrites the entry.
        userDoc(uid).collection("favourites").document(String.valueOf(recipe.getId())).set(fields(
                "recipe_id", recipe.getId(),
                "recipe_name", recipe.getName(),
                "app_group", collectionName,
                "time_stamp", System.currentTimeMillis()));
    }

    public static void removeFavouriteRecipe(int recipeId) {
        String uid = getCurrentUserId();
        if (uid == null) return;
        // Deleting an entry that is not there is not an error for Firestore; no callback is given.
        userDoc(uid).collection("favourites").document(String.valueOf(recipeId)).delete();
    }

    /** Counts the recipe's favourite marks (all-time secondary count of its stats). */
    public static void syncFavouriteState(int recipeId, boolean favourite, SuccessCallback callback) {
        // Only the all-time document changes: secondary_count goes up by 1 when marked and down by
        // 1 when unmarked.
        report(statsDoc(FEED_STATS, "", recipeId).set(fields(
                "recipe_id", recipeId, "day", "",
                "secondary_count", FieldValue.increment(favourite ? 1 : -1)), SetOptions.merge()), callback);
    }

    private static DocumentReference statsDoc(String listKey, String day, int recipeId) {
        // The empty day maps to "all", so recipe 42's all-time document is all_42 and a day's is
        // {day}_42.
        return db().collection(listKey).document((day.isEmpty() ? "all" : day) + "_" + recipeId);
    }

    /** Adds delta to the recipe's views of today and of all time. */
    public static void incrementRecipeViewCount(int recipeId, int delta, SuccessCallback callback) {
        // The same day key as AppUtils.formatUtcDate(date, false), which TrendingFeed asks for.
        SimpleDateFormat dayFormat = new SimpleDateFormat("yyyyMMdd", Locale.ENGLISH);
        // Days are cut in UTC, not in the device's zone.
        dayFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        String today = dayFormat.format(new Date());
        // One batch, so the day count and the all-time count change together or not at all.
        WriteBatch batch = db().batch();
        // Example: recipe 42 with delta 1 raises count on {today}_42 and on all_42 by one each.
        for (String day : new String[]{today, ""}) {
            batch.set(statsDoc(FEED_STATS, day, recipeId),
                    fields("recipe_id", recipeId, "day", day, "count", FieldValue.increment(delta)), SetOptions.merge());
        }
        report(batch.commit(), callback);
    }

    public static void incrementTagCounts(ArrayList<TagsKeyVal> tags) {
        WriteBatch batch = db().batch();
        for (TagsKeyVal tag : tags) {
            // A tag without values adds nothing.
            if (tag.getValues() == null) continue;
            for (String value : tag.getValues()) {
                // Document id "{key}_{value}", raised by one per use; the commit below reports
                // nothing back.
                batch.set(db().collection("tag_counts").document(tag.getKey() + "_" + value),
                        fields("key", tag.getKey(), "value", value, "count", FieldValue.increment(1)), SetOptions.merge());
            }
        }
        batch.commit();
    }

    /** The top rows of one day's views ("" = all time), as RecipeStat, most viewed first. */
    public static void fetchFeedStats(boolean trending, String listKey, String day, int rows, FeedCallback callback) {
        // Keeps only documents of the given day, highest count first, at most rows of them.
        db().collection(listKey).whereEqualTo("day", day).orderBy("count", Query.Direction.DESCENDING).limit(rows).get()
                .addOnCompleteListener(t -> {
                    if (!t.isSuccessful()) {
                        callback.onResult(false, null);
                        return;
                    }
                    ArrayList stats = new ArrayList();
                    for (QueryDocumentSnapshot d : t.getResult()) {
                        // Missing fields count as 0 through intValue, as with a document that
                        // never got a secondary_count.
                        stats.add(new RecipeStat(intValue(d.get("recipe_id")), intValue(d.get("count")), intValue(d.get("secondary_count"))));
                    }
                    callback.onResult(true, stats);
                });
    }

    private static DocumentReference feedList(boolean trending) {
        // recipe_view_time_lists/trending or recipe_view_time_lists/popular.
        return db().collection(FEED_STATS + "_lists").document(trending ? "trending" : "popular");
    }

    public static void deleteFeedStats(boolean trending, SuccessCallback callback) {
        report(feedList(trending).delete(), callback);
    }

    public static void addFeedStats(boolean trending, ArrayList stats, SuccessCallback callback) {
        ArrayList ids = new ArrayList();
        // Only the recipe ids are stored, in the given order; updated_time is what
        // fetchOrderedRecipes compares with FEED_LIST_MAX_AGE.
        for (Object s : stats) ids.add(((RecipeStat) s).getRecipeId());
        report(feedList(trending).set(fields("recipe_ids", ids, "updated_time", System.currentTimeMillis())), callback);
    }

    /** The stored trending/popular list: onSyncChecked(false) when it is missing or a day old, else the ids. */
    public static void fetchOrderedRecipes(boolean trending, String listKey, int maxItems, RecipeSyncListener listener) {
        feedList(trending).get().addOnCompleteListener(t -> {
            if (!t.isSuccessful()) {
                // A failed read goes to onError, and onSyncChecked is not called.
                listener.onError(t.getException());
                return;
            }
            DocumentSnapshot d = t.getResult();
            Long updated = d.exists() ? d.getLong("updated_time") : null;
            // Example: a list written 23 hours ago is fresh; one written 25 hours ago, or with no
            // updated_time, is not, and then only onSyncChecked(false) runs.
            boolean fresh = updated != null && System.currentTimeMillis() - updated < FEED_LIST_MAX_AGE;
            listener.onSyncChecked(fresh);
            if (fresh) {
                ArrayList ids = new ArrayList();
                for (Object id : (List) d.get("recipe_ids")) {
                    // The first maxItems ids are kept, in stored order.
                    if (ids.size() < maxItems) ids.add(intValue(id));
                }
                listener.onSuccess(ids);
            }
        });
    }

    public static void loadPreparationVideos(FeedCallback callback) {
        db().collection("recipe_videos").get().addOnCompleteListener(t -> {
            if (!t.isSuccessful()) {
                callback.onResult(false, null);
                return;
            }
            ArrayList videos = new ArrayList();
            for (QueryDocumentSnapshot d : t.getResult()) {
                // Documents without video_id are skipped.
                if (d.get("video_id") != null) videos.add(new RecipeVideo(intValue(d.get("recipe_id")), d.getString("video_id")));
            }
            callback.onResult(true, videos);
        });
    }

    /** Refreshes the given festivals' texts and images from the festivals collection. */
    public static void loadFestivals(ArrayList festivals, SuccessCallback callback) {
        db().collection("festivals").get().addOnCompleteListener(t -> {
            if (t.isSuccessful()) {
                for (QueryDocumentSnapshot d : t.getResult()) {
                    for (Object o : festivals) {
                        Festival f = (Festival) o;
                        // Matched by id; each text is replaced only when the document has it, and
                        // every matched festival is saved locally.
                        if (f.getId() != intValue(d.get("id"))) continue;
                        if (d.getString("title") != null) f.setTitle(d.getString("title"));
                        if (d.getString("subtitle") != null) f.setSubtitle(d.getString("subtitle"));
                        if (d.getString("image_url") != null) f.setImageUrl(d.getString("image_url"));
                        AppDatabase.getInstance(GlobalApplication.getInstance()).saveFestival(f);
                    }
                }
            }
            // On a failed read the festivals are left as they were.
            callback.onResult(t.isSuccessful());
        });
    }

    // ---- recipe reviews and media ------------------------------------------------------------

    public static CollectionReference getEntityCollection() {
        return db().collection(ENTITY);
    }

    public static Query getRecipeMediaQuery(int termId) {
        // One document per user, written by publishReviewUpdate and read by loadUserListForRecipe.
        return getEntityCollection().document("recipe_" + termId).collection("user_list");
    }

    public static Query getRecipeMediaCount(int termId) {
        return getEntityCollection().document("recipe_" + termId).collection("media_vote");
    }

    /** Steps the up and down counts of one photo or video, named by its owner's base user id and its media timestamp. */
    public static void voteRecipeMedia(int termId, String ownerId, long mediaTimestamp, int upStep, int downStep, SuccessCallback callback) {
        // A merge with increments, so votes from several users add up; the document is made on the
        // first vote. Example: owner "u1" and media timestamp 500 give u1_500, and a step of -1
        // lowers that count.
        report(getEntityCollection().document("recipe_" + termId).collection("media_vote").document(ownerId + "_" + mediaTimestamp)
                .set(fields("entity_id", termId, "user_id", ownerId, "time_stamp", mediaTimestamp,
                        "user_media_vote_up", FieldValue.increment(upStep), "user_media_vote_down", FieldValue.increment(downStep)),
                        SetOptions.merge()), callback);
    }

    /** Stores the user's record of the recipe; its photo or video list is the record's "#@@#"-joined entries. */
    public static void publishReviewUpdate(PairRecord record, boolean isPhoto) {
        Map<String, Object> data = fields(
                "user_id", record.getUserId(),
                "base_user_id", record.getBaseUserId(),
                "user_name", record.getUserName(),
                "user_image_url", record.getUserImageUrl(),
                "time_stamp", record.getTimestamp(),
                "base_time_stamp", record.getBaseTimeStamp(),
                "user_rate", record.getUserRate(),
                "user_review", record.getUserReview(),
                "app_id", record.getAppId(),
                "app_name", record.getAppName(),
                "is_anonymous", record.getIsAnonymous(),
                "entity_type", record.getEntityType(),
                "term_name", record.getTermName(),
                "image_name", record.getImageName());
        // Only one media list is written, chosen by isPhoto; a null record leaves the stored list
        // as it was.
        String media = isPhoto ? record.getPhotoRecord() : record.getVideoRecord();
        if (media != null) {
            ArrayList entries = new ArrayList();
            // Example: "a#@@#b" gives two entries; an empty piece, as in "#@@#a", is skipped.
            for (String entry : media.split("#@@#")) {
                if (!entry.isEmpty()) entries.add(MediaEntry.parseRecord(entry));
            }
            data.put(isPhoto ? "user_photo" : "user_video", entries);
        }
        // Both copies go in one batch; its outcome is not reported.
        WriteBatch batch = db().batch();
        batch.set(getEntityCollection().document("recipe_" + record.getTermId()).collection("user_list")
                .document(record.getUserId()), data, SetOptions.merge());
        // The copy under users/{uid}/reviews also carries term_id, which loadUserSettings reads
        // back.
        data.put("term_id", record.getTermId());
        batch.set(userDoc(record.getUserId()).collection("reviews").document(String.valueOf(record.getTermId())), data, SetOptions.merge());
        batch.commit();
    }

    /** Every user's record of the recipe, newest first. */
    public static void loadUserListForRecipe(int recipeId, FeedCallback callback) {
        // Ordered by time_stamp, so documents without that field are left out of the query's
        // result.
        getEntityCollection().document("recipe_" + recipeId).collection("user_list")
                .orderBy("time_stamp", Query.Direction.DESCENDING).get().addOnCompleteListener(t -> {
                    if (!t.isSuccessful()) {
                        callback.onResult(false, null);
                        return;
                    }
                    ArrayList records = new ArrayList();
                    for (QueryDocumentSnapshot d : t.getResult()) records.add(toPairRecord(d, recipeId));
                    callback.onResult(true, records);
                });
    }

    private static PairRecord toPairRecord(DocumentSnapshot d, int termId) {
        PairRecord r = new PairRecord();
        r.setTermId(termId);
        r.setTermName(d.getString("term_name"));
        r.setImageName(d.getString("image_name"));
        r.setUserId(d.getString("user_id"));
        // Records without base ids fall back to their own user id; base_time_stamp likewise falls
        // back to time_stamp.
        r.setBaseUserId(d.get("base_user_id") != null ? d.getString("base_user_id") : d.getString("user_id"));
        r.setUserName(d.getString("user_name"));
        r.setUserImageUrl(d.getString("user_image_url"));
        r.setUserReview(d.getString("user_review"));
        // A missing or non-number rate gives 0.
        r.setUserRate(d.get("user_rate") instanceof Number ? ((Number) d.get("user_rate")).floatValue() : 0);
        r.setTimestamp(intOrLong(d.get("time_stamp")));
        r.setBaseTimeStamp(d.get("base_time_stamp") != null ? intOrLong(d.get("base_time_stamp")) : r.getTimestamp());
        r.setAppId(d.getString("app_id"));
        r.setAppName(d.getString("app_name"));
        r.setEntityType(d.getString("entity_type"));
        r.setIsAnonymous(intValue(d.get("is_anonymous")));
        return r;
    }

    private static long intOrLong(Object v) {
        // Missing or non-number values give 0.
        return v instanceof Number ? ((Number) v).longValue() : 0L;
    }

    // ---- Storage -----------------------------------------------------------------------------

    /** The Storage folder of a user's recipe photos or videos. */
    public static String getMediaStoragePrefix(boolean isPhoto) {
        // The caller appends the file name to this folder to build the storage path.
        return isPhoto ? "user_contribution/recipe_photo/" : "user_contribution/recipe_video/";
    }

    public static void uploadMediaBytes(String storagePath, byte[] bytes, UploadCallback callback) {
        // Progress is reported only as 0 at the start and 100 on success; nothing in between.
        if (callback != null) callback.onUploadProgress(0);
        FirebaseStorage.getInstance().getReference().child(storagePath).putBytes(bytes)
                .addOnCompleteListener(t -> uploadDone(t, callback));
    }

    public static void uploadStorageFile(String storagePath, File file, UploadCallback callback) {
        if (callback != null) callback.onUploadProgress(0);
        FirebaseStorage.getInstance().getReference().child(storagePath).putFile(Uri.fromFile(file))
                .addOnCompleteListener(t -> uploadDone(t, callback));
    }

    private static void uploadDone(Task task, UploadCallback callback) {
        if (callback == null) return;
        // On success the callback gets 100 and then onUploadSuccess; on failure only
        // onUploadFailed with the task's exception.
        if (task.isSuccessful()) {
            callback.onUploadProgress(100);
            callback.onUploadSuccess();
        } else {
            callback.onUploadFailed(task.getException());
        }
    }

    // ---- channels ----------------------------------------------------------------------------

    /** Stores the user's channel state in prefs: channel_status (verified), my_channel_name, channel_verification_in_progress, channel_repost_status. */
    public static void checkChannelStatus(String uid, SharedPreferences prefs, SuccessCallback callback) {
        if (uid == null) {
            fail(callback);
            return;
        }
        db().collection(CHANNELS).document(uid).get().addOnCompleteListener(t -> {
            // A failed read leaves prefs as they were.
            if (!t.isSuccessful()) {
                fail(callback);
                return;
            }
            DocumentSnapshot d = t.getResult();
            // -1 stands for no channel document, so all three flags end up false and the name
            // empty. Example: status 2 sets only channel_repost_status; status 1 only
            // channel_status.
            int status = d.exists() ? intValue(d.get("channel_status")) : -1;
            prefs.edit().putBoolean("channel_status", status == 1)
                    .putBoolean("channel_verification_in_progress", status == 0)
                    .putBoolean("channel_repost_status", status == 2)
                    .putString("my_channel_name", d.exists() && d.getString("channel_name") != null ? d.getString("channel_name") : "")
                    .apply();
            if (callback != null) callback.onResult(true);
        });
    }

    /** Whether the signed-in user has a channel. */
    public static void loadUserChannelStatus(SuccessCallback callback) {
        // The answer comes from users/{uid}: ensureUserRegistered without creating anything.
        ensureUserRegistered(false, callback);
    }

    /** Whether the signed-in user has a user document; with register set, one is made when missing. */
    public static void ensureUserRegistered(boolean register, SuccessCallback callback) {
        FirebaseUser user = getCurrentUser();
        if (user == null) {
            fail(callback);
            return;
        }
        userDoc(user.getUid()).get().addOnCompleteListener(t -> {
            boolean exists = t.isSuccessful() && t.getResult().exists();
            // A failed read is treated like a missing document. With register set, the profile
            // write is started and true is reported without waiting for it.
            if (!exists && register) {
                saveUserProfile(user, null, null);
                exists = true;
            }
            if (callback != null) callback.onResult(exists);
        });
    }

    private static ArrayList ids(QuerySnapshot snapshot) {
        // The document ids are the followed channel ids, as toggleFollow names them.
        ArrayList ids = new ArrayList();
        for (QueryDocumentSnapshot d : snapshot) ids.add(d.getId());
        return ids;
    }

    /** The channel ids that uid follows. */
    public static void fetchFollowingForUser(String uid, FeedCallback callback) {
        // On failure success is false with an empty list, never null, so callers can read it
        // safely.
        userDoc(uid).collection("following").get().addOnCompleteListener(t ->
                callback.onResult(t.isSuccessful(), t.isSuccessful() ? ids(t.getResult()) : new ArrayList()));
    }

    public static void fetchFollowedChannels(FeedCallback callback) {
        String uid = getCurrentUserId();
        if (uid == null) {
            callback.onResult(false, new ArrayList());
            return;
        }
        fetchFollowingForUser(uid, callback);
    }

    /** Follows the channel, or unfollows it when following; the result is its new follower count. */
    public static void toggleFollow(String channelId, boolean following, CountCallback callback) {
        String uid = getCurrentUserId();
        if (uid == null) {
            callback.onResult(false, 0);
            return;
        }
        DocumentReference channel = db().collection(CHANNELS).document(channelId);
        WriteBatch batch = db().batch();
        // following true removes both mirror documents; false creates them. Both go in the same
        // batch as the count change.
        if (following) {
            batch.delete(userDoc(uid).collection("following").document(channelId));
            batch.delete(channel.collection("followers").document(uid));
        } else {
            batch.set(userDoc(uid).collection("following").document(channelId), fields("channel_id", channelId, "time_stamp", System.currentTimeMillis()));
            batch.set(channel.collection("followers").document(uid), fields("user_id", uid, "time_stamp", System.currentTimeMillis()));
        }
        // Merge with increment. Example: 10 followers and following false give 11.
        batch.set(channel, fields("channel_followers_count", FieldValue.increment(following ? -1 : 1)), SetOptions.merge());
        batch.commit().addOnCompleteListener(t -> {
            if (!t.isSuccessful()) {
                callback.onResult(false, 0);
                return;
            }
            // The count is read back after the commit; success here also needs this read to
            // succeed.
            channel.get().addOnCompleteListener(c ->
                    callback.onResult(c.isSuccessful(), c.isSuccessful() ? intValue(c.getResult().get("channel_followers_count")) : 0));
        });
    }

    /** Live follower and post counts of a channel (as Integer). */
    public static ListenerRegistration listenUserDocument(Activity activity, String userId, MapCallback callback) {
        // Not bound to the activity: the caller removes the returned registration, as
        // OtherUsersChannel does in onDestroy. A missing channel document gives success with an
        // empty map.
        return db().collection(CHANNELS).document(userId).addSnapshotListener((snapshot, error) -> {
            if (error != null || snapshot == null) {
                callback.onResult(false, null);
            } else {
                callback.onResult(true, toIntegerCounts(snapshot.getData()));
            }
        });
    }

    /** Live like and comment counts (vote_up, comments_count as Integer) of the post "ownerId_postId". */
    public static ListenerRegistration listenToChannelPosts(Activity activity, String postDocId, MapCallback callback) {
        // Same handling for a post document id such as u1_123; the same removal is needed.
        return db().collection(POSTS).document(postDocId).addSnapshotListener((snapshot, error) -> {
            if (error != null || snapshot == null) {
                callback.onResult(false, null);
            } else {
                callback.onResult(true, toIntegerCounts(snapshot.getData()));
            }
        });
    }

    /** Likes the post, or removes the like when liked; the result is its new like count. */
    public static void toggleLikeOnPost(String postId, String ownerId, boolean liked, CountCallback callback) {
        String uid = getCurrentUserId();
        if (uid == null) {
            callback.onResult(false, 0);
            return;
        }
        DocumentReference post = postDoc(ownerId, postId);
        WriteBatch batch = db().batch();
        if (liked) {
            batch.delete(post.collection("likes").document(uid));
        } else {
            batch.set(post.collection("likes").document(uid), fields("user_id", uid, "time_stamp", System.currentTimeMillis()));
        }
        // Merge with owner and post ids, so a like on a missing post document creates one without
        // channel_name, which loadChannelPosts then skips.
        batch.set(post, fields("user_id", ownerId, "post_id", postId, "vote_up", FieldValue.increment(liked ? -1 : 1)), SetOptions.merge());
        // Example: liked false stores like state 1 and the batch adds 1 to vote_up; liked true
        // stores 0 and subtracts 1.
        savePostStatus(new PostStatus(ownerId, postId, liked ? 0 : 1, 0), () -> batch.commit().addOnCompleteListener(t -> {
            if (!t.isSuccessful()) {
                // On a failed commit the earlier like state is written back locally and the
                // callback gets false with 0.
                savePostStatus(new PostStatus(ownerId, postId, liked ? 1 : 0, 0), null);
                callback.onResult(false, 0);
                return;
            }
            post.get().addOnCompleteListener(p ->
                    callback.onResult(p.isSuccessful(), p.isSuccessful() ? intValue(p.getResult().get("vote_up")) : 0));
        }));
    }

    /**
     * Keeps the like or report state of a post in the local post_statuses, which the feeds read,
     * then runs next on the main thread. The state is stored before the server write, so that the
     * post listeners it wakes read it; a failed write puts the old state back.
     */
    private static void savePostStatus(PostStatus status, Runnable next) {
        // A new executor per call.
        Executors.newSingleThreadExecutor().execute(() -> {
            GlobalApplication.getPostStatusDao().insert(status);
            if (next != null) new Handler(Looper.getMainLooper()).post(next);
        });
    }

    public static void reportPostRelation(String postId, String ownerId, SuccessCallback callback) {
        String uid = getCurrentUserId();
        if (uid == null) {
            fail(callback);
            return;
        }
        WriteBatch batch = db().batch();
        // arrayUnion keeps each reporter once in reported_by.
        batch.set(postDoc(ownerId, postId), fields("reported_by", FieldValue.arrayUnion(uid)), SetOptions.merge());
        batch.set(userDoc(uid).collection("reported_posts").document(ownerId + "_" + postId),
                fields("post_id", postId, "user_id", ownerId, "time_stamp", System.currentTimeMillis()));
        // OtherUsersChannel drops posts whose stored report state is 1, so the post stays hidden
        // on its next refresh even while the commit is pending.
        savePostStatus(new PostStatus(ownerId, postId, 0, 1), () -> batch.commit().addOnCompleteListener(t -> {
            // A failed commit clears the local report state again.
            if (!t.isSuccessful()) savePostStatus(new PostStatus(ownerId, postId, 0, 0), null);
            if (callback != null) callback.onResult(t.isSuccessful());
        }));
    }

    /** The verified channels (channel_status 1), as ChannelDto. */
    public static void loadChannels(FeedCallback callback) {
        // On failure the callback gets false with an empty list.
        db().collection(CHANNELS).whereEqualTo("channel_status", 1).get().addOnCompleteListener(t -> {
            ArrayList channels = new ArrayList();
            if (t.isSuccessful()) {
                for (QueryDocumentSnapshot d : t.getResult()) {
                    ChannelDto c = new ChannelDto();
                    c.setUserId(d.getId());
                    c.setChannelName(d.getString("channel_name"));
                    c.setDescription(d.getString("channel_description"));
                    c.setUserName(d.getString("user_name"));
                    c.setProfileUrl(d.getString("user_profile_url"));
                    c.setCoverUrl(d.getString("user_cover_url"));
                    c.setFollowersCount(intValue(d.get("channel_followers_count")));
                    c.setPostCount(intValue(d.get("channel_post_count")));
                    // Kept as the text of the long value; a missing time_stamp becomes "0".
                    c.setTimestamp(String.valueOf(intOrLong(d.get("time_stamp"))));
                    channels.add(c);
                }
            }
            callback.onResult(t.isSuccessful(), channels);
        });
    }

    /** The posts of the channel ownerId, or of every channel when it is null, newest first, as ChannelPostsDto. */
    public static void loadChannelPosts(String ownerId, FeedCallback callback) {
        Query query = db().collection(POSTS);
        // With a null ownerId no owner filter is added.
        if (ownerId != null) query = query.whereEqualTo("user_id", ownerId);
        query.orderBy("time_stamp", Query.Direction.DESCENDING).get().addOnCompleteListener(t -> {
            ArrayList posts = new ArrayList();
            if (t.isSuccessful()) {
                for (QueryDocumentSnapshot d : t.getResult()) {
                    // Documents without channel_name are skipped.
                    if (d.getString("channel_name") == null) continue;
                    ChannelPostsDto p = new ChannelPostsDto();
                    p.setUserId(d.getString("user_id"));
                    p.setPostId(d.getString("post_id"));
                    p.setUserName(d.getString("user_name"));
                    p.setChannelName(d.getString("channel_name"));
                    p.setChannelDescription(d.getString("channel_description"));
                    p.setProfileUrl(d.getString("user_profile_url"));
                    p.setCoverUrl(d.getString("user_cover_url"));
                    p.setDescription(d.getString("post_caption"));
                    p.setLanguages(list(d.get("post_languages")));
                    p.setHashtags(list(d.get("post_tags")));
                    p.setImages(list(d.get("post_images")));
                    p.setVideos(list(d.get("post_videos")));
                    // The stored url texts become Uri objects here.
                    p.setImageUrls(uris(d.get("image_urls")));
                    p.setVideoUrls(uris(d.get("video_urls")));
                    p.setResubmitMessages(list(d.get("resubmit_messages")));
                    p.setLikeCount(intValue(d.get("vote_up")));
                    p.setCommentCount(intValue(d.get("comments_count")));
                    p.setVerificationStatus(intValue(d.get("post_status")));
                    posts.add(p);
                }
            }
            callback.onResult(t.isSuccessful(), posts);
        });
    }

    private static ArrayList list(Object value) {
        // Non-list values give an empty list; a list is copied.
        return value instanceof List ? new ArrayList((List) value) : new ArrayList();
    }

    private static ArrayList uris(Object value) {
        ArrayList uris = new ArrayList();
        for (Object o : list(value)) uris.add(Uri.parse(String.valueOf(o)));
        return uris;
    }

    private static ArrayList texts(ArrayList values) {
        ArrayList texts = new ArrayList();
        // Each element, Uri included, becomes its text, so saved arrays hold plain strings; a null
        // list gives an empty one.
        if (values != null) for (Object o : values) texts.add(String.valueOf(o));
        return texts;
    }

    /** Creates the signed-in user's channel, waiting for verification (channel_status 0). */
    public static void createChannel(String channelName, String userName, SuccessCallback callback) {
        String uid = getCurrentUserId();
        if (uid == null) {
            fail(callback);
            return;
        }
        // Merge keeps fields not named here, such as channel_description; the named ones, counts
        // and status included, are written anew on each call.
        report(db().collection(CHANNELS).document(uid).set(fields(
                "channel_name", channelName,
                "user_name", userName,
                "user_profile_url", getCurrentUserPhotoUrl(),
                "channel_status", 0,
                "channel_followers_count", 0,
                "channel_post_count", 0,
                "time_stamp", System.currentTimeMillis()), SetOptions.merge()), callback);
    }

    /** Stores the post under channel_posts; a new one also counts on its channel. Media lists hold the stored file names and their download Uris. */
    public static void saveChannelPost(ChannelPostsDto post, boolean isNew, SuccessCallback callback) {
        WriteBatch batch = db().batch();
        // time_stamp is parsed from the post id, so the id must be numeric text; otherwise
        // NumberFormatException is thrown before anything is written.
        batch.set(postDoc(post.getUserId(), post.getPostId()), fields(
                "user_id", post.getUserId(),
                "post_id", post.getPostId(),
                "time_stamp", Long.parseLong(post.getPostId()),
                "user_name", post.getUserName(),
                "channel_name", post.getChannelName(),
                "user_profile_url", post.getProfileUrl(),
                "post_caption", post.getDescription(),
                "post_languages", texts(post.getLanguages()),
                "post_images", texts(post.getImages()),
                "post_videos", texts(post.getVideos()),
                "image_urls", texts(post.getImageUrls()),
                "video_urls", texts(post.getVideoUrls()),
                "post_status", 0), SetOptions.merge());
        // Only a new post raises channel_post_count by one; edits leave it. Every save, edits
        // included, sets post_status back to 0.
        if (isNew) {
            batch.set(db().collection(CHANNELS).document(post.getUserId()),
                    fields("channel_post_count", FieldValue.increment(1)), SetOptions.merge());
        }
        report(batch.commit(), callback);
    }

    /** The comments of the post, oldest first, without those the signed-in user reported. */
    public static void loadComments(String postUserId, String postTimestamp, FeedCallback callback) {
        String uid = getCurrentUserId();
        // Oldest first by time_stamp; comments without that field are not returned.
        comments(postUserId, postTimestamp).orderBy("time_stamp").get().addOnCompleteListener(t -> {
            ArrayList items = new ArrayList();
            if (t.isSuccessful()) {
                for (QueryDocumentSnapshot d : t.getResult()) {
                    // Comments whose reported_by holds the signed-in user's id are skipped.
                    if (list(d.get("reported_by")).contains(uid)) continue;
                    List likes = list(d.get("liked_by"));
                    // The like count is the size of liked_by; the document id is passed on as the
                    // comment's timestamp.
                    items.add(new CommentItem(text(d, "user_id"), text(d, "user_name"), text(d, "profile_name"),
                            text(d, "comment_text"), d.getId(), text(d, "reply_user_name"), text(d, "reply_profile_name"),
                            text(d, "reply_text"), text(d, "reply_time_stamp"), likes.size(), likes.contains(uid)));
                }
            }
            callback.onResult(t.isSuccessful(), items);
        });
    }

    private static String text(DocumentSnapshot d, String field) {
        // Missing fields become empty text; numbers become their decimal text.
        return d.get(field) == null ? "" : String.valueOf(d.get(field));
    }

    /** Adds the comment (its timestamp is its id) and counts it on the post. */
    public static void addPostComment(String postUserId, String postTimestamp, CommentItem comment, SuccessCallback callback) {
        WriteBatch batch = db().batch();
        // The timestamp is both the document id and a stored number, so it must be numeric text;
        // writing the same timestamp again replaces that comment.
        batch.set(comments(postUserId, postTimestamp).document(comment.getTimestamp()), fields(
                "user_id", comment.getUserId(),
                "user_name", comment.getUserName(),
                "profile_name", comment.getProfileName(),
                "comment_text", comment.getCommentText(),
                "time_stamp", Long.parseLong(comment.getTimestamp())));
        // The comment and its count change in one batch.
        batch.set(postDoc(postUserId, postTimestamp), fields("comments_count", FieldValue.increment(1)), SetOptions.merge());
        report(batch.commit(), callback);
    }

    /** Sets fields of a comment: its edited text, or its reply. */
    public static void updateComment(String postUserId, String postTimestamp, String commentTimestamp, Map<String, Object> values,
                                     SuccessCallback callback) {
        // update changes only the named fields and fails when the comment document does not exist.
        report(comments(postUserId, postTimestamp).document(commentTimestamp).update(values), callback);
    }

    public static void deleteChannelPost(Context context, ChannelPostsDto post, SuccessCallback callback) {
        WriteBatch batch = db().batch();
        batch.delete(postDoc(post.getUserId(), post.getPostId()));
        // A merge with decrement, in the same batch as the delete.
        batch.set(db().collection(CHANNELS).document(post.getUserId()),
                fields("channel_post_count", FieldValue.increment(-1)), SetOptions.merge());
        report(batch.commit(), callback);
    }

    private static CollectionReference comments(String postUserId, String postTimestamp) {
        return postDoc(postUserId, postTimestamp).collection("comments");
    }

    /** Stores profileName as the profile image of every comment by commentUserId on the post. */
    public static void addComment(Context context, String postUserId, String postTimestamp, String commentUserId,
                                  String profileName, SuccessCallback callback) {
        // Both this and addReplyComment go through setOnComments and differ only in the field
        // written.
        setOnComments(postUserId, postTimestamp, commentUserId, "profile_name", profileName, callback);
    }

    /** Stores profileName as the reply profile image on the comments by commentUserId on the post. */
    public static void addReplyComment(Context context, String postUserId, String postTimestamp, String commentUserId,
                                       String profileName, SuccessCallback callback) {
        setOnComments(postUserId, postTimestamp, commentUserId, "reply_profile_name", profileName, callback);
    }

    private static void setOnComments(String postUserId, String postTimestamp, String commentUserId, String field,
                                      String value, SuccessCallback callback) {
        // Every comment by commentUserId on the post gets the field; with no match the empty batch
        // still commits and reports success.
        comments(postUserId, postTimestamp).whereEqualTo("user_id", commentUserId).get().addOnCompleteListener(t -> {
            if (!t.isSuccessful()) {
                fail(callback);
                return;
            }
            WriteBatch batch = db().batch();
            for (QueryDocumentSnapshot d : t.getResult()) batch.update(d.getReference(), field, value);
            report(batch.commit(), callback);
        });
    }

    /** Records the comment's (already flipped) like by the signed-in user; the result is its like count. */
    public static void updateCommentLike(String postUserId, String postTimestamp, CommentItem comment, CountCallback callback) {
        String uid = getCurrentUserId();
        if (uid == null) {
            callback.onResult(false, 0);
            return;
        }
        DocumentReference doc = comments(postUserId, postTimestamp).document(comment.getTimestamp());
        // The like flag must already hold the new state: true adds the uid to liked_by, false
        // removes it, and arrayUnion keeps it once.
        doc.set(fields("liked_by", comment.isLiked() ? FieldValue.arrayUnion(uid) : FieldValue.arrayRemove(uid)), SetOptions.merge())
                .addOnCompleteListener(t -> doc.get().addOnCompleteListener(d -> {
                    // Read back after the write; success follows the write, and the count is 0
                    // when the read fails.
                    Object likes = d.isSuccessful() ? d.getResult().get("liked_by") : null;
                    int count = likes instanceof List ? ((List) likes).size() : 0;
                    // like_count is written only after a successful write, and that update is not
                    // waited for.
                    if (t.isSuccessful()) doc.update("like_count", count);
                    callback.onResult(t.isSuccessful(), count);
                }));
    }

    public static void reportComment(String commentTimestamp, String postUserId, String postTimestamp, String commentUserId,
                                     String reporterId, SuccessCallback callback) {
        // Merge, so the comment's text stays; arrayUnion keeps each reporter once.
        report(comments(postUserId, postTimestamp).document(commentTimestamp).set(fields(
                "user_id", commentUserId,
                "reported_by", FieldValue.arrayUnion(reporterId)), SetOptions.merge()), callback);
    }
}
