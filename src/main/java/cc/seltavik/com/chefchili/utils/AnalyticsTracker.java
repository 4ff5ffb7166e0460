package cc.seltavik.com.chefchili.utils;

import android.content.Context;
import android.util.Log;

/**
 * The app's usage-event log: events with a category, an action and a label, single actions, and
 * screen views. Each is written to the device log under the "AnalyticsTracker" tag.
 */
public class AnalyticsTracker {

    private static final String TAG = "AnalyticsTracker";
    private static AnalyticsTracker instance;
    private final String appPackage;

    private AnalyticsTracker(Context context) {
        appPackage = context.getApplicationContext() != null ? context.getApplicationContext().getPackageName() : context.getPackageName();
    }

    public static synchronized AnalyticsTracker getInstance(Context context) {
        if (instance == null) {
            instance = new AnalyticsTracker(context);
        }
        return instance;
    }

    public void logEvent(String category, String action, String label) {
        Log.i(TAG, appPackage + " event: " + category + " | " + action + " | " + label);
    }

    public void logEvent(String action) {
        Log.i(TAG, appPackage + " action: " + action);
    }

    public void logScreenView(String screenName) {
        Log.i(TAG, appPackage + " screen: " + screenName);
    }
}
