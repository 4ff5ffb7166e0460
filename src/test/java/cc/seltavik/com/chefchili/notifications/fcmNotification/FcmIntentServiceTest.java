/*
 * Drives the cloud-messaging service the way the system would and checks each effect.
 * Content-update data changes the content database and subscribes a topic, a new token subscribes
 * the user's own topic again, topic messages go out by HTTP to a local server, and notification
 * messages are posted. Background work that the service enqueues is captured by the shadowed job
 * scheduler and then handed straight to the matching work service, so each test runs enqueue and
 * handle in that order on the test thread.
 */
package cc.seltavik.com.chefchili.notifications.fcmNotification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.job.JobInfo;
import android.app.job.JobWorkItem;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Looper;


import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.utils.ChannelFirestoreHelper;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.RemoteMessage;
import com.sun.net.httpserver.HttpServer;

import database.SampleContent;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowJobScheduler;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = FcmIntentServiceTest.RecordingJobScheduler.class)
public class FcmIntentServiceTest {

    /** The job scheduler, keeping the work the app enqueues so that the test can run it as the system would. */
    @Implements(className = "android.app.JobSchedulerImpl", isInAndroidSdk = false)
    public static class RecordingJobScheduler extends ShadowJobScheduler.ShadowJobSchedulerImpl {
        /**
         * Static and so shared by every test in the class, with nothing in the shadow resetting
         * it; each test that reads it clears it first, so get(0) is the item enqueued by that
         * test's own call.
         */
        static final List<JobWorkItem> work = new ArrayList<>();

        @Implementation
        @Override
        public int enqueue(JobInfo job, JobWorkItem item) {
            work.add(item);
            // Delegating keeps the stock shadow's behaviour and its return value.
            return super.enqueue(job, item);
        }
    }

    @Test
    public void contentUpdateMessageChangesTheContentDatabaseAndSubscribesTheNextTopic() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        SampleContent.install(context);
        RecordingJobScheduler.work.clear();
        Bundle extras = new Bundle();
        // The update travels as a JSON string under gcmdata: dataquery holds the SQL to run and
        // topic_ready the topic to join.
        extras.putString("gcmdata", new JSONObject().put("dataquery", "UPDATE recipes SET name = 'Lemon Cake' WHERE id = 7;")
                .put("topic_ready", "content_v2").toString());
        Robolectric.setupService(FcmIntentService.class).onMessageReceived(new RemoteMessage(extras));

        // The message is expected to enqueue exactly one work item, whose intent is then run by
        // the update service directly on this thread.
        assertEquals(1, RecordingJobScheduler.work.size());
        Robolectric.setupService(FcmUpdateDbIntentService.class).onHandleWork(RecordingJobScheduler.work.get(0).getIntent());
        // Reads the row back from the file the service changed; try-with-resources closes the
        // cursor and the database even if the assertion fails.
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(new File(context.getFilesDir(), "chefchili.db").getPath(), null, SQLiteDatabase.OPEN_READONLY);
             Cursor cursor = db.rawQuery("SELECT name FROM recipes WHERE id = 7", null)) {
            cursor.moveToFirst();
            assertEquals("Lemon Cake", cursor.getString(0));
        }
        assertTrue(subscribedTopics().contains("content_v2"));
    }

    @Test
    public void newTokenSubscribesTheUsersTopicAgain() throws Exception {
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("cook@example.com", "secret12");
        // Runs the queued main-thread work so that the new account is the current user before the
        // token arrives.
        shadowOf(Looper.getMainLooper()).idle();
        RecordingJobScheduler.work.clear();
        Robolectric.setupService(FcmIntentService.class).onNewToken("token-2");

        // The token change enqueues registration work, and running it should subscribe a topic
        // named after the user id.
        Robolectric.setupService(FcmRegistrationIntentService.class).onHandleWork(RecordingJobScheduler.work.get(0).getIntent());
        assertTrue(subscribedTopics().contains(ChannelFirestoreHelper.getCurrentUserId()));
    }

    @Test
    public void topicMessageIsPostedToTheSetAddressAndAFailedAnswerIsLogged() throws Exception {
        BlockingQueue<String[]> received = new ArrayBlockingQueue<>(2);
        // Kept in an array so that the server thread reads the code set later: 200 for the first
        // send, 500 for the second.
        int[] answer = {200};
        HttpServer server = sendAddress(received, answer);
        PrintStream out = System.out;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        try {
            SharedPreferences prefs = GlobalApplication.getPreferences(RuntimeEnvironment.getApplication());
            prefs.edit().putString("sp_cloud_messaging_key", "key-1").commit();

            FcmIntentService.sendFcmTopicMessageAsync("Post Like Comment Reply", "Like Post@Ann", "owner1", prefs);
            // The send runs off the test thread, so the test waits up to ten seconds for the
            // server to record it; the entry holds the path, the Authorization header and the
            // body, in that order.
            String[] request = received.poll(10, TimeUnit.SECONDS);
            assertEquals("/v1/projects/test/messages:send", request[0]);
            // The bearer token is the value stored under sp_cloud_messaging_key.
            assertEquals("Bearer key-1", request[1]);
            JSONObject message = new JSONObject(request[2]).getJSONObject("message");
            assertEquals("owner1", message.getString("topic"));
            assertEquals("Post Like Comment Reply", message.getJSONObject("data").getString("title"));
            assertEquals("Like Post@Ann", message.getJSONObject("data").getString("body"));

            answer[0] = 500;
            // Standard output is redirected only now so the log holds just the failing send, and
            // autoflush makes each printed line visible at once.
            System.setOut(new PrintStream(log, true));
            FcmIntentService.sendFcmTopicMessageAsync("Follower", "Follower@Ann", "owner1", prefs);
            received.poll(10, TimeUnit.SECONDS);
            // Polls up to 50 times at 100 ms, about five seconds, because the error line is
            // printed by the background send only after the answer arrives.
            for (int i = 0; i < 50 && !log.toString().contains("Notification Error code:500"); i++) {
                Thread.sleep(100);
            }
        } finally {
            // Restored in finally so that a failed assertion does not leave later tests writing
            // into the captured stream or the port still bound.
            System.setOut(out);
            server.stop(0);
        }
        assertTrue(log.toString().contains("Notification Error code:500"));
    }

    /**
     * A server on this machine that the app's send address (sp_fcm_send_url) points at: it keeps each
     * request's path, Authorization header and body, and answers with the code in answer[0].
     */
    public static HttpServer sendAddress(BlockingQueue<String[]> received, int[] answer) throws IOException {
        // Port 0 lets the system pick a free port, which is read back below to build the send
        // address.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            received.add(new String[]{exchange.getRequestURI().getPath(), exchange.getRequestHeaders().getFirst("Authorization"),
                    new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)});
            // A length of -1 sends the status code with no response body.
            exchange.sendResponseHeaders(answer[0], -1);
            exchange.close();
        });
        server.start();
        GlobalApplication.getPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("sp_fcm_send_url", "http://127.0.0.1:" + server.getAddress().getPort() + "/v1/projects/test/messages:send").commit();
        return server;
    }

    private static Collection<String> subscribedTopics() throws Exception {
        // Reads the private topics field of the messaging instance by reflection; the cast is
        // unchecked, and the field must exist in the class the test runs against.
        Field topics = FirebaseMessaging.class.getDeclaredField("topics");
        topics.setAccessible(true);
        return (Collection<String>) topics.get(FirebaseMessaging.getInstance());
    }

    @Test
    public void verificationMessageBecomesNotificationAndItsIdIsSaved() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        FirebaseAuth.getInstance().signInAnonymously();
        shadowOf(Looper.getMainLooper()).idle();

        Bundle extras = new Bundle();
        extras.putString("title", "Channel Verification Status");
        // The dollar-separated body carries the channel name and reason codes, and the expected
        // text below shows the sentence they are turned into.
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
        // Waits up to about five seconds for user.db and its notification_ids table to hold a row.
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

    @Test
    public void aDataOnlyEntityMessageIsShownAndOneWithoutKnownKeysIsLeft() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Grants POST_NOTIFICATIONS so that posting is allowed.
        shadowOf((Application) context).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        FcmIntentService service = Robolectric.setupService(FcmIntentService.class);
        Bundle entity = new Bundle();
        entity.putString("newentity", "7");
        entity.putString("body", "New cake recipes are in");
        Bundle unknown = new Bundle();
        unknown.putString("campaign", "winter");

        service.onMessageReceived(new RemoteMessage(entity));
        service.onMessageReceived(new RemoteMessage(unknown));

        List<Notification> posted = shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        // Only the newentity message is posted, with its body as the text; the message that
        // carries just an unknown campaign key posts nothing.
        assertEquals(1, posted.size());
        assertEquals("New cake recipes are in", posted.get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }
}
