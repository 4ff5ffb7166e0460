/*
 * Robolectric tests that install the sample content database, grant the notification permission,
 * run RecipeOfDayNotifier.showRecipeOfDayNotification and then read the posted notification back
 * from the shadow NotificationManager under id 12685. The first test compares the title with the
 * database's recipe of the day and checks that tapping opens SplashActivity with the recipe
 * attached. The second rewrites the stored message template to check that a segment containing a
 * dollar sign reaches the text unchanged.
 */
package app.feeds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;

import cc.seltavik.com.chefchili.activity.SplashActivity;
import cc.seltavik.com.chefchili.utils.AppUtils;

import database.AppDatabase;
import database.SampleContent;

import model.RecipeOfDay;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


@RunWith(RobolectricTestRunner.class)
public class RecipeOfDayNotifierTest {

    @Test
    public void postsTheRecipeOfTheDayOpeningTheSplash() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the content database as the content pack installs it
        SampleContent.install(app);
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        // The expected recipe is read from the database itself, so the title check does not depend
        // on which sample row is the recipe of the day.
        RecipeOfDay recipe = AppDatabase.getInstance(app).getRecipeOfTheDay();
        assertNotNull(recipe);

        new RecipeOfDayNotifier(app).showRecipeOfDayNotification();

        // The notification is looked up under id 12685; a lookup that finds nothing fails on the
        // next lines.
        Notification notification = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(12685);
        // The expected title is the stored name passed through AppUtils.capitalizeWords with a
        // space separator.
        assertEquals(AppUtils.capitalizeWords(recipe.getName(), " "), shadowOf(notification).getContentTitle().toString());
        assertTrue(shadowOf(notification).getContentText().length() > 0);
        // getSavedIntent recovers the Intent wrapped in the PendingIntent that a tap fires.
        Intent opened = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(SplashActivity.class.getName(), opened.getComponent().getClassName());
        // The false default means a missing extra fails the check instead of passing.
        assertTrue(opened.getBooleanExtra("intentFromRecipeOfTheDay", false));
        assertNotNull(opened.getParcelableExtra("recipe_from_parcelable"));
    }

    @Test
    public void aSegmentWithADollarSignIsShownAsItIs() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SampleContent.install(app);
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        // Opens the installed chefchili.db directly; the UPDATE has no WHERE clause, so it
        // rewrites every recipe_of_day row.
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(new File(app.getFilesDir(), "chefchili.db").getPath(), null, SQLiteDatabase.OPEN_READWRITE)) {
            // 'only $5' holds no '|' delimiter, so it is the single segment that fills @taste, and
            // the expected ending ' for only $5' requires the '$' to appear literally.
            db.execSQL("UPDATE recipe_of_day SET type = 'taste', message = '@name for @taste', segments = 'only $5', delimiter = '|'");
        }

        new RecipeOfDayNotifier(app).showRecipeOfDayNotification();

        Notification notification = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(12685);
        assertTrue(shadowOf(notification).getContentText().toString().endsWith(" for only $5"));
    }
}
