package cc.seltavik.com.chefchili.application;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.room.Room;

import com.seltavik.cc.cakesNConfectioneries.R;

import app.dao.ChefChiliDao;
import app.dao.FollowedChannelDao;
import app.dao.PostStatusDao;
import app.dao.UserDatabase;
import cc.seltavik.com.chefchili.utils.AppUtils;
import model.FollowedChannel;
import model.NotificationId;
import model.RecipeItem;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The app's Application: the preferences and the flags and folders read from them, the
 * process-wide sync flags and caches, and the user database (filesDir/user.db) with its DAOs.
 */
public class GlobalApplication extends Application {
    private static GlobalApplication instance;
    private UserDatabase userDatabase;
    private static final Map<Integer, Object> recipeCache = new HashMap<>();
    private static final Map<String, Object> channelCache = new HashMap<>();

    public static boolean adsInitStarted;
    public static boolean crossAppSynced;
    public static boolean crossAppSyncRunning;
    public static boolean edubankSynced;
    public static boolean heightWeightSynced;
    public static boolean loadOnBackground;
    public static boolean showUnapprovedMedia;
    public static boolean userRegistered;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        com.google.firebase.FirebaseApp.initializeApp(this);
        app.feeds.RecipeOfDayReceiver.schedule(this);
    }

    public static GlobalApplication getInstance() {
        return instance;
    }

    public static com.google.firebase.storage.FirebaseStorage getFirebaseStorage() {
        return com.google.firebase.storage.FirebaseStorage.getInstance();
    }

    /** The root of the app's Firebase Storage. */
    public com.google.firebase.storage.StorageReference getStorageReference() {
        return getFirebaseStorage().getReference();
    }

    public static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    /** The user database, filesDir/user.db, opened on first use. */
    private static UserDatabase getUserDatabase() {
        synchronized (instance) {
            if (instance.userDatabase == null) {
                instance.userDatabase = Room.databaseBuilder(instance, UserDatabase.class,
                        new File(instance.getFilesDir(), "user.db").getAbsolutePath()).build();
            }
            return instance.userDatabase;
        }
    }

    public static ChefChiliDao getDao() {
        return getUserDatabase().chefChiliDao();
    }

    public static PostStatusDao getPostStatusDao() {
        return getUserDatabase().postStatusDao();
    }

    public static FollowedChannelDao getFollowedChannelStore() {
        return getUserDatabase().followedChannelDao();
    }

    public List<FollowedChannel> getFollowedChannels() {
        return getFollowedChannelStore().getAll();
    }

    public void saveNotificationRecord(NotificationId notificationId) {
        getUserDatabase().notificationIdDao().insert(notificationId);
    }

    /** Stores the recipe's favourite and edubank flags; runs off the main thread. */
    public void updateRecipeFavourite(int recipeId, boolean favourite, boolean edubankTapped) {
        ChefChiliDao dao = getDao();
        if (dao.existsById(recipeId)) {
            dao.updateFlags(recipeId, favourite, edubankTapped);
        } else {
            RecipeItem item = new RecipeItem();
            item.setId(recipeId);
            item.setFavourite(favourite);
            item.setEdubankTapped(edubankTapped);
            dao.insertFavorite(item);
        }
    }

    public boolean isDarkTheme() {
        return AppUtils.getThemeMode(this) == 2;
    }

    public static boolean isPremiumUser(SharedPreferences prefs) {
        return prefs.getBoolean("sp_premium_purchased", false);
    }

    public static void setPremiumPurchased(SharedPreferences.Editor editor, boolean purchased) {
        editor.putBoolean("sp_premium_purchased", purchased).apply();
    }

    public static boolean isAdFree(SharedPreferences prefs) {
        return prefs.getBoolean("sp_remove_ads_purchased", false);
    }

    public static void setRemoveAdsPurchased(SharedPreferences.Editor editor, boolean purchased) {
        editor.putBoolean("sp_remove_ads_purchased", purchased).apply();
    }

    public static String getFoodPreference(SharedPreferences prefs) {
        return prefs.getString("sp_food_preference", "foodPrefAll");
    }

    public static void setFoodPreference(SharedPreferences prefs, String foodPreference) {
        prefs.edit().putString("sp_food_preference", foodPreference).apply();
    }

    public static boolean hasBeefPreference(SharedPreferences prefs) {
        return prefs.getBoolean("sp_other_beef_check", false);
    }

    public static boolean hasPorkPreference(SharedPreferences prefs) {
        return prefs.getBoolean("sp_other_pork_check", false);
    }

    public static void setShowAllCuisines(SharedPreferences prefs, boolean showAll) {
        prefs.edit().putBoolean("sp_show_all_cuisines", showAll).apply();
    }

    public static void setShowAllAllergies(SharedPreferences prefs, boolean showAll) {
        prefs.edit().putBoolean("sp_show_all_allergies", showAll).apply();
    }

    public static void setSelectedDiet(SharedPreferences prefs, int diet) {
        prefs.edit().putInt("sp_selected_diet", diet).apply();
    }

    /** The key of the chosen app language in the language list. */
    public static String getSelectedLanguage(SharedPreferences prefs) {
        return prefs.getString("sp_selected_app_language", "english");
    }

    /** Whether the search box keeps its hint hidden after the keyboard closes. */
    public static boolean shouldKeepSearchFocus(SharedPreferences prefs) {
        return prefs.getBoolean("sp_keep_search_focus", false);
    }

    public static String getCrossAppKey(SharedPreferences prefs) {
        return prefs.getString("sp_cross_app_api_key", "");
    }

    public static boolean isKetoEnabled(Context context) {
        return context.getResources().getBoolean(R.bool.ketoApplied);
    }

    public static String getExternalDirPath(Context context) {
        return getPreferences(context).getString("sp_external_dir_path", "");
    }

    public static void setExternalDirPath(Context context, String path) {
        getPreferences(context).edit().putString("sp_external_dir_path", path).apply();
    }

    /**
     * The canonical folder of the offline recipe images, ending in a separator, below the chosen
     * external dir (or filesDir while none is chosen).
     */
    public static String getImageFolderPath(Context context) {
        String external = getExternalDirPath(context);
        return folder(external.isEmpty() ? context.getFilesDir() : new File(external), "images");
    }

    /** The canonical folder of the channel photos and videos, ending in a separator. */
    public static String getMediaStoragePath(Context context) {
        return folder(context.getFilesDir(), "channel_media");
    }

    private static String folder(File parent, String name) {
        File dir = new File(parent, name);
        dir.mkdirs();
        try {
            return dir.getCanonicalPath() + File.separator;
        } catch (IOException e) {
            return dir.getAbsolutePath() + File.separator;
        }
    }

    public static String getImageBaseUrl(Context context) {
        return "https://media-storage-host.example/app_media_bucket/";
    }

    public static Map<Integer, Object> getRecipeCache() {
        return recipeCache;
    }

    public static Map<String, Object> getChannelCache() {
        return channelCache;
    }

    public static void clearCachedData() {
        recipeCache.clear();
        channelCache.clear();
    }

    /** After the content language changed: cached recipes are in the old language. */
    public static void refreshAppState() {
        recipeCache.clear();
    }

    /** After the home filter changed: cached recipe lists follow the old categories. */
    public static void refreshCategoryData() {
        recipeCache.clear();
    }

    /** A guest syncs nothing from the cloud and owns no channel. */
    public static void onGuestLogin() {
        userRegistered = false;
        edubankSynced = true;
        heightWeightSynced = true;
    }

    /** After a purchase the app restarts its session: ads and cross-app data load again. */
    public static void resetState() {
        adsInitStarted = false;
        crossAppSynced = false;
        crossAppSyncRunning = false;
        clearCachedData();
    }

    /** On logout every per-user flag and cache starts over. */
    public static void resetGlobalKeys() {
        resetState();
        edubankSynced = false;
        heightWeightSynced = false;
        userRegistered = false;
        showUnapprovedMedia = false;
        loadOnBackground = false;
    }
}
