/*
 * Opens AppDatabase on the shipped sample database and checks its queries against known counts in
 * that data. Before each test the file is rewritten from the asset zip and the singleton is
 * obtained; after each test both singletons are reset. Write effects are read back through a
 * separate read-only SQLite connection, not through AppDatabase.
 */
package database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cc.seltavik.com.chefchili.dto.FilterSelection;
import model.FilterItem;
import model.RecipeOfDay;
import model.SearchResult;
import model.SearchResultGroup;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/** The content database as shipped: chefchili.db unzipped from the language pack assets/language_en/chefchili.zip into filesDir. */
@RunWith(RobolectricTestRunner.class)
public class AppDatabaseTest {
    private AppDatabase db;

    /**
     * Only the first zip entry is read, and it must be chefchili.db; the file is written before
     * getInstance so the database opens on the fresh copy.
     */
    @Before
    public void unzipShippedSample() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        try (ZipInputStream zip = new ZipInputStream(context.getAssets().open("language_en/chefchili.zip"))) {
            ZipEntry entry = zip.getNextEntry();
            assertEquals("chefchili.db", entry.getName());
            try (FileOutputStream out = new FileOutputStream(new File(context.getFilesDir(), "chefchili.db"))) {
                zip.transferTo(out);
            }
        }
        db = AppDatabase.getInstance(context);
    }

    @After
    public void close() {
        // Resetting both singletons keeps the next test's getInstance from reusing state built in
        // this test.
        AppDatabase.resetInstance();
        CacheManager.resetInstance();
    }

    @Test
    public void answersTheListsScreensShow() {
        assertTrue(db.hasCategory("taste_bud"));
        assertFalse(db.hasCategory("no_such_type"));
        assertEquals("Tea Time", db.getSetting("course", 16));
        List<FilterItem> courses = db.getFilterItems("course");
        assertEquals(3, courses.size());
        assertEquals("course", courses.get(0).getType());
        assertTrue(db.getAllFilterItems().size() > courses.size());
        assertTrue(db.getFestivals().size() > 1);
        assertTrue(db.getNutrientDris().size() > 1);
        assertTrue(db.getBenefitsForIngredient(db.getIngredientIdByName("banana")).size() > 1);
        assertEquals("Lemon Drizzle Cake", db.getRecipeName(2));
        assertEquals(7, db.getRecipeCount(true));
        assertEquals(5, db.getRecipeCount(false));
        assertEquals(2, db.getRecipesByBaseIngredient("chocolate", 10).size());
        assertEquals(7, db.getRecipeStats().size());
        // With no image used yet the call gives lemon_cake.jpg; once that is in the used list, the
        // next candidate, banana_bread.jpg, comes back instead.
        assertEquals("lemon_cake.jpg", db.findImageUrl("Tea Time", new ArrayList(), "16", 3));
        ArrayList used = new ArrayList();
        used.add("lemon_cake.jpg");
        assertEquals("banana_bread.jpg", db.findImageUrl("Tea Time", used, "16", 3));
        RecipeOfDay recipeOfDay = db.getRecipeOfTheDay();
        assertEquals(db.getRecipeName(recipeOfDay.getRecipeId()), recipeOfDay.getName());
    }

    @Test
    public void tipsAreGroupedAndCappedForFreeUsers() {
        // The cap counts items, not groups: 0 returns all 3 groups with 3 items in the first,
        // while 4 keeps the first group's 3 items plus 1 from the second and drops the third
        // group.
        ArrayList<SearchResultGroup> all = db.getTipsList(0);
        assertEquals(3, all.size());
        assertEquals(3, all.get(0).getItems().size());
        ArrayList<SearchResultGroup> capped = db.getTipsList(4);
        assertEquals(2, capped.size());
        assertEquals(1, capped.get(1).getItems().size());
    }

    @Test
    public void searchFallsBackToSimilarRecipes() {
        // The whole phrase has no direct match, yet the similar search still finds 2 recipes; a
        // prefix such as waln matches Walnut.
        List<SearchResult> direct = db.searchRecipes("cake");
        assertEquals(3, direct.size());
        assertTrue(db.searchRecipes("walnut brownie bars").isEmpty());
        assertEquals(2, db.searchSimilarRecipes("walnut brownie bars").size());
        assertEquals("Walnut", ((SearchResult) db.searchIngredients("waln").get(0)).getName());
    }

    @Test
    public void baseDataAndHomeFilterUpdateTheCategories() {
        db.setupBaseData(false, "Others");
        db.updateKetoPhaseCounts();
        FilterSelection american = new FilterSelection();
        american.setId(60);
        ArrayList cuisines = new ArrayList();
        cuisines.add(american);
        // Only cuisine id 60 is passed, so afterwards it is the one category flagged as home.
        db.updateHomeFilter(cuisines, new ArrayList(), null, new ArrayList());
        assertEquals("2", read("SELECT recipe_count FROM categories WHERE id = 1"));
        assertEquals("3", read("SELECT keto_count FROM categories WHERE id = 50"));
        assertEquals("60", read("SELECT group_concat(id) FROM categories WHERE is_home = 1"));
        assertEquals("0", read("SELECT COUNT(*) FROM ingredients WHERE type IS NULL"));
        // setupBaseData leaves no ingredient untyped and gives ingredient 3 the Others label it
        // was passed.
        assertEquals("Others", read("SELECT type FROM ingredients WHERE id = 3"));
    }

    /**
     * Runs one query on its own read-only connection to the file and returns the first column of
     * the first row as text, so assertions see what was written to disk.
     */
    private static String read(String sql) {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "chefchili.db");
        try (SQLiteDatabase raw = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY);
             Cursor c = raw.rawQuery(sql, null)) {
            c.moveToFirst();
            return c.getString(0);
        }
    }
}
