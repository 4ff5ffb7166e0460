/*
 * Seeds the content database and takes the first festival's id. It then adds a Firestore festivals
 * document with that id and a new title, runs FestivalSyncTask, and expects the callback to report
 * true and the first stored festival's title to become "Harvest Moon".
 */
package app.feeds;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.google.firebase.firestore.FirebaseFirestore;

import database.AppDatabase;
import database.SampleContent;

import model.Festival;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class FestivalSyncTaskTest {

    @Test
    public void festivalsFromTheCloudAreSavedIntoTheContentDatabase() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SampleContent.install(app);
        // Reusing an existing id lets the assertion read the same first festival back and see its
        // title replaced.
        Festival first = (Festival) AppDatabase.getInstance(app).getFestivals().get(0);
        Map<String, Object> festival = new HashMap<>();
        festival.put("id", first.getId());
        festival.put("title", "Harvest Moon");
        // add() gives the document an automatic key; the festival id travels as a field inside it.
        FirebaseFirestore.getInstance().collection("festivals").add(festival);

        List<Boolean> results = new ArrayList<>();
        new FestivalSyncTask(app, results::add).execute();
        // Waits up to about 5 s, idling the main looper each round until the callback has
        // reported.
        for (int i = 0; i < 250 && results.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }

        assertEquals(List.of(true), results);
        assertEquals("Harvest Moon", ((Festival) AppDatabase.getInstance(app).getFestivals().get(0)).getTitle());
    }
}
