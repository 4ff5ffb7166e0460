/*
 * Robolectric tests of the user database file user.db. Before each test, the shipped empty asset
 * is copied over filesDir/user.db. Each test then writes through the DAO from GlobalApplication
 * and reads back through DAO queries or through a raw read-only SQLite connection. Every DAO call
 * goes through off(), which runs it on a worker thread and waits for the result.
 */
package app.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cc.seltavik.com.chefchili.application.GlobalApplication;
import model.ItemRecord;
import model.LikeRecord;
import model.NotificationId;
import model.PairRecord;
import model.RecipeItem;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;

/** The user database, filesDir/user.db, as the app opens it: from the shipped empty asset, through GlobalApplication. */
@RunWith(RobolectricTestRunner.class)
public class UserDatabaseTest {
    private Context context;

    /** Room refuses the main thread, so the DAO runs on a worker as in the app. */
    private static <T> T off(Callable<T> work) throws Exception {
        // Each call creates a fresh single-thread executor and blocks on get(), so an exception
        // inside the work fails the test, wrapped in ExecutionException.
        return Executors.newSingleThreadExecutor().submit(work).get();
    }

    /** Places the shipped asset as DatabaseSetupTask does before anything opens it. */
    @Before
    public void copyUserDbAsset() throws Exception {
        context = RuntimeEnvironment.getApplication();
        // FileOutputStream truncates an existing file, so every test starts from the asset's empty
        // tables rather than rows left by an earlier test.
        try (InputStream in = context.getAssets().open("user.db");
             FileOutputStream out = new FileOutputStream(new File(context.getFilesDir(), "user.db"))) {
            in.transferTo(out);
        }
    }

    @Test
    public void daoKeepsWhatTheAppStores() throws Exception {
        ChefChiliDao dao = GlobalApplication.getDao();
        off(() -> {
            // One report row for "reported-user"; the countReports checks later expect 1 for that
            // id and 0 for any other.
            dao.insertItem(new ItemRecord("reported-user", 1, 1000L));
            PairRecord review = new PairRecord();
            review.setTermId(4);
            review.setUserId("u1");
            review.setUserReview("Creamy");
            review.setUserRate(4.5f);
            dao.insertPair(review);
            dao.insertLike(new LikeRecord(0, "u1", 4, 2000L, 1));
            // Inserted as a favourite with id 6; updateRecipeVideo(6, ...) then sets its video,
            // which the recent-recipes read expects to see as "vid_cookies".
            dao.insertFavorite(new RecipeItem(6, "Cookies", null, null, 210, null, "4.7", 3, 0, true, true, 5, false, 500L));
            dao.updateRecipeVideo(6, "vid_cookies");
            return null;
        });
        assertEquals(1, (int) off(() -> dao.countReports("reported-user")));
        assertEquals(0, (int) off(() -> dao.countReports("someone-else")));
        PairRecord read = off(() -> dao.findReview(4, "u1"));
        assertEquals("Creamy", read.getUserReview());
        assertEquals(4.5f, read.getUserRate(), 0f);
        assertNull(off(() -> dao.findReview(4, "u2")));
        // The like was stored with time 2000, so a bound of 1500 finds it with status 1, while a
        // bound of 2500 finds nothing.
        assertEquals(1, off(() -> dao.findLatest("u1", 4, 1500L)).getStatus());
        assertNull(off(() -> dao.findLatest("u1", 4, 2500L)));
        List recent = off(() -> dao.getRecentRecipes(0));
        assertEquals("vid_cookies", ((RecipeItem) recent.get(0)).getVideo());

        off(() -> {
            // After both clears, the favourites and recent lists must be empty while
            // getUserRecipes is still non-empty, so these calls leave the Cookies row itself in
            // place.
            dao.clearFavorites();
            dao.clearRecentRecipes();
            return null;
        });
        assertTrue(off(() -> dao.getAllFavorites()).isEmpty());
        assertTrue(off(() -> dao.getRecentRecipes(0)).isEmpty());
        assertFalse(off(() -> dao.getUserRecipes()).isEmpty());
    }

    @Test
    public void notificationIdKeepsOneRowWithTheLastCommunity() throws Exception {
        off(() -> {
            // Two saves for id 7 and one for id 8 must leave exactly two rows: id 7 with the later
            // community "cookies", and id 8 with a null community.
            GlobalApplication.getInstance().saveNotificationRecord(record(7, "cakes"));
            GlobalApplication.getInstance().saveNotificationRecord(record(7, "cookies"));
            GlobalApplication.getInstance().saveNotificationRecord(record(8, null));
            return null;
        });
        // Opens the file directly, outside the DAO, to count the stored rows and read their
        // columns as raw SQL.
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(new File(context.getFilesDir(), "user.db").getPath(), null,
                SQLiteDatabase.OPEN_READONLY);
             Cursor c = db.rawQuery("SELECT id, communityId FROM notification_ids ORDER BY id", null)) {
            assertEquals(2, c.getCount());
            c.moveToFirst();
            assertEquals("cookies", c.getString(1));
            c.moveToNext();
            assertTrue(c.isNull(1));
        }
    }

    /**
     * Builds a NotificationId holding just the id and the community value under test.
     */
    private static NotificationId record(int id, String communityId) {
        NotificationId record = new NotificationId();
        record.setId(id);
        record.setCommunityId(communityId);
        return record;
    }
}
