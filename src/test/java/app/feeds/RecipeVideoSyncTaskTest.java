/*
 * Tests the recipe video sync. A Firestore document in recipe_videos links a video id to the
 * recipe of the day's recipe, RecipeVideoSyncTask copies that id into the local recipe, and a
 * second run in the same week reports zero updates. The callback's success flag and count are
 * turned into strings such as "true 1".
 */
package app.feeds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.google.firebase.firestore.FirebaseFirestore;

import database.AppDatabase;
import database.SampleContent;

import model.RecipeItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class RecipeVideoSyncTaskTest {

    /**
     * Runs one sync and polls up to 250 times, idling the main looper and sleeping 20 ms each
     * time, so it waits about 5 seconds; an empty list means the callback never came.
     */
    private static List<String> sync(Application app) throws Exception {
        List<String> results = new ArrayList<>();
        new RecipeVideoSyncTask(app, (ok, count) -> results.add(ok + " " + count)).execute();
        for (int i = 0; i < 250 && results.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return results;
    }

    @Test
    public void preparationVideosReachTheRecipesOncePerWeek() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SampleContent.install(app);
        // The recipe of the day's id is used only as a recipe known to exist, so the video has
        // something to attach to.
        int recipeId = AppDatabase.getInstance(app).getRecipeOfTheDay().getRecipeId();
        Map<String, Object> video = new HashMap<>();
        video.put("recipe_id", recipeId);
        video.put("video_id", "prep-video-42");
        FirebaseFirestore.getInstance().collection("recipe_videos").add(video);

        // "true 1" means the run succeeded and one recipe received a video.
        assertEquals(List.of("true 1"), sync(app));
        ArrayList ids = new ArrayList();
        ids.add(recipeId);
        // getRecipesByIds is given a raw ArrayList, hence the untyped list and the cast.
        RecipeItem recipe = (RecipeItem) AppDatabase.getInstance(app).getRecipesByIds(ids).get(0);
        assertEquals("prep-video-42", recipe.getVideo());

        // within the week the cloud is not asked again
        assertEquals(List.of("true 0"), sync(app));
        assertTrue(new File(app.getFilesDir(), "chefchili.db").exists());
    }
}
