/*
 * Runs AssetExtractTask on the English content zip from assets, passing the language choices in a
 * Bundle and recording listener events. Once the extraction completes, it checks that both
 * chefchili.db and user.db exist in filesDir and that the chosen language and locale were saved to
 * preferences. It also checks that the extracted content database answers getRecipeOfTheDay.
 */
package app.feeds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Looper;

import callbacks.ExtractionListener;

import cc.seltavik.com.chefchili.application.GlobalApplication;

import database.AppDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AssetExtractTaskTest {

    @Test
    public void contentPackIsExtractedAndTheChosenLanguageKept() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The three bundle keys mirror preference keys; only the language and locale values are
        // read back below.
        Bundle args = new Bundle();
        args.putString("sp_selected_app_language", "english");
        args.putString("sp_selected_app_language_path_part", "en");
        args.putString("sp_selected_app_language_locale", "en");
        List<String> events = new ArrayList<>();
        new AssetExtractTask(app, app.getAssets().open("language_en/chefchili.zip"), args, new ExtractionListener() {
            @Override
            public void onExtractionStart() {
                events.add("start");
            }

            @Override
            public void onExtractionComplete(boolean extracted) {
                events.add("complete " + extracted);
            }
        }).execute();
        // Allows up to 500 rounds of 20 ms, about 10 s, and stops once two events have been
        // recorded.
        for (int i = 0; i < 500 && events.size() < 2; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }

        // Start must come first and exactly once, followed by a single completion reporting true.
        assertEquals(List.of("start", "complete true"), events);
        assertTrue(new File(app.getFilesDir(), "chefchili.db").exists());
        assertTrue(new File(app.getFilesDir(), "user.db").exists());
        SharedPreferences prefs = GlobalApplication.getPreferences(app);
        assertEquals("english", prefs.getString("sp_selected_app_language", null));
        assertEquals("en", prefs.getString("sp_selected_app_language_locale", null));
        // A non-null recipe of the day shows that the extracted database can be opened and
        // queried, not just that the file exists.
        assertNotNull(AppDatabase.getInstance(app).getRecipeOfTheDay());
    }
}
