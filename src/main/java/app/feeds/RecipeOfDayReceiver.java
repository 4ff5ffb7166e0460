package app.feeds;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cc.seltavik.com.chefchili.utils.AppUtils;

import java.util.Calendar;

/**
 * Posts the recipe of the day when the daily alarm fires. The app sets the alarm each time it
 * starts, for 10:00 local time, repeating daily; setting it again replaces the earlier one.
 */
public class RecipeOfDayReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        new RecipeOfDayNotifier(context).showRecipeOfDayNotification();
    }

    public static void schedule(Context context) {
        Calendar next = Calendar.getInstance();
        next.set(Calendar.HOUR_OF_DAY, 10);
        next.set(Calendar.MINUTE, 0);
        next.set(Calendar.SECOND, 0);
        if (next.getTimeInMillis() <= System.currentTimeMillis()) {
            next.add(Calendar.DAY_OF_YEAR, 1);
        }
        PendingIntent alarm = PendingIntent.getBroadcast(context, 12685, new Intent(context, RecipeOfDayReceiver.class),
                AppUtils.getPendingIntentFlags());
        ((AlarmManager) context.getSystemService(Context.ALARM_SERVICE))
                .setInexactRepeating(AlarmManager.RTC, next.getTimeInMillis(), AlarmManager.INTERVAL_DAY, alarm);
    }
}
