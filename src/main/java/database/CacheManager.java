package database;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps lists read from the content database (AppDatabase) in memory, so that screens do not
 * query the same rows again. Emptied whenever the content file or its language changes.
 */
public class CacheManager {
    private static CacheManager instance;

    private final Map<String, Object> cache = new HashMap<>();

    private CacheManager() {
    }

    public static synchronized CacheManager getInstance(Context context) {
        if (instance == null) {
            instance = new CacheManager();
        }
        return instance;
    }

    /** Drops the manager with everything it holds. */
    public static synchronized void resetInstance() {
        if (instance != null) {
            instance.clearCache();
            instance = null;
        }
    }

    public synchronized Object get(String key) {
        return cache.get(key);
    }

    public synchronized void put(String key, Object value) {
        cache.put(key, value);
    }

    public synchronized void clearCache() {
        cache.clear();
    }

    /** Closes the content database file, e.g. before a new one is unzipped over it. */
    public void closeDatabase() {
        AppDatabase.resetInstance();
    }

    /** Forgets the cached lists and the open content file. */
    public void resetState() {
        clearCache();
        closeDatabase();
    }
}
