/*
 * Receives push messages from Firebase Cloud Messaging and turns them into localized system
 * notifications. It also offers static helpers that publish a topic message with an HTTP POST and
 * that subscribe to or unsubscribe from topics. onMessageReceived takes a title and body from the
 * notification payload or the data map, then routes on the title: five titles build localized text
 * from the body for a signed-in user, "Global" shows the body as it is, and a message with no
 * title goes either to an entity notification or to a JSON "gcmdata" payload. The gcmdata fields
 * are copied into instance fields that showRemoteNotification reads afterwards, so that order of
 * calls is required. prefs and prefsEditor are set at the start of onMessageReceived, and the show
 * methods use them to keep a running notification number and the repost flags.
 */
package cc.seltavik.com.chefchili.notifications.fcmNotification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;

import androidx.core.app.JobIntentService;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import model.NotificationId;

import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.utils.AccessTokenProvider;
import cc.seltavik.com.chefchili.utils.AppUtils;
import cc.seltavik.com.chefchili.utils.ChannelFirestoreHelper;

import com.seltavik.cc.cakesNConfectioneries.R;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A FirebaseMessagingService, so the platform calls onMessageReceived for each incoming message
 * and onNewToken when the registration token changes. The per-message instance fields below hold
 * state that passes from one method to the next within a single call.
 */
public class FcmIntentService extends FirebaseMessagingService {

    /**
     * Kept as text and turned into the notify id with Integer.parseInt, so it must hold a decimal
     * int. showRemoteNotification and showEntityNotification both post under this one id, so each
     * posting replaces whatever was last shown under it, unlike the counter-based ids that
     * showNotification and showApprovalNotification use.
     */
    private String notificationId = "310";
    /**
     * Set from the "message" key of a gcmdata payload and read by showRemoteNotification as the
     * title and text. The gcmdata branch resets it to "" before each parse.
     */
    private String message;
    /**
     * Set from the "image" key of a gcmdata payload. When it is not blank, showRemoteNotification
     * downloads it and switches to the big-picture layout. It is also passed to the update job as
     * "imageName".
     */
    private String imageUrl;
    /**
     * Holds the bitmap decoded in showRemoteNotification. It stays null when decoding fails or no
     * image is given.
     */
    private Bitmap largeIcon;
    /**
     * Fetched again from the system service in each show method, sometimes twice, so no method
     * depends on another one having set it first.
     */
    private NotificationManager notificationManager;
    /**
     * Assigned at the start of every onMessageReceived call. Each show method reads or writes
     * preferences through prefs and prefsEditor, so they must not be called before that
     * assignment.
     */
    private SharedPreferences prefs;
    private SharedPreferences.Editor prefsEditor;
    /**
     * Filled from the gcmdata JSON. Unlike message, imageUrl and dataQuery, these are not reset
     * before each parse, so a key missing from a later payload leaves the value from an earlier
     * message in place. tableName is only replaced by a non-blank value.
     */
    private String packageName = "",tableName = "", dataQuery = "", topicReady = "";
    /**
     * The gcmdata "entity" value. When it is non-empty, showRemoteNotification opens an entity
     * intent, or passes it as an extra to another app's launch intent.
     */
    private String entity;

    /**
     * Posts one topic message to sendUrl with a bearer token from AccessTokenProvider. It blocks
     * on the network, so sendFcmTopicMessageAsync calls it from a new thread. Any exception is
     * printed and swallowed, so callers get no signal of failure beyond the printed result line.
     */
    private static void sendFcmTopicMessage(String topic, String title, String body, String sendUrl) {
        try {
            AccessTokenProvider tokenProvider = new AccessTokenProvider();
            // A fresh provider and token are obtained on every send. The printout only notes a
            // null token; the request is still sent.
            String accessKey = tokenProvider.getAccessToken();
            System.out.println("Sending notification for topic: [" + topic + "] " + (accessKey == null ? " accessKey is null" : ""));
            URL url = new URL(sendUrl);
            // instrument wraps the connection so Firebase Performance Monitoring can record the
            // request. The cast keeps the HttpURLConnection API available.
            HttpURLConnection conn = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Authorization", "Bearer " + accessKey);
            conn.setRequestProperty("Content-Type", "application/json");
            // Needed before getOutputStream, which is how the JSON body below is written into the
            // POST.
            conn.setDoOutput(true);

            // The body nests as {"message":{"topic":T,"data":{"title":A,"body":B}}}. For example,
            // topic "news" with title "Hi" and body "New post" yields
            // {"message":{"topic":"news","data":{"title":"Hi","body":"New post"}}}. Because title
            // and body go under "data" and not under "notification", receivers get a data message,
            // and onMessageReceived reads them from the data map.
            JSONObject notificationBody = new JSONObject();
            JSONObject data = new JSONObject();
            data.put("title", title);
            data.put("body", body);

            JSONObject jsonData = new JSONObject();

            jsonData.put("topic", topic);
            jsonData.put("data", data);
            notificationBody.put("message", jsonData);

            OutputStream os = conn.getOutputStream();
            // Writing to the output stream is what commits the request. The stream is closed
            // before the status is read.
            os.write(notificationBody.toString().getBytes());
            os.flush();
            os.close();

            // getResponseCode sends the request if needed and blocks until the status arrives.
            // Only 200 counts as success; any other code, including other 2xx codes, is reported
            // as an error.
            int responseCode = conn.getResponseCode();
            String result;

            if (responseCode == HttpURLConnection.HTTP_OK) {
                result = "Notification Success";
            } else {
                // The second getResponseCode call returns the status already read, so no second
                // request is made.
                result = "Notification Error code:" + conn.getResponseCode() + " error:" + conn.getResponseMessage();
            }
            System.out.println(result);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hands the record to the application singleton. showApprovalNotification calls this on a
     * worker thread, so the save runs off the thread that posts the notification.
     */
    private static void storeNotificationRecord(NotificationId notificationRecord) {
        GlobalApplication.getInstance().saveNotificationRecord(notificationRecord);
    }

    /**
     * Completion callback for subscribeToTopic. Only failures are printed.
     */
    private static void logSubscribeResult(Task<Void> task) {
        if (!task.isSuccessful()) {
            System.out.println("subscribeTopic : " + task.getException());
        }
    }

    /**
     * Completion callback for unsubscribeFromTopic. It prints the topic on success and the
     * exception on failure.
     */
    private static void logUnsubscribeResult(String topic, Task<Void> task) {
        if (task.isSuccessful()) {
            System.out.println("UnsubscribeTopic : " + topic);
        } else {
            System.out.println("UnsubscribeTopic : " + task.getException());
        }
    }

    /**
     * The parameters arrive as (title, body, topic) but are passed on as (topic, title, body), so
     * callers must keep this order. The send URL is taken from the "sp_fcm_send_url" preference,
     * falling back to the fcm_send_url string resource when the key is absent. Each call starts
     * its own unpooled thread and returns at once.
     */
    public static void sendFcmTopicMessageAsync(String title , String body , String topic , SharedPreferences prefs) {
        new Thread(() -> {
            sendFcmTopicMessage(topic,title,body,prefs.getString("sp_fcm_send_url", GlobalApplication.getInstance().getString(R.string.fcm_send_url)));
        }).start();
    }

    /**
     * Shows a plain text notification with a new id taken from the "notification_number" counter,
     * so earlier notifications from this method stay visible. imageUrl is only shown as sub text
     * and is not downloaded here; callers in this class pass "" for it and for the title.
     */
    private void showNotification(String title, String body, String imageUrl) {
        Intent intent = AppUtils.createSplashIntent(FcmIntentService.this,0);

        // Together with CLEAR_TOP, CLEAR_TASK makes the tap start the splash screen in a fresh
        // task instead of on top of existing activities, as long as the intent from AppUtils
        // carries FLAG_ACTIVITY_NEW_TASK, which CLEAR_TASK needs.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Every PendingIntent in this class uses request code 0, and extras do not tell
        // PendingIntents apart. When two target the same activity, what happens to the earlier one
        // is decided by the flags from AppUtils.getPendingIntentFlags.
        PendingIntent pendingIntent = PendingIntent.getActivity(FcmIntentService.this, 0 /* Request code */, intent,
                AppUtils.getPendingIntentFlags());

        // Setting ringtone
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        notificationManager = (NotificationManager) getApplicationContext().getSystemService(getApplicationContext().NOTIFICATION_SERVICE);

        // Creating notification channel for android above oreo
        if (AppUtils.isOreoOrHigher()) {

            // Creating a channel that already exists with the same id does not duplicate it, so
            // this can run on every notification. The importance is fixed when the channel is
            // first created, and later calls do not change it.
            NotificationChannel channel = new NotificationChannel("chefchili_app_notifications",getResources().getString(R.string.app_name)+ " App Notifications", android.app.NotificationManager.IMPORTANCE_DEFAULT);
            // Configure the notification channel.

            channel.setDescription("General app Notifications");

            channel.enableLights(true);
            channel.setLightColor(ContextCompat.getColor(getApplicationContext(),R.color.headerColor));
            channel.enableVibration(true);
            notificationManager.createNotificationChannel(channel);

        }

       // The channel id passed here has to match the one created above, or newer Android versions
       // will not show the notification.
       NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(getApplicationContext(),"chefchili_app_notifications")

                .setSmallIcon(AppUtils.getNotificationIcon())
                .setTicker(getResources().getString(R.string.app_name))
               .setWhen(0)
                .setAutoCancel(true)
                .setContentText(body)
                .setSubText(imageUrl)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(body).setBigContentTitle(title))
                .setColor(ContextCompat.getColor(getApplicationContext(),R.color.headerColor))
                .setContentIntent(pendingIntent)
                .setSound(defaultSoundUri);
        // Built before the counter is read. The counter value only becomes the notify id and is
        // not part of the notification's content.
        Notification notification = notificationBuilder.build();


        // Example: with 4 stored, this notification gets id 5 and 5 is written back, so the next
        // one gets 6. Because the id is new each time, the notification does not replace the
        // previous one.
        int notificationNumber = prefs.getInt("notification_number",0)+1;
        notificationManager = (NotificationManager) getApplicationContext().getSystemService(getApplicationContext().NOTIFICATION_SERVICE);
        // Assigning, not OR-ing, replaces any flags the builder set with FLAG_AUTO_CANCEL alone,
        // so tapping dismisses it.
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        notificationManager.notify(notificationNumber,notification);

        // apply writes to disk in the background. The in-memory value is updated at once, so the
        // next read of "notification_number" sees the new count.
        prefsEditor.putInt("notification_number",notificationNumber).apply();

    }

    /**
     * Like showNotification, but the tap intent carries "intentForChannel", the title shown is the
     * app name (the title argument is not displayed), and when showRepostButton is true the
     * notification id is saved as a NotificationId record. It shares the "notification_number"
     * counter with showNotification, so ids from both never collide within one counter run.
     */
    private void showApprovalNotification(String title, String body, boolean showRepostButton) {
        Intent intent = AppUtils.createSplashIntent(FcmIntentService.this,0);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // With "sp_intent_for_channel_shown" reset to false below, this extra lets the launched
        // screen know that a channel status notification is waiting to be handled.
        intent.putExtra("intentForChannel",true);

        prefsEditor.putBoolean("sp_intent_for_channel_shown",false).apply();

        // Request code 0 is shared with the other show methods; see the note on the PendingIntent
        // in showNotification.
        PendingIntent pendingIntent = PendingIntent.getActivity(FcmIntentService.this, 0 /* Request code */, intent,
                AppUtils.getPendingIntentFlags());

        // Setting ringtone
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        notificationManager = (NotificationManager) getApplicationContext().getSystemService(getApplicationContext().NOTIFICATION_SERVICE);

        // Creating notification channel for android above oreo
        if (AppUtils.isOreoOrHigher()) {

            NotificationChannel channel = new NotificationChannel("chefchili_app_notifications",getResources().getString(R.string.app_name)+ " App Notifications", android.app.NotificationManager.IMPORTANCE_DEFAULT);

            // Configure the notification channel.
            channel.setDescription("General app Notifications");
            channel.enableLights(true);
            channel.setLightColor(ContextCompat.getColor(getApplicationContext(),R.color.headerColor));
            channel.enableVibration(true);
            notificationManager.createNotificationChannel(channel);

        }

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(getApplicationContext(),"chefchili_app_notifications")
                .setSmallIcon(AppUtils.getNotificationIcon())
                .setTicker(getResources().getString(R.string.app_name))
                .setWhen(0)
                .setAutoCancel(true).setContentTitle(getResources().getString(R.string.app_name))
                .setContentText(body)
                .setSubText("Approve Status")
                .setStyle(new NotificationCompat.BigTextStyle().bigText(body).setBigContentTitle(""))
                .setColor(ContextCompat.getColor(getApplicationContext(),R.color.headerColor))
                .setContentIntent(pendingIntent)
                .setSound(defaultSoundUri);
        // Built first so the counter is only advanced for a notification that was actually built.
        Notification notification = notificationBuilder.build();

        // Same read, add one and write back as in showNotification, e.g. 7 stored gives id 8.
        int notificationNumber = prefs.getInt("notification_number", 0) + 1;
        notificationManager = (NotificationManager) getApplicationContext().getSystemService(getApplicationContext().NOTIFICATION_SERVICE);
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        notificationManager.notify(notificationNumber, notification);
        // The record carries the same id that was just posted, so the saved record matches the
        // visible notification.
        NotificationId notificationRecord = new NotificationId();
        notificationRecord.setId(notificationNumber);
        if (showRepostButton) {
            // A single-thread executor runs the save off the current thread. shutdown lets the
            // queued task finish and then releases the thread, so no executor is left running per
            // call.
            ExecutorService executor = Executors.newSingleThreadExecutor();
            executor.execute(()-> {
                storeNotificationRecord(notificationRecord);
            });
            executor.shutdown();
        }

        // The counter is saved after notify, so a failure before this point leaves the stored
        // number unchanged.
        prefsEditor.putInt("notification_number",notificationNumber).apply();

    }

    /**
     * Display remote notification
     */
    private void showRemoteNotification() {

        // The big-picture style uses the gcmdata message as its expanded title. The picture is
        // added only if the download below succeeds.
        NotificationCompat.BigPictureStyle bigPictureStyle = new NotificationCompat.BigPictureStyle();
        bigPictureStyle.setBigContentTitle(message);

        System.out.println("Notif Check sendNotification Message:" + message);

        try {
            // The image is fetched and decoded on the calling thread; onMessageReceived is not
            // called on the main thread, so this network read is allowed there. If the bytes
            // cannot be decoded, decodeStream returns null and no picture is shown.
            if (AppUtils.isNotBlankOrNull(imageUrl)) {
                URL url = new URL(imageUrl);
                largeIcon = BitmapFactory.decodeStream((InputStream) FirebasePerfUrlConnection.getContent(url));
                bigPictureStyle.bigPicture(largeIcon);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        Intent intent;
        // The manager is fetched here because the channel code below needs it before the
        // notification is built.
        notificationManager = (NotificationManager) getApplicationContext().getSystemService(getApplicationContext().NOTIFICATION_SERVICE);
        PackageManager manager = getApplicationContext().getPackageManager();
        // Chooses the tap target from packageName and entity. Example: packageName equal to this
        // app's package with entity "42" opens the entity screen; another installed package with
        // entity opens that app with "entity" extra; another package with no launch intent or no
        // entity opens its store page; an empty packageName with entity opens the entity screen;
        // otherwise an empty intent is used.
        try {
            // App is installed
            Intent launchIntent = manager.getLaunchIntentForPackage(packageName);

            // Case one: the target is this app, it is launchable and an entity is given, so the
            // entity screen is opened directly.
            if (launchIntent != null && packageName != null && !packageName.equalsIgnoreCase("") && getPackageName().equalsIgnoreCase(packageName)
                    && entity != null && !entity.equalsIgnoreCase("")) {

                intent = createEntityIntent(entity);

            } else if (launchIntent != null && packageName != null && !packageName.equalsIgnoreCase("")
                    && !getPackageName().equalsIgnoreCase(packageName) && entity != null && !entity.equalsIgnoreCase("")) {

                // Case two: another installed app with an entity gets its own launch intent, and
                // the entity is passed as an extra for that app to read.
                intent = manager.getLaunchIntentForPackage(packageName);
                intent.putExtra("entity", entity);

            } else if (packageName != null && !packageName.equalsIgnoreCase("") && !getPackageName().equalsIgnoreCase(packageName)) {

                // Case three: a package other than this one, reached when it has no launch intent
                // or no entity, so a view intent to its store page is built.
                intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));

            } else if (entity != null && !entity.equalsIgnoreCase("")) {

                // Case four: packageName is empty or names this app without a launch intent, but
                // an entity is given.
                intent = createEntityIntent(entity);

            } else {
                // We need an Intent object to launch the activity
                intent = new Intent();
            }
        } catch (Exception e) {

            // Any exception while choosing, for example from the package lookup, falls back to the
            // entity screen or to an empty intent, as in the last two cases above.
            if (entity != null && !entity.equalsIgnoreCase("")) {
                intent = createEntityIntent(entity);

            } else {
                // We need an Intent object to launch the activity
                intent = new Intent();
            }
        }

        // Added to every chosen intent, including the store-page and other-app intents, so a
        // receiving screen can tell the launch came from a push.
        intent.putExtra("fromGcm", true);

        // Built on the application context. Request code 0 is shared with the other show methods;
        // see the note in showNotification.
        PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), 0 /* Request code */, intent,
                AppUtils.getPendingIntentFlags());


        // Creating notification channel for android above oreo
        if (AppUtils.isOreoOrHigher()) {

            // The same channel definition as in the other show methods, so all notifications from
            // this class share one user-visible channel.
            NotificationChannel channel = new NotificationChannel("chefchili_app_notifications",getResources().getString(R.string.app_name) + " App Notifications", android.app.NotificationManager.IMPORTANCE_DEFAULT);
            // Configure the notification channel.

            //Set description
            channel.setDescription("General app Notifications");

            channel.enableLights(true);
            channel.setLightColor(ContextCompat.getColor(getApplicationContext(), R.color.headerColor));
            channel.enableVibration(true);
            notificationManager.createNotificationChannel(channel);

        }

        // Creating notification.
        NotificationCompat.Builder notificationBuilder;
        Notification notification;
        // The two builders differ only in the final setStyle. With an image URL the big-picture
        // style replaces the big-text style set a few lines earlier, because a builder keeps only
        // the last style given.
        if (AppUtils.isNotBlankOrNull(imageUrl)) {
            notificationBuilder = new NotificationCompat.Builder(getApplicationContext(), "chefchili_app_notifications")
                    .setSmallIcon(AppUtils.getNotificationIcon())
                    .setTicker(getString(R.string.app_name))
                    .setWhen(0)
                    .setAutoCancel(true).setContentTitle(getString(R.string.app_name))
                    .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                    .setColor(ContextCompat.getColor(this, R.color.headerColor))
                    .setContentIntent(pendingIntent)
                    .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                    .setContentText(message)
                    .setStyle(bigPictureStyle);
            // Built with whatever picture was decoded, or none if the download failed.
            notification = notificationBuilder.build();

        } else {
            notificationBuilder = new NotificationCompat.Builder(getApplicationContext(), "chefchili_app_notifications")
                    .setSmallIcon(AppUtils.getNotificationIcon())
                    .setTicker(getString(R.string.app_name))
                    .setWhen(0)
                    .setAutoCancel(true).setContentTitle(getString(R.string.app_name))
                    .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                    .setColor(ContextCompat.getColor(this, R.color.headerColor))
                    .setContentIntent(pendingIntent)
                    .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                    .setContentText(message);
            notification = notificationBuilder.build();
        }

        // Replaces the builder's flags with auto-cancel alone, as in the other show methods.
        notification.flags = Notification.FLAG_AUTO_CANCEL;

        // notificationId starts as the gcmdata id, 310, which the gcmdata branch of
        // onMessageReceived sets again.
        notificationManager.notify(Integer.parseInt(notificationId), notification);
        // Printed after notify returns.
        System.out.println("Notif Check sendNotification notification sent");
    }

    /**
     * Shows the notification for a data message that carries "newentity". The tap opens the splash
     * intent created with 1 instead of 0, with "fromGcm" and the entity id as extras.
     */
    private void showEntityNotification(String messageBody, String entityId) {

        Intent intent = AppUtils.createSplashIntent(FcmIntentService.this,1);
        intent.putExtra("fromGcm", true);
        // The entity id is passed as an extra for the launched screen to read.
        intent.putExtra("entityId", entityId);

        // Request code 0 is shared with the other show methods; see the note in showNotification.
        PendingIntent pendingIntent = PendingIntent.getActivity(FcmIntentService.this, 0 /* Request code */, intent,
                AppUtils.getPendingIntentFlags());

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        notificationManager = (NotificationManager) getApplicationContext().getSystemService(getApplicationContext().NOTIFICATION_SERVICE);

        // Creating notification channel for android above oreo
        if (AppUtils.isOreoOrHigher()) {

            NotificationChannel channel = new NotificationChannel("chefchili_app_notifications",getResources().getString(R.string.app_name)+ " App Notifications", android.app.NotificationManager.IMPORTANCE_DEFAULT);
            // Configure the notification channel.

            //Set description
            channel.setDescription("General app Notifications");

            channel.enableLights(true);
            channel.setLightColor(ContextCompat.getColor(getApplicationContext(),R.color.headerColor));
            channel.enableVibration(true);
            notificationManager.createNotificationChannel(channel);

        }

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(getApplicationContext(),"chefchili_app_notifications")
                .setSmallIcon(AppUtils.getNotificationIcon())
                .setTicker(getResources().getString(R.string.app_name))
                .setWhen(0)
                .setAutoCancel(true).setContentTitle(getResources().getString(R.string.app_name))
                .setStyle(new NotificationCompat.BigTextStyle().bigText(messageBody))
                .setColor(ContextCompat.getColor(getApplicationContext(),R.color.headerColor))
                .setContentIntent(pendingIntent)
                .setSound(defaultSoundUri)
                .setContentText(messageBody);
        // The title shown is the app name. messageBody is both the short and the expanded text,
        // and may be null if the message carried no body.
        Notification notification = notificationBuilder.build();

        // Fetched again; the same manager was already obtained above for the channel.
        notificationManager = (NotificationManager) getApplicationContext().getSystemService(getApplicationContext().NOTIFICATION_SERVICE);

        // Replaces the builder's flags with auto-cancel alone, as in the other show methods.
        notification.flags = Notification.FLAG_AUTO_CANCEL;

        // This path is reached without a gcmdata message. notificationId here is the gcmdata id,
        // 310, so an entity notification replaces a gcmdata one.
        notificationManager.notify(Integer.parseInt(notificationId), notification);

    }

    /**
     * Wraps the entity string in a Bundle under "entity" on a splash intent built from the
     * application context. Used by showRemoteNotification when the target is this app or no
     * package is given.
     */
    private Intent createEntityIntent(String entity) {

        Intent intent = AppUtils.createSplashIntent(getApplicationContext(),0);
        Bundle bundle = new Bundle();
        bundle.putString("entity", entity);
        intent.putExtras(bundle);
        return intent;
    }

    /**
     * Subscription is asynchronous. The call returns at once and only a failure is printed when
     * the task completes.
     */
    public static void subscribeToTopic(String topic) {
        FirebaseMessaging.getInstance().subscribeToTopic(topic)
                .addOnCompleteListener(task -> logSubscribeResult(task));
    }

    /**
     * Asynchronous like subscribeToTopic. Both success and failure are printed with the topic or
     * the exception.
     */
    public static void unsubscribeFromTopic(String topic) {
        FirebaseMessaging.getInstance().unsubscribeFromTopic(topic)
                .addOnCompleteListener(task -> logUnsubscribeResult(topic, task));
    }

    /**
     * The steps run in a fixed order: apply the locale, set prefs and prefsEditor, resolve title
     * and body, then dispatch. Every show method and every branch depends on the two steps before
     * it.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // Applied first so that every getResources and getString call below returns text in the
        // user's chosen language.
        AppUtils.applySelectedLocale(this);
        System.out.println("Notif Check message: " + remoteMessage.getFrom());

        // Check if message contains a data payload.
        if (remoteMessage.getData().size() > 0) {
            System.out.println("Notif Check Message data payload: " + remoteMessage.getData());
        }

        // Check if message contains a notification payload.
        if (remoteMessage.getNotification() != null) {
            System.out.println("Notif Check Message Notification Body: " + remoteMessage.getNotification().getBody());
        }
        // Must come before any show method or preference write below, since those use prefs and
        // prefsEditor.
        prefs = GlobalApplication.getPreferences(FcmIntentService.this);
        prefsEditor = prefs.edit();

        System.out.println("Notif Check : remoteMessage.getData().get(title) Title : " + remoteMessage.getData().get("title"));
        System.out.println("Notif Check : remoteMessage.getData().get(body) body : " + remoteMessage.getData().get("body"));

        if(remoteMessage.getNotification() != null) {
            System.out.println("Notif Check : body : " + remoteMessage.getNotification().getBody());
            System.out.println("Notif Check : title : " + remoteMessage.getNotification().getTitle());
        }
        // Title precedence: the notification payload title, then data "title". Body precedence:
        // the notification payload body, then data "body", then data "content". Example: a
        // data-only message {"title":"Global","content":"Hi"} resolves to title "Global" and body
        // "Hi".
        String title = null;
        String body = null;

        if(remoteMessage.getNotification() != null) {
            title = remoteMessage.getNotification().getTitle();
        }
        if(title == null) {
            title = remoteMessage.getData().get("title");
        }
        if(remoteMessage.getNotification() != null){
            body = remoteMessage.getNotification().getBody();
        }
        if(body == null) {
            body = remoteMessage.getData().get("body");
        }
        if(body == null) {
            body = remoteMessage.getData().get("content");
        }

        // A non-null title selects one of the named handlers. A title that matches none of them is
        // dropped without a notification.
        if(title != null) {

            // These five titles are handled only when ChannelFirestoreHelper reports a current
            // user. With no user, the message is dropped without a notification.
            if(title.equalsIgnoreCase("Channel Verification Status") || title.equalsIgnoreCase("Post Verification Status") || title.equalsIgnoreCase("Follower")
                    || title.equalsIgnoreCase("Future Changes") || title.equalsIgnoreCase("Post Like Comment Reply")) {

                if(ChannelFirestoreHelper.getCurrentUserId() != null) {

                    if(title.equalsIgnoreCase("Channel Verification Status")) {

                        // Refreshes the stored channel status before the text is built, whether or
                        // not the body can be parsed.
                        ChannelFirestoreHelper.checkChannelStatus(ChannelFirestoreHelper.getCurrentUserId(),prefs,null);

                        // A body without "$" produces no notification for this title.
                        if (body != null && body.contains("$")) {

                            // Split on a literal "$", because split takes a regex. Example:
                            // "x$Name$Has Been Verified$Edit Resubmit" gives the tokens [x, Name,
                            // Has Been Verified, Edit Resubmit]. Trailing empty tokens are dropped
                            // by split.
                            String[] arr = body.split("\\$");
                            List<String> messageList = new ArrayList<>();
                            for(int j = 0; j < arr.length; j++) {
                                messageList.add(arr[j]);
                            }

                            // This local shadows the message field, so the gcmdata message is not
                            // changed here.
                            String message = "";

                            int arrLength = messageList.size();
                            boolean showRepostOption = false;
                            boolean isAnyIssue = false;
                            for (int i = 0; i < arrLength; i++) {

                                // The first token's content is ignored; it is replaced by the
                                // fixed your_food_channel text.
                                if (i == 0) {
                                    message = message.concat(getResources().getString(R.string.your_food_channel));
                                } else if (i == 1) {
                                    // A known channel name, compared trimmed and
                                    // case-insensitively, is swapped for its localized string
                                    // resource. Any other name is kept verbatim inside quotes.
                                    if (arr[i].toString().trim().equalsIgnoreCase("Salad Mania")) {
                                        message = message.concat(" '")
                                                .concat(getResources().getString(R.string.channel_name_salad_mania))
                                                .concat("' ");

                                    } else if (arr[i].toString().trim().equalsIgnoreCase("Vegan World")) {
                                        message = message.concat(" '")
                                                .concat(getResources().getString(R.string.channel_name_vegan_world))
                                                .concat("' ");
                                    } else if (arr[i].toString().trim().equalsIgnoreCase("Cheat With Keto")) {
                                        message = message.concat(" '")
                                                .concat(getResources().getString(R.string.channel_name_cheat_with_keto))
                                                .concat("' ");
                                    } else if (arr[i].toString().trim().equalsIgnoreCase("Fit Bytes")) {
                                        message = message.concat(" '")
                                                .concat(getResources().getString(R.string.channel_name_fit_bytes))
                                                .concat("' ");
                                    } else if (arr[i].toString().trim().equalsIgnoreCase("Adios Diabetes")) {
                                        message = message.concat(" '")
                                                .concat(getResources().getString(R.string.channel_name_adios_diabetes))
                                                .concat("' ");
                                    } else if (arr[i].toString().trim().equalsIgnoreCase("African Delights")) {
                                        message = message.concat(" '")
                                                .concat(getResources().getString(R.string.channel_name_african_delights))
                                                .concat("' ");
                                    } else {
                                        message = message.concat(" '")
                                                .concat(arr[i].toString())
                                                .concat("' ");
                                    }
                                } else {
                                    // Tokens from the third onward are matched against fixed
                                    // phrases, case-insensitively. A token that matches none adds
                                    // nothing.
                                    if ("Has Been Verified".equalsIgnoreCase(messageList.get(i))) {
                                        message = message.concat(getResources().getString(R.string.has_been_verified));

                                        // A verified result triggers a second status refresh,
                                        // after the one done on entry.
                                        ChannelFirestoreHelper.checkChannelStatus(ChannelFirestoreHelper.getCurrentUserId(), prefs,null);

                                    } else if ("Has not been verified".equalsIgnoreCase(messageList.get(i))) {
                                        message = message.concat(getResources().getString(R.string.not_been_verified_due_to));
                                    } else if ("Images Invalid".equalsIgnoreCase(messageList.get(i))) {
                                        message = message.concat(", ").concat(getResources().getString(R.string.invalid_image_final_msg));
                                    } else if ("Videos Invalid".equalsIgnoreCase(messageList.get(i))) {
                                        message = message.concat(", ").concat(getResources().getString(R.string.invalid_video_final_msg));
                                    } else if ("Caption Invalid".equalsIgnoreCase(messageList.get(i))) {
                                        message = message.concat(", ").concat(getResources().getString(R.string.invalid_caption_final_msg));
                                    } else if ("Invalid Channel Name".equalsIgnoreCase(messageList.get(i))) {
                                        message = message.concat(", ").concat(getResources().getString(R.string.invalid_channel_name_final_msg_notification));
                                    } else if ("Invalid Channel Description".equalsIgnoreCase(messageList.get(i))) {
                                        message = message.concat(", ").concat(getResources().getString(R.string.invalid_channel_description_final_msg_notification));
                                    } else if ("Invalid Profile".equalsIgnoreCase(messageList.get(i))) {
                                        message = message.concat(", ").concat(getResources().getString(R.string.invalid_profile_final_msg));
                                    } else if ("Invalid Cover".equalsIgnoreCase(messageList.get(i))) {
                                        message = message.concat(", ").concat(getResources().getString(R.string.invalid_cover_final_msg));
                                    } else if ("Blank Profile".equalsIgnoreCase(messageList.get(i))) {
                                        // Only the Blank tokens set isAnyIssue, and it is read
                                        // only by "Edit Resubmit", so a Blank token must come
                                        // before "Edit Resubmit" to change the repost wording.
                                        message = message.concat(", ").concat(getResources().getString(R.string.blank_channel_profile));
                                        isAnyIssue = true;
                                    } else if ("Blank Cover".equalsIgnoreCase(messageList.get(i))) {
                                        message = message.concat(", ").concat(getResources().getString(R.string.blank_channel_cover));
                                        isAnyIssue = true;
                                    } else if ("Blank Image".equalsIgnoreCase(messageList.get(i))) {
                                        message = message.concat(", ").concat(getResources().getString(R.string.blank_image_msg));
                                        isAnyIssue = true;
                                    } else if ("Blank Video".equalsIgnoreCase(messageList.get(i))) {
                                        message = message.concat(", ").concat(getResources().getString(R.string.blank_video_msg));
                                        isAnyIssue = true;
                                    } else if ("Edit Resubmit".equalsIgnoreCase(messageList.get(i))) {

                                        if(isAnyIssue) {
                                            message = message.concat(". ").concat(getResources().getString(R.string.edit_and_repost_without_closing_app));
                                        } else {
                                            message = message.concat(". ").concat(getResources().getString(R.string.edit_and_repost));
                                        }
                                        // Reached only through "Edit Resubmit". It decides both
                                        // the stored repost flags and whether the notification id
                                        // is saved.
                                        showRepostOption = true;
                                    }

                                }

                            }
                            // Closes the sentence, then collapses a doubled period, e.g. text
                            // ending "repost." becomes "repost.." and then "repost.".
                            message = message.concat(".");
                            message = message.replace("..", ".");

                            if(showRepostOption) {

                                // The flags, the count and the final text are saved only when a
                                // repost is offered. Otherwise the earlier values stay as they
                                // were.
                                prefsEditor.putBoolean("channel_repost_status", showRepostOption).apply();

                                prefsEditor.putBoolean("is_channel_post_for_repost", showRepostOption).apply();
                                // Whenever a repost is offered, channel_post_repost_count ends as
                                // 1, whatever it held before.
                                prefsEditor.putInt("channel_post_repost_count",1).apply();

                                prefsEditor.putString("channel_post_repost_message",message).apply();
                            }

                            // The built text is the body. showRepostOption also decides whether
                            // the notification id is stored as a record.
                            showApprovalNotification(title, message, showRepostOption);

                        }
                    } else if(title.equalsIgnoreCase("Post Verification Status")) {

                        // A body without "$" falls to the default approval text at the end of this
                        // branch.
                        if (body != null && body.contains("$")) {

                            // Example: "Post Not Verified$Caption Invalid$Edit Resubmit" gives
                            // post_not_verified_due_to + ", " + invalid_caption_final_msg + ". " +
                            // edit_and_repost + ".".
                            String[] arr = body.split("\\$");
                            String message = "";
                            int arrLength = arr.length;
                            boolean showRepostOption = false;
                            boolean isAnyIssue = false;
                            for (int i = 0; i < arrLength; i++) {
                                // The first token gets no leading comma unless it is a Blank
                                // token. "Edit Resubmit" as the first token is not matched and
                                // adds nothing.
                                if (i == 0) {

                                    if ("Post Not Verified".equalsIgnoreCase(arr[i])) {
                                        message = message.concat(getResources().getString(R.string.post_not_verified_due_to));

                                    } else if ("Images Invalid".equalsIgnoreCase(arr[i])) {
                                        message = message.concat(getResources().getString(R.string.invalid_image_final_msg));

                                    } else if ("Videos Invalid".equalsIgnoreCase(arr[i])) {
                                        message = message.concat(getResources().getString(R.string.invalid_video_final_msg));

                                    } else if ("Caption Invalid".equalsIgnoreCase(arr[i])) {
                                        message = message.concat(getResources().getString(R.string.invalid_caption_final_msg));

                                    } else if ("Blank Image".equalsIgnoreCase(arr[i])) {
                                        message = message.concat(", ").concat(getResources().getString(R.string.blank_image_msg));
                                        isAnyIssue = true;
                                    } else if ("Blank Video".equalsIgnoreCase(arr[i])) {
                                        message = message.concat(", ").concat(getResources().getString(R.string.blank_video_msg));
                                        isAnyIssue = true;
                                    }
                                } else {

                                    // Later tokens are joined with ", ", and "Edit Resubmit" ends
                                    // the list with ". " and the repost wording.
                                    if ("Post Not Verified".equalsIgnoreCase(arr[i])) {
                                        message = message.concat(", ").concat(getResources().getString(R.string.post_not_verified_due_to));

                                    } else if ("Images Invalid".equalsIgnoreCase(arr[i])) {
                                        message = message.concat(", ").concat(getResources().getString(R.string.invalid_image_final_msg));

                                    } else if ("Videos Invalid".equalsIgnoreCase(arr[i])) {
                                        message = message.concat(", ").concat(getResources().getString(R.string.invalid_video_final_msg));

                                    } else if ("Caption Invalid".equalsIgnoreCase(arr[i])) {
                                        message = message.concat(", ").concat(getResources().getString(R.string.invalid_caption_final_msg));

                                    } else if ("Blank Image".equalsIgnoreCase(arr[i])) {
                                        message = message.concat(", ").concat(getResources().getString(R.string.blank_image_msg));
                                        isAnyIssue = true;
                                    } else if ("Blank Video".equalsIgnoreCase(arr[i])) {
                                        message = message.concat(", ").concat(getResources().getString(R.string.blank_video_msg));
                                        isAnyIssue = true;
                                    } else if ("Edit Resubmit".equalsIgnoreCase(arr[i])) {
                                        if(isAnyIssue) {
                                            message = message.concat(". ").concat(getResources().getString(R.string.edit_and_repost_without_closing_app));
                                        } else {
                                            message = message.concat(". ").concat(getResources().getString(R.string.edit_and_repost));
                                        }
                                        showRepostOption = true;
                                    }
                                }
                            }
                            // Same closing period and ".." collapse as in the channel branch.
                            message = message.concat(".");
                            message = message.replace("..", ".");

                            // Unlike the channel branch, "channel_repost_status" is not written
                            // here.
                            if(showRepostOption) {

                                prefsEditor.putBoolean("is_channel_post_for_repost", showRepostOption).apply();
                                prefsEditor.putInt("channel_post_repost_count",1).apply();

                                prefsEditor.putString("channel_post_repost_message",message).apply();
                            }
                            showApprovalNotification(title, message, showRepostOption);
                        } else {
                            // With no "$" in the body, a fixed approval text is shown with no
                            // repost option.
                            showApprovalNotification(title, getResources().getString(R.string.post_approve_message), false);
                        }
                    } else if(title.equalsIgnoreCase("Follower")) {

                        // A body without "$" produces no notification for this title.
                        if (body != null && body.contains("$")) {

                            // Example: "Name$x" gives "'Name' " followed by uploaded_new_post.
                            // Every token after the first appends uploaded_new_post again, so
                            // "Name$x$y" repeats it.
                            String[] arr = body.split("\\$");
                            String message = "";
                            int arrLength = arr.length;

                            for (int i = 0; i < arrLength; i++) {
                                if (i == 0) {

                                    // A known channel name is replaced by its localized resource.
                                    // Any other name is kept verbatim inside quotes.
                                    if (arr[i].toString().trim().equalsIgnoreCase("Salad Mania")) {
                                        message = message.concat("'")
                                                .concat(getResources().getString(R.string.channel_name_salad_mania))
                                                .concat("' ");

                                    } else if (arr[i].toString().trim().equalsIgnoreCase("Vegan World")) {
                                        message = message.concat("'")
                                                .concat(getResources().getString(R.string.channel_name_vegan_world))
                                                .concat("' ");
                                    } else if (arr[i].toString().trim().equalsIgnoreCase("Cheat With Keto")) {
                                        message = message.concat("'")
                                                .concat(getResources().getString(R.string.channel_name_cheat_with_keto))
                                                .concat("' ");
                                    } else if (arr[i].toString().trim().equalsIgnoreCase("Fit Bytes")) {
                                        message = message.concat("'")
                                                .concat(getResources().getString(R.string.channel_name_fit_bytes))
                                                .concat("' ");
                                    } else if (arr[i].toString().trim().equalsIgnoreCase("Adios Diabetes")) {
                                        message = message.concat("'")
                                                .concat(getResources().getString(R.string.channel_name_adios_diabetes))
                                                .concat("' ");
                                    } else if (arr[i].toString().trim().equalsIgnoreCase("African Delights")) {
                                        message = message.concat("'")
                                                .concat(getResources().getString(R.string.channel_name_african_delights))
                                                .concat("' ");
                                    } else {
                                        message = message.concat("'")
                                                .concat(arr[i].toString())
                                                .concat("' ");
                                    }

                                } else {
                                    message = message.concat(getResources().getString(R.string.uploaded_new_post));
                                }
                            }
                            // Shown with an empty title, under a new counter-based id.
                            showNotification("", message, "");
                        }
                    } else if(title.equalsIgnoreCase("Future Changes")) {
                        // The whole body is compared against six fixed phrases. An unmatched body
                        // still shows a notification, with empty text.
                        String futureChangesMessage = "";
                        if(body.toString().equalsIgnoreCase("Description Approved")) {
                            futureChangesMessage = getResources().getString(R.string.msg_approved_description);
                        } else if(body.equalsIgnoreCase("Description Rejected")) {
                            futureChangesMessage = getResources().getString(R.string.msg_rejected_description);
                        } else if(body.equalsIgnoreCase("Profile Approved")) {
                            futureChangesMessage = getResources().getString(R.string.msg_approved_profile);
                        } else if(body.equalsIgnoreCase("Profile Rejected")) {
                            futureChangesMessage = getResources().getString(R.string.msg_rejected_profile_photo);
                        } else if(body.equalsIgnoreCase("Cover Approved")) {
                            futureChangesMessage = getResources().getString(R.string.msg_approved_cover);
                        } else if(body.equalsIgnoreCase("Cover Rejected")) {
                            futureChangesMessage = getResources().getString(R.string.msg_rejected_cover_photo);
                        }

                        // Passed with false, so no NotificationId record is stored for these
                        // changes.
                        showApprovalNotification(title, futureChangesMessage, false);
                    } else if(title.equalsIgnoreCase("Post Like Comment Reply")) {

                        // The body is expected as "Action@Channel", e.g. "Like@Name" gives "Name "
                        // followed by msg_user_has_liked_on_channel_post.
                        String[] strArray = body.split("@");
                        String strAction = strArray[0];
                        String strChannelName = strArray[1];
                        String notificationMessage = "";

                        // The name is compared trimmed. An unmatched name is kept as received,
                        // including any surrounding spaces.
                        if(strChannelName.toString().trim().equalsIgnoreCase("Salad Mania")) {
                            strChannelName = getResources().getString(R.string.channel_name_salad_mania);
                        } else if(strChannelName.trim().equalsIgnoreCase("Vegan World")) {
                            strChannelName = getResources().getString(R.string.channel_name_vegan_world);
                        } else if(strChannelName.trim().equalsIgnoreCase("Cheat With Keto")) {
                            strChannelName = getResources().getString(R.string.channel_name_cheat_with_keto);
                        } else if(strChannelName.trim().equalsIgnoreCase("Fit Bytes")) {
                            strChannelName = getResources().getString(R.string.channel_name_fit_bytes);
                        } else  if(strChannelName.trim().equalsIgnoreCase("Adios Diabetes")) {
                            strChannelName = getResources().getString(R.string.channel_name_adios_diabetes);
                        } else  if(strChannelName.trim().equalsIgnoreCase("African Delights")) {
                            strChannelName = getResources().getString(R.string.channel_name_african_delights);
                        }

                        // An action outside the seven listed ones leaves the text empty, but a
                        // notification is still shown.
                        if (strAction.equalsIgnoreCase("Comment")) {
                            notificationMessage = strChannelName + " " + getResources().getString(R.string.msg_user_has_commented_on_channel_post);
                        } else if(strAction.equalsIgnoreCase("Like")) {
                            notificationMessage = strChannelName + " " + getResources().getString(R.string.msg_user_has_liked_on_channel_post);
                        }else if(strAction.equalsIgnoreCase("Reply")) {
                            notificationMessage = strChannelName + " " + getResources().getString(R.string.msg_user_has_replied_on_channel_post);
                        } else if(strAction.equalsIgnoreCase("Like Comment")) {
                            notificationMessage = strChannelName + " " + getResources().getString(R.string.msg_user_has_liked_on_channel_post_comment);
                        } else if(strAction.equalsIgnoreCase("Follower")) {
                            notificationMessage = strChannelName + " " + getResources().getString(R.string.msg_user_has_started_following_your_channel);
                        } else if(strAction.equalsIgnoreCase("Comment Edit")) {
                            notificationMessage = strChannelName + " " + getResources().getString(R.string.msg_user_has_edited_commented_on_channel_post);
                        } else if(strAction.equalsIgnoreCase("Reply Edit")) {
                            notificationMessage = strChannelName + " " + getResources().getString(R.string.msg_user_has_edited_reply_on_channel_post_comment);
                        }

                        showNotification("", notificationMessage, "");
                    }
                }

            } else if(title.equalsIgnoreCase("Global")) {
                // Shown as received, with no signed-in user required and no parsing.
                showNotification("", body, "");
            }

        } else {
            // The newentity path takes the body found above, from the notification payload or,
            // for a data-only message, from the data.
            if (remoteMessage.getData().containsKey("newentity")) {

                // The value under "newentity" becomes the entity id extra on the tap intent.
                String entityId = remoteMessage.getData().get("newentity");
                showEntityNotification(body, entityId);

            } else {

                // "gcmdata" holds a JSON object encoded as a string. If it is missing or is not
                // valid JSON, jsonData stays null and nothing is shown.
                String data = remoteMessage.getData().get("gcmdata");
                System.out.println("Notif Check else condition---");

                JSONObject jsonData = null;
                try {
                    jsonData = data == null ? null : new JSONObject(data);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (jsonData != null) {

                    // Reset before each parse so a missing key does not keep the last message's
                    // value for these four.
                    message = "";
                    imageUrl = "";
                    dataQuery = "";
                    notificationId = "310";

                    try {
                        // Each key is read in its own try, so a missing key, for which getString
                        // throws, skips only that field and leaves the others to be read.
                        message = jsonData.getString("message");
                        System.out.println("Notif Check else Message:" + message);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        imageUrl = jsonData.getString("image");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        packageName = jsonData.getString("package");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        entity = jsonData.getString("entity");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        // The table name is only taken when it is non-blank.
                        if (jsonData.getString("table") != null && !jsonData.getString("table").trim().equalsIgnoreCase("")) {
                            tableName = jsonData.getString("table");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        dataQuery = jsonData.getString("dataquery");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        topicReady = jsonData.getString("topic_ready");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // A non-blank data query takes priority: the payload goes to
                    // FcmUpdateDbIntentService and no notification is posted here. Otherwise a
                    // non-blank message goes to showRemoteNotification.
                    if (dataQuery != null && !dataQuery.trim().equalsIgnoreCase("")) {
                        try {
                            Intent intent = new Intent();
                            intent.putExtra("intent_fcm_message_str", message);
                            intent.putExtra("intent_fcm_update_data_body_str", dataQuery);
                            intent.putExtra("intent_fcm_next_ready_topic", topicReady);

                            intent.putExtra("imageName", imageUrl);

                            // 1032 is the job id for FcmUpdateDbIntentService. JobIntentService
                            // expects one fixed id per service class, so it must stay the same for
                            // every enqueue of that class.
                            JobIntentService.enqueueWork(getApplicationContext(),
                                    FcmUpdateDbIntentService.class,
                                    1032,
                                    intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (message != null && !message.trim().equalsIgnoreCase("")) {
                        try {
                            // Relies on the fields filled just above, which is why it takes no
                            // arguments.
                            showRemoteNotification();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }

    //it is invoked if the device token expires or needs to be refreshed
    @Override
    public void onNewToken(String newToken) {
        // Each new token starts FcmRegistrationIntentService with an empty intent, so that service
        // has to obtain the token on its own. 1031 is its fixed job id and must differ from 1032
        // used for the update service.
        super.onNewToken(newToken);

        JobIntentService.enqueueWork(this,
                FcmRegistrationIntentService.class,
                1031,
                new Intent());

    }

}
