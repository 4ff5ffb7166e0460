/*
 * Counts the app's started activities through the application's lifecycle callbacks and calls the
 * listener only when the count moves from 0 to 1 or from 1 to 0. The constructor registers the
 * observer itself; the remaining callbacks do nothing.
 */
package cc.seltavik.com.chefchili.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

/**
 * Tells a listener when the app as a whole comes to the foreground (its first activity starts)
 * or goes to the background (its last started activity stops).
 */
public class AppForegroundObserver implements Application.ActivityLifecycleCallbacks {

    public interface Listener {
        void onForegroundChanged(boolean isForeground);
    }

    private final Listener listener;
    /**
     * Activities between onStart and onStop. Example: A starts (1, foreground), A opens B and B
     * starts (2), A stops (1), B stops (0, background).
     */
    private int startedActivities;

    public AppForegroundObserver(Context context, Listener listener) {
        // The context's application context must be an Application, since it is cast before
        // registering.
        this.listener = listener;
        ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(this);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Post-increment: the listener fires only for the start that finds the count at 0.
        if (startedActivities++ == 0) {
            listener.onForegroundChanged(true);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // The guard keeps the count from going below 0 when a stop arrives for an activity that
        // started before registration.
        if (startedActivities > 0 && --startedActivities == 0) {
            listener.onForegroundChanged(false);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
