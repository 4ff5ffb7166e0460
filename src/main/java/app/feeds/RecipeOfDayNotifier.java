/*
 * Builds and posts the recipe-of-the-day notification from the record the local database returns,
 * then may start a step-data sync. showRecipeOfDayNotification fills the message placeholders,
 * wraps a splash intent carrying the recipe id in a PendingIntent, makes sure the notification
 * channel exists on Oreo and later, and posts only when notification permission is granted. If the
 * googleFitApplied resource is true, syncFitIfSignedIn checks fitness permissions and
 * runFitSyncAsync runs syncFitDataIfNewDay on a background thread, which compares the last stored
 * sync date with today.
 */
package app.feeds;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.dto.RecipeFrom;
import cc.seltavik.com.chefchili.utils.AppUtils;
import cc.seltavik.com.chefchili.utils.ChannelFirestoreHelper;

import com.seltavik.cc.cakesNConfectioneries.R;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import database.AppDatabase;

import model.RecipeOfDay;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.Instant;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Date;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public class RecipeOfDayNotifier {

    /**
     * Used for preferences, resources, the database and system services; the constructor passes it
     * to AppUtils.applySelectedLocale before any string is read from it.
     */
    private final Context context;

    public RecipeOfDayNotifier(Context context) {
        this.context = context;
        AppUtils.applySelectedLocale(context);
    }

    /**
     * Counts whole calendar days between the stored millis and now by turning both into
     * day/month/year strings and parsing them back, which drops the time of day. Example: stored
     * 23:00 three days ago, now 01:00; both parse to midnight, diff is exactly 3 days, and 3 is
     * passed to syncHistoricStepsData. A missing preference defaults to now, giving 0 days and no
     * sync.
     */
    private void syncFitDataIfNewDay() {
        String previousDateMillis = GlobalApplication.getPreferences(context).getString("date_steps_data_updated_last_late_night",
                String.valueOf(System.currentTimeMillis()));
        String currentDateMillis = String.valueOf(System.currentTimeMillis());

        SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy");
        Date previousDate = null;
        Date currentDate = null;
        try {
            previousDate = new Date(Long.parseLong(previousDateMillis));
            currentDate = new Date(Long.parseLong(currentDateMillis));
            formatter = new SimpleDateFormat("dd/MM/yyyy");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Both year parts come from Date.getYear(), which counts from 1900, so the two parsed
        // dates share the same basis.
        String fromDate = previousDate.getDate() + "/" + (previousDate.getMonth() + 1) + "/" + previousDate.getYear();

        // Today's day and month come from the system time zone, as Date.getDate and getMonth do
        // for the stored value.
        ZonedDateTime zonedDateTime = Instant.ofEpochMilli(System.currentTimeMillis()).atZone(ZoneId.systemDefault());

        int year = zonedDateTime.getYear();
        int month = zonedDateTime.getMonthValue();
        int day = zonedDateTime.getDayOfMonth();

        String toDate = day + "/" + month + "/" + currentDate.getYear();
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
        Date date1 = null;
        Date date2 = null;
        try {
            date1 = dateFormat.parse(toDate);
            date2 = dateFormat.parse(fromDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        long diff = date1.getTime() - date2.getTime();
        // convert truncates, so only whole days count, and a stored date later than today gives a
        // negative value that skips the sync.
        long days = TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS);
        if (days > 0) {
            ChannelFirestoreHelper.syncHistoricStepsData(context, GlobalApplication.getPreferences(context),
                    days);
            GlobalApplication.getPreferences(context).edit().putBoolean("is_syncing_in_progress_historic_steps_data_google_fit", true).apply();
        }
    }

    /**
     * Nothing is posted when the database has no recipe of the day, but the Fit sync check at the
     * end still runs.
     */
    public void showRecipeOfDayNotification() {
        System.out.println("generateNotification called");
        RecipeOfDay recipeOfDay = null;
        if (context != null) {
            recipeOfDay = AppDatabase.getInstance(context).getRecipeOfTheDay();
        }
        String segmentType = null;
        String segments = null;
        if (recipeOfDay != null) {
            segmentType = recipeOfDay.getType();
            segments = recipeOfDay.getSegments();
            String notificationMessage = recipeOfDay.getMessage();

            // replace the "@<type>" placeholder with one randomly picked segment
            final String delimiter = recipeOfDay.getDelimiter();
            // With no delimiter the type placeholder stays in the message and only @name is
            // filled.
            if (delimiter != null) {
                String segment;
                String[] segmentArray;
                segments = AppUtils.trimDelimiter(segments, delimiter);
                if (delimiter.equalsIgnoreCase("|")) {
                    segmentArray = segments.split("\\" + delimiter); // split by | since it's regex, so needs escaping
                } else {
                    segmentArray = segments.split(delimiter); // split by the regular delimiter
                }
                int randomSelectedSegment = new Random().nextInt(segmentArray.length); // select random segment
                segment = segmentArray[randomSelectedSegment];
                // Ingredient segments are themselves pipe-separated and the third field is the
                // text shown, so each needs at least three fields. Example: message "Try @name
                // with @ingredients" and segment "a|b|chili" give "chili" for @ingredients.
                if (segmentType.equalsIgnoreCase("ingredients")) {
                    String[] fields = segment.split("\\|");
                    segment = fields[2];
                }
                // replace takes both arguments literally, so "$" or "\" in the chosen segment stays
                // as it is.
                notificationMessage = notificationMessage.replace("@" + segmentType, segment);
            }
            System.out.println("Recipe of the day:" + recipeOfDay.getRecipeId() + " : " + recipeOfDay.getName());
            notificationMessage = notificationMessage.replace("@name", recipeOfDay.getName());
            Intent recipeOfDayIntent = AppUtils.createSplashIntent(context, 1);
            Bundle extras = new Bundle();

            extras.putString("title", context.getString(R.string.recipe_of_the_day_text));
            extras.putBoolean("intentFromRecipeOfTheDay", true);
            extras.putBoolean("fromMenuPlannerAlarm", false);
            // Same value as the id passed to notify below.
            extras.putInt("notification_id_rod", 12685);
            recipeOfDayIntent.putExtras(extras);
            GlobalApplication.getPreferences(context).edit().putBoolean("sp_recipe_of_the_day_shown", false).apply();

            ArrayList<Integer> recipesSent = new ArrayList<Integer>();
            recipesSent.add(recipeOfDay.getRecipeId());

            recipeOfDayIntent.putExtra("recipe_from_parcelable", new RecipeFrom.RecipeFromBuilder("intentFromRecipeOfTheDay").setRecipeIds(
                    recipesSent).build());

            // PendingIntent matching compares actions but not extras, so a unique action per call
            // keeps request code 0 from handing back an earlier intent's extras.
            recipeOfDayIntent.setAction(Long.toString(System.currentTimeMillis()));

            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, recipeOfDayIntent,
                    AppUtils.getPendingIntentFlags());
            String title = AppUtils.capitalizeWords(recipeOfDay.getName(), " ");
            // This channel id, leading space included, must equal the one created below or the
            // notification is not shown on Oreo and later.
            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, " chefchili_daily_notifications")
                    .setContentIntent(pendingIntent)
                    .setSmallIcon(AppUtils.getNotificationIcon())
                    .setTicker(title)
                    .setAutoCancel(true)
                    .setColor(ContextCompat.getColor(context, R.color.headerColor))
                    .setContentTitle(title)
                    .setStyle(new NotificationCompat.BigTextStyle().bigText(notificationMessage))
                    .setContentText(notificationMessage)
                    .addAction(0, context.getResources().getString(R.string.view_recipes), pendingIntent);
            // If the large icon fails to load, the error is logged and the notification goes out
            // without it.
            try {
                notificationBuilder.setLargeIcon(AppUtils.getAppIconBitmap(context));
            } catch (Exception e) {
                e.printStackTrace();
            }
            Notification notification = notificationBuilder.build();
            // Assigning replaces any flags the builder set, leaving only auto-cancel.
            notification.flags = Notification.FLAG_AUTO_CANCEL;

            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

            // OREO COMPATIBILITY
            if (AppUtils.isOreoOrHigher()) {
                String name = context.getResources().getString(R.string.app_name) + " " + "Daily Notifications";

                String description = "Pristine Recipe of the day to make your taste buds tingle!";
                int importance = NotificationManager.IMPORTANCE_DEFAULT;

                // Creating a channel whose id already exists keeps the importance the user chose,
                // so doing this on every call does not reset it.
                NotificationChannel notificationChannel = new NotificationChannel(
                        " chefchili_daily_notifications", name, importance);

                notificationChannel.setDescription(description);
                notificationChannel.enableLights(true);

                notificationChannel.setLightColor(Color.BLUE);

                notificationChannel.enableVibration(true);

                if (notificationManager != null) {
                    notificationManager.createNotificationChannel(notificationChannel);
                }
            }

            // Without the permission or a manager, the notification is built but not posted.
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS)
                    == PackageManager.PERMISSION_GRANTED && notificationManager != null) {
                notificationManager.notify(12685, notification);
                System.out.println("Notif check ROD notification sent");
            }
        }

        if (context.getResources().getBoolean(R.bool.googleFitApplied)) {
            syncFitIfSignedIn();
        }
    }

    /**
     * A new single-thread executor per call; shutdown lets the queued sync finish, then the thread
     * ends.
     */
    public void runFitSyncAsync() {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(this::syncFitDataIfNewDay);
        executor.shutdown();
    }

    /**
     * Starts the background sync only when the last signed-in Google account holds the app's
     * fitness permissions.
     */
    public void syncFitIfSignedIn() {
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(context);
        if (GoogleSignIn.hasPermissions(account, AppUtils.getFitnessOptions())) {
            runFitSyncAsync();
        }
    }
}
