/*
 * Checks that starting the application leaves exactly one repeating alarm with a one-day interval
 * aimed at RecipeOfDayReceiver. It then checks that firing that alarm and draining the main looper
 * posts the recipe-of-the-day notification under id 12685. The test never schedules the alarm
 * itself; it relies on the Application started by Robolectric having done so.
 */
package app.feeds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Application;
import android.app.NotificationManager;
import android.os.Looper;

import database.SampleContent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
public class RecipeOfDayReceiverTest {

    @Test
    public void appStartSetsTheDailyAlarmWhichPostsTheRecipeOfTheDay() throws Exception {
        // the Application has started, as at each start of the app
        Application app = RuntimeEnvironment.getApplication();
        SampleContent.install(app);
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));
        // Exactly one alarm: scheduling twice at start would make this 2.
        assertEquals(1, alarms.getScheduledAlarms().size());
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getScheduledAlarms().get(0);
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
        assertEquals(RecipeOfDayReceiver.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());

        alarms.fireAlarm(alarm);
        // Idling the main looper runs whatever the fired broadcast queued there before the
        // notification is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(shadowOf(app.getSystemService(NotificationManager.class)).getNotification(12685));
    }
}
