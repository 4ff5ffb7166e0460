package cc.seltavik.com.chefchili.notifications.fcmNotification;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Looper;


import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FcmIntentServiceTest {

    @Test
    public void verificationMessageBecomesNotificationAndItsIdIsSaved() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        FirebaseAuth.getInstance().signInAnonymously();
        shadowOf(Looper.getMainLooper()).idle();

        Bundle extras = new Bundle();
        extras.putString("title", "Channel Verification Status");
        extras.putString("body", "x$Salad Mania$Has not been verified$Images Invalid$Edit Resubmit");
        FcmIntentService service = Robolectric.setupService(FcmIntentService.class);
        service.onMessageReceived(new RemoteMessage(extras));

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> posted = shadowOf(manager).getAllNotifications();
        assertEquals(1, posted.size());
        String text = posted.get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString();
        assertEquals("Your food channel 'Salad Mania' has not been verified for these reasons, an image is not suitable. Edit and post it again.", text);

        // The record is saved off the calling thread under the notification's number, 1.
        File userDb = new File(context.getFilesDir(), "user.db");
        int savedId = -1;
        for (int i = 0; i < 50 && savedId < 0; i++) {
            Thread.sleep(100);
            if (userDb.exists()) {
                try (SQLiteDatabase db = SQLiteDatabase.openDatabase(userDb.getPath(), null, SQLiteDatabase.OPEN_READONLY);
                     Cursor cursor = db.rawQuery("SELECT id FROM notification_ids", null)) {
                    if (cursor.moveToFirst()) {
                        savedId = cursor.getInt(0);
                    }
                } catch (RuntimeException notYetCreated) {
                    // the table appears once Room has opened the database
                }
            }
        }
        assertEquals(1, savedId);
    }
}
