/*
 * Tests the splash start-up path. Before each test, the sample content database is installed and
 * currentAppVersion is stored as 1. The test then launches SplashActivity and polls until it
 * starts the next activity, which must be HomeActivity. The first test also checks that user.db
 * was copied from the asset and that show_course was set. The second test checks that a signed-in
 * user after a language change still reaches home.
 */
package app.feeds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import cc.seltavik.com.chefchili.activity.HomeActivity;
import cc.seltavik.com.chefchili.activity.SplashActivity;
import cc.seltavik.com.chefchili.application.GlobalApplication;


import database.SampleContent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;

@RunWith(RobolectricTestRunner.class)
public class DatabaseSetupTaskTest {
    private Application app;
    private SharedPreferences prefs;

    @Before
    public void installedContentDatabase() throws Exception {
        app = RuntimeEnvironment.getApplication();
        SampleContent.install(app);
        prefs = GlobalApplication.getPreferences(app);
        prefs.edit().putInt("currentAppVersion", 1).apply();
    }

    /**
     * Polls up to 500 rounds of 20 ms; if no activity starts, it returns null, and the caller's
     * getComponent() call then fails the test.
     */
    private Intent startedAfterSplash() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = null;
        for (int i = 0; i < 500 && next == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(splash).getNextStartedActivity();
            Thread.sleep(20);
        }
        return next;
    }

    @Test
    public void copiesTheShippedUserDatabaseAndFinishes() throws Exception {
        Intent next = startedAfterSplash();

        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        File userDb = new File(app.getFilesDir(), "user.db");
        try (InputStream shipped = app.getAssets().open("user.db")) {
            // Compares only the byte length of the copy with the shipped asset, not its contents.
            assertEquals(shipped.readAllBytes().length, userDb.length());
        }
        // Read with a default of false, so the test passes only if the setup actually wrote true.
        assertTrue(prefs.getBoolean("show_course", false));
    }

    @Test
    public void signedInLanguageChangeWithoutHomeFilterStillFinishes() throws Exception {
        // Sets both the signed-in flag and the post-language-change flag; the only expectation is
        // that start-up still ends at HomeActivity.
        prefs.edit().putBoolean("is_firebase_login", true).putBoolean("is_post_language_change_call", true).apply();

        Intent next = startedAfterSplash();

        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
    }
}
