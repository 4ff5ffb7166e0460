package cc.seltavik.com.chefchili.notifications.fcmNotification;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;

import androidx.annotation.NonNull;
import androidx.core.app.JobIntentService;

import java.io.File;

/**
 * Applies a content update that a push message carries (extra "intent_fcm_update_data_body_str",
 * statements separated by ';') to the recipe database filesDir/chefchili.db, then subscribes to
 * the next topic the message names ("intent_fcm_next_ready_topic"). FcmIntentService enqueues it
 * under job id 1032.
 */
public class FcmUpdateDbIntentService extends JobIntentService {

    @Override
    protected void onHandleWork(@NonNull Intent intent) {
        String dataQuery = intent.getStringExtra("intent_fcm_update_data_body_str");
        String nextTopic = intent.getStringExtra("intent_fcm_next_ready_topic");
        File dbFile = new File(getFilesDir(), "chefchili.db");
        if (dataQuery != null && dbFile.exists()) {
            SQLiteDatabase db = SQLiteDatabase.openDatabase(dbFile.getPath(), null, SQLiteDatabase.OPEN_READWRITE);
            try {
                db.beginTransaction();
                for (String statement : dataQuery.split(";")) {
                    if (!statement.trim().isEmpty()) {
                        db.execSQL(statement);
                    }
                }
                db.setTransactionSuccessful();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                db.endTransaction();
                db.close();
            }
        }
        if (nextTopic != null && !nextTopic.trim().isEmpty()) {
            FcmIntentService.subscribeToTopic(nextTopic.trim());
        }
    }
}
