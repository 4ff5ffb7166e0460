package cc.seltavik.com.chefchili.utils;

import android.content.Context;
import android.content.Intent;

import cc.seltavik.com.chefchili.application.GlobalApplication;

import java.io.File;

/**
 * Guards screens that can be reopened straight into a fresh process (after the system killed the
 * app) or after a purchase reset: state is 1 only while the content database that the startup
 * flow sets up is in place. A screen that finds 0 hands over to the startup flow.
 */
public final class SessionGuard {
    public static int state;

    public static void refresh() {
        Context context = GlobalApplication.getInstance();
        state = context != null && new File(context.getFilesDir(), "chefchili.db").exists() ? 1 : 0;
    }

    /**
     * Opens the launcher screen (SplashActivity) in a fresh task, which runs the startup setup
     * again.
     */
    public static void redirectToStartup(Context context) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(intent);
        }
    }
}
