/*
 * Checks ApiKeySyncTask against Firestore's app_settings/api_keys document. The test writes three
 * keys, runs the task and idles the main looper until the callback reports. It then checks that
 * the YouTube key lands in preferences, that the messaging key becomes the access token, and that
 * sp_cross_app_api_key stays unset.
 */
package app.feeds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.SharedPreferences;
import android.os.Looper;

import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.utils.AccessTokenProvider;

import com.google.firebase.firestore.FirebaseFirestore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ApiKeySyncTaskTest {

    @Test
    public void cloudKeysAreStoredAndTheMessagingKeyServesAsToken() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Map<String, Object> keys = new HashMap<>();
        keys.put("YoutubeApiKey", "yt-key");
        keys.put("cloudmessagingkey", "fcm-key");
        // An extra key with no matching preference is present in the document; the assertions
        // cover only the two known keys and the cross-app key.
        keys.put("SomethingElse", "ignored");
        FirebaseFirestore.getInstance().collection("app_settings").document("api_keys").set(keys);
        SharedPreferences prefs = GlobalApplication.getPreferences(app);
        // The token is absent before the sync, so the later equality check shows that the task
        // supplied it.
        assertNull(new AccessTokenProvider().getAccessToken());

        List<Boolean> results = new ArrayList<>();
        new ApiKeySyncTask(prefs.edit(), results::add).execute();
        // Waits up to 250 rounds of 20 ms, about 5 s, idling the main looper each round so that
        // callbacks posted there can run.
        for (int i = 0; i < 250 && results.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }

        // Exactly one result, and it is true; a second report or a false would fail the test.
        assertEquals(List.of(true), results);
        assertEquals("yt-key", prefs.getString("sp_youtube_api_key", null));
        assertEquals("fcm-key", new AccessTokenProvider().getAccessToken());
        assertNull(prefs.getString("sp_cross_app_api_key", null));
    }
}
