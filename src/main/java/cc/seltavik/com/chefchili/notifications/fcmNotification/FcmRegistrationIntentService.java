package cc.seltavik.com.chefchili.notifications.fcmNotification;

import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.core.app.JobIntentService;

import cc.seltavik.com.chefchili.utils.ChannelFirestoreHelper;

/**
 * Runs after the push token changed (FcmIntentService.onNewToken, job id 1031): subscribes the
 * signed-in user again to the topic named by their user id, which likes, comments and follows
 * are sent to.
 */
public class FcmRegistrationIntentService extends JobIntentService {

    @Override
    protected void onHandleWork(@NonNull Intent intent) {
        String userId = ChannelFirestoreHelper.getCurrentUserId();
        if (userId != null && !userId.isEmpty()) {
            FcmIntentService.subscribeToTopic(userId);
        }
    }
}
