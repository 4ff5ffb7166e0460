/*
 * Robolectric tests that drive the kitchen screens: the menu planner list, the shopping list fed
 * through the ingredient adapter, cook-with, food preferences, the home shelf and appliances.
 * Before each test the sample content is installed and Picasso's provider is registered, and after
 * each test the database singleton is reset. Screens are started through start(), which hands the
 * intent to StartApp and then calls settle() so background loads reach the main thread before any
 * assertion. row() forces a layout so RecyclerView holders exist. off() runs DAO calls on a worker
 * thread. userDb() and the direct chefchili.db queries read and write the stored tables around the
 * screens.
 */
package cc.seltavik.com.chefchili.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
import com.seltavik.cc.cakesNConfectioneries.R;
import com.squareup.picasso.PicassoProvider;

import app.ui.adapters.IngredientsListAdapter;

import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.dto.FilterSelection;
import cc.seltavik.com.chefchili.dto.Ingredient;
import cc.seltavik.com.chefchili.dto.RecipeFrom;
import cc.seltavik.com.chefchili.utils.AppUtils;

import database.AppDatabase;
import database.SampleContent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;

/** The drawer's kitchen screens over the sample content, each started with the intent the drawer builds. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class KitchenScreensTest {
    /**
     * The Robolectric application, used by the helpers for file paths under getFilesDir, for
     * strings and for building intents.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Runs before every test. Picasso's provider is registered under the package name plus
     * ".com.squareup.picasso" so that adapters loading images find an initialised Picasso.
     */
    @Before
    public void installSampleContent() throws Exception {
        SampleContent.install(context);
        Robolectric.setupContentProvider(PicassoProvider.class, context.getPackageName() + ".com.squareup.picasso");
    }

    @After
    public void close() {
        // Clears the database singleton so the next test's install is read through a new instance
        // rather than the one opened here.
        AppDatabase.resetInstance();
    }

    @Test
    public void menuPlannerListsStoredPlansOpensTheirRecipesAndDeletesThem() throws Exception {
        // The read goes through the DAO on a worker before the raw insert into user.db, so the
        // database has been opened by the app first.
        off(() -> GlobalApplication.getDao().getAllMenuPlans());
        // Two plans: id 3 stores recipe ids as the pipe-joined text '2|1', and id 5 stores NULL
        // ids. The row text assertion below ties meal type 3 to "Dinner" and keeps the stored id
        // order: recipe 2 first, then recipe 1.
        userDb("INSERT INTO menu_plans (id, title, meal_type, day, month, year, hour, minute, recipe_ids) VALUES "
                + "(3, 'Dinner party', 3, 17, 10, 2026, 19, 30, '2|1'), (5, 'Tea', 2, 18, 10, 2026, 12, 0, NULL)");
        MenuPlannerListActivity screen = start(new Intent(context, MenuPlannerListActivity.class));
        RecyclerView list = screen.findViewById(R.id.plan_list_view);
        assertEquals(2, list.getAdapter().getItemCount());
        // With stored plans present, the empty-state layout is expected to be gone.
        assertEquals(View.GONE, screen.findViewById(R.id.no_items_layout).getVisibility());
        assertEquals("Dinner:- Prepare Lemon Drizzle Cake, Chocolate Lava Cake", text(row(list, 0), R.id.description));

        // Tapping the plan with ids opens RecipeListActivity, and its RecipeFrom carries the ids
        // in stored order [2, 1]. Tapping the plan with NULL ids is expected to start nothing.
        row(list, 0).performClick();
        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertEquals(RecipeListActivity.class.getName(), opened.getComponent().getClassName());
        RecipeFrom from = opened.getParcelableExtra("recipe_from_parcelable");
        assertEquals(Arrays.asList(2, 1), from.getRecipeIds());
        row(list, 1).performClick();
        assertNull(shadowOf(screen).getNextStartedActivity());

        // Each delete is followed by settle() so the removal and the list refresh land before
        // counting. Both the adapter count and the stored count must drop to 1. After the second
        // delete the empty layout shows the no_planned_menus text.
        row(list, 0).findViewById(R.id.delete_item).performClick();
        settle();
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(1, off(() -> GlobalApplication.getDao().getAllMenuPlans()).size());
        row(list, 0).findViewById(R.id.delete_item).performClick();
        settle();
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.no_items_layout).getVisibility());
        assertEquals(context.getString(R.string.no_planned_menus), text(screen.findViewById(R.id.no_items_layout), R.id.no_items_text_view));
    }

    @Test
    public void shoppingListShowsTwoIngredientsOfARecipeAndKeepsOneWhenTheOtherIsRemoved() throws Exception {
        // A bare Activity hosts the adapter directly, so the toggles are tested without a recipe
        // screen. The result callback is a no-op.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ArrayList<Ingredient> ingredients = new ArrayList<>(Arrays.asList(
                new Ingredient(1, "Chocolate", "Dark chocolate", 100f, "100", "g", "Baking", "Chocolate", "chocolate.png", null, "Green", false),
                new Ingredient(3, "Egg", "Eggs", 2f, "2", "piece", "Dairy", "Eggs", "egg.png", null, "Green", false)));
        RecyclerView list = new RecyclerView(host);
        list.setLayoutManager(new LinearLayoutManager(host));
        list.setAdapter(new IngredientsListAdapter(ingredients, 2, host, "Chocolate Lava Cake", 0, (code, intent) -> { }));
        host.setContentView(list);
        // Toggling both rows adds both ingredients. shoppingItems() then opens a new
        // ShoppingListActivity, so the lines come from what was stored, formatted as description,
        // two spaces, amount and unit.
        row(list, 0).findViewById(R.id.add_remove_ingredient).performClick();
        row(list, 1).findViewById(R.id.add_remove_ingredient).performClick();
        settle();
        assertEquals(Arrays.asList("Dark chocolate  100 g", "Eggs  2 piece"), shoppingItems());

        // A second tap on the chocolate row removes it, leaving only the eggs line.
        row(list, 0).findViewById(R.id.add_remove_ingredient).performClick();
        settle();
        assertEquals(Arrays.asList("Eggs  2 piece"), shoppingItems());
    }

    @Test
    public void cookWithCountsTheRecipesUsingAllPicksAndOpensThem() throws Exception {
        Intent intent = new Intent(context, CookWithActivity.class);
        Bundle extras = new Bundle();
        // The title extra is the one the drawer passes for cook-with.
        extras.putString("title", context.getString(R.string.sub_title_cook_with));
        CookWithActivity screen = start(intent.putExtras(extras));
        android.widget.SearchView search = screen.findViewById(R.id.search_view);
        ListView found = screen.findViewById(R.id.ingredients_list_view);
        GridView picks = screen.findViewById(R.id.selections_grid_view);

        // setQuery with submit=false still filters the list. "choc" leaves one match, and clicking
        // it adds Chocolate as the first pick.
        search.setQuery("choc", false);
        assertEquals(1, found.getAdapter().getCount());
        found.performItemClick(null, 0, 0);
        assertEquals("Chocolate", text(picks.getAdapter().getView(0, null, picks), R.id.text));
        // Each pick narrows the count to recipes that use all the picks. Chocolate alone gives 3.
        // Adding eggs drops it to 2, and the go button then opens a recipe list with ids [1, 3].
        assertEquals(context.getString(R.string.cook_with_recipe_count, 3), text(screen.getWindow().getDecorView(), R.id.no_of_recipes));
        search.setQuery("egg", false);
        found.performItemClick(null, 0, 0);
        assertEquals(2, picks.getAdapter().getCount());
        assertEquals(context.getString(R.string.cook_with_recipe_count, 2), text(screen.getWindow().getDecorView(), R.id.no_of_recipes));

        screen.findViewById(R.id.go_button).performClick();
        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertEquals(RecipeListActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(Arrays.asList(1, 3), ((RecipeFrom) opened.getParcelableExtra("recipe_from_parcelable")).getRecipeIds());

        // Tapping the rl area of the second pick's tile removes eggs, so one pick remains and the
        // count goes back to 3.
        picks.getAdapter().getView(1, null, picks).findViewById(R.id.rl).performClick();
        assertEquals(1, picks.getAdapter().getCount());
        assertEquals(context.getString(R.string.cook_with_recipe_count, 3), text(screen.getWindow().getDecorView(), R.id.no_of_recipes));
    }

    @Test
    public void savedFoodPreferencesAreStoredWhereTheRestoreReadsThem() throws Exception {
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("cook@example.com", "secret123");
        // Idling the main looper lets the sign-in's callbacks run before the screen reads the
        // current user.
        shadowOf(Looper.getMainLooper()).idle();
        // Picks the allergy tile at position 3 and the cuisine tile at position 2. The test
        // expects Nuts and French to be stored in the preferences.
        HomeFilterAllergyCuisineActivity screen = saveFoodPreferences(3, 2);
        SharedPreferences prefs = GlobalApplication.getPreferences(context);
        assertTrue(screen.isFinishing());
        assertTrue(prefs.getBoolean("sp_home_filter_applied", false));
        assertEquals(Arrays.asList("Nuts"), names(AppUtils.getSavedFilterSelections(prefs, "sp_home_filter_allergy_list", context, "food_type", false)));
        assertEquals(Arrays.asList("French"), names(AppUtils.getSavedFilterSelections(prefs, "sp_home_filter_cuisine_list", context, "ethnicity", true)));
        // Firestore returns whole numbers as Long, so the stored cuisine id is compared against
        // 62L.
        assertEquals(Arrays.asList(62L), userDoc().get("filter_cuisine"));
        // Flags 0 opens chefchili.db read-write. Try-with-resources closes the cursor and then the
        // database. After saving, exactly ids 62 and 80 are expected to carry is_home = 1.
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(new File(context.getFilesDir(), "chefchili.db").getPath(), null, 0);
             android.database.Cursor c = db.rawQuery("SELECT id FROM categories WHERE is_home = 1 ORDER BY id", null)) {
            assertEquals(2, c.getCount());
            c.moveToFirst();
            assertEquals(62, c.getInt(0));
            c.moveToNext();
            assertEquals(80, c.getInt(0));
        }
    }

    @Test
    public void aGuestsFoodPreferencesStayOffFirestore() throws Exception {
        FirebaseAuth.getInstance().signInAnonymously();
        shadowOf(Looper.getMainLooper()).idle();
        saveFoodPreferences(3, 2);
        // A guest must leave no filter_cuisine field on its user document. The || short-circuits,
        // so containsKey runs only when the document exists. The local applied flag must still be
        // set.
        assertTrue(userDoc() == null || !userDoc().containsKey("filter_cuisine"));
        assertTrue(GlobalApplication.getPreferences(context).getBoolean("sp_home_filter_applied", false));
    }

    @Test
    public void anAllergyChoiceDropsItsRecipesFromTheHomeShelf() throws Exception {
        // The home screen is launched first, the preferences are saved over it, and onResume is
        // called so the shelf is read again under the new allergy.
        HomeActivity home = StartApp.launch();
        // Eggs alone; of the Dessert shelf the lava cake has eggs
        saveFoodPreferences(4, -1);
        home.onResume();
        settle();
        RecyclerView shelf = home.findViewById(R.id.cat_item_list);
        // After the filter, two cards remain on the shelf and Strawberry Cheesecake comes first.
        assertEquals(2, shelf.getAdapter().getItemCount());
        assertEquals("Strawberry Cheesecake", text(row(shelf, 0), R.id.name));
    }

    @Test
    public void appliancesAreListedAndOpenTheirRecipes() throws Exception {
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(new File(context.getFilesDir(), "chefchili.db").getPath(), null, 0)) {
            // The Mixer's image is cleared before the screen opens, so the list has to fall back
            // to a recipe image for it.
            db.execSQL("UPDATE categories SET image = NULL WHERE name = 'Mixer'");
        }
        Intent intent = new Intent(context, AppliancesList.class);
        // The flag and the title extra match the intent the drawer builds for appliances.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("title", context.getString(R.string.appliances_recipe_list_subtitle));
        AppliancesList screen = start(intent);
        RecyclerView grid = screen.findViewById(R.id.appliance_list_view);
        // The two appliances are expected in this order: Oven, then Mixer.
        assertEquals(2, grid.getAdapter().getItemCount());
        assertEquals("Oven", text(row(grid, 0), R.id.course_name));
        assertEquals("Mixer", text(row(grid, 1), R.id.course_name));
        // The Mixer has no image of its own; the image of one of its recipes loads in its place.
        assertNotNull(((ImageView) row(grid, 1).findViewById(R.id.large_recipe_image)).getDrawable());

        // Tapping Oven opens a recipe list with source "bkFromCourseList" and a filter map holding
        // one entry, appliance mapped to a one-element list. Map equality compares keys, and list
        // equality compares elements in order.
        row(grid, 0).performClick();
        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertEquals(RecipeListActivity.class.getName(), opened.getComponent().getClassName());
        RecipeFrom from = opened.getParcelableExtra("recipe_from_parcelable");
        assertEquals("bkFromCourseList", from.getSource());
        HashMap expected = new HashMap();
        expected.put("appliance", new ArrayList<>(Arrays.asList("Oven")));
        assertEquals(expected, from.getFilterMap());
    }

    /** Opens the food preferences as the drawer does, picks the allergy and cuisine tiles at the positions (none for -1) and saves. */
    private HomeFilterAllergyCuisineActivity saveFoodPreferences(int allergy, int cuisine) throws Exception {
        Intent intent = new Intent(context, HomeFilterAllergyCuisineActivity.class);
        // "bk_from_Settings_page" is the extra the drawer sets. The tile positions are counted
        // within each RecyclerView's adapter.
        intent.putExtra("intentFromPage", "bk_from_Settings_page");
        HomeFilterAllergyCuisineActivity screen = start(intent);
        RecyclerView allergies = screen.findViewById(R.id.primary_list);
        RecyclerView cuisines = screen.findViewById(R.id.secondary_list);
        row(allergies, allergy).performClick();
        if (cuisine >= 0) {
            row(cuisines, cuisine).performClick();
        }
        // The footer saves the choices. settle() lets the save finish, and the screen is returned
        // so callers can check isFinishing.
        screen.findViewById(R.id.footer_layout).performClick();
        settle();
        return screen;
    }

    private java.util.Map<String, Object> userDoc() {
        // getResult is read immediately, so this relies on the get task being complete when it
        // returns. getCurrentUser must be non-null, so a user must be signed in first. getData is
        // null when the document does not exist.
        return FirebaseFirestore.getInstance().collection("users").document(FirebaseAuth.getInstance().getCurrentUser().getUid())
                .get().getResult().getData();
    }

    /**
     * Casts each element of the raw list to FilterSelection and keeps the names in list order.
     */
    private static List<String> names(ArrayList selections) {
        List<String> names = new ArrayList<>();
        for (Object selection : selections) {
            names.add(((FilterSelection) selection).getName());
        }
        return names;
    }

    /** The item lines a newly opened shopping list shows. */
    private List<String> shoppingItems() throws Exception {
        // Each call starts a new ShoppingListActivity, so it shows what was stored rather than a
        // screen kept from earlier.
        ShoppingListActivity screen = start(new Intent(context, ShoppingListActivity.class));
        ListView list = screen.findViewById(R.id.shopping_list_view);
        List<String> items = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Rows are built directly with getView, with no layout, and the standard text1 view is
            // read from each.
            items.add(text(list.getAdapter().getView(i, null, list), android.R.id.text1));
        }
        return items;
    }

    private void userDb(String sql) {
        // Flags 0 opens the user database read-write. The statement returns nothing and the
        // database is closed afterwards.
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(new File(context.getFilesDir(), "user.db").getPath(), null, 0)) {
            db.execSQL(sql);
        }
    }

    private static <T extends Activity> T start(Intent intent) throws Exception {
        // The cast to the caller's expected screen type is unchecked. A wrong screen fails with
        // ClassCastException where the result is assigned.
        T screen = (T) StartApp.start(intent);
        settle();
        return screen;
    }

    /** Lets background work finish and its results reach the main thread. */
    private static void settle() throws InterruptedException {
        // Fifteen rounds of a 30 ms sleep, about 450 ms in all. Each round runs every main-looper
        // task that is due by then.
        for (int i = 0; i < 15; i++) {
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Room refuses the main thread, so the DAO runs on a worker as in the app. */
    private static <T> T off(Callable<T> work) throws Exception {
        // get() blocks until the work is done and rethrows any failure wrapped in an
        // ExecutionException.
        return Executors.newSingleThreadExecutor().submit(work).get();
    }

    private static View row(RecyclerView list, int position) {
        // Measuring at exactly 1000 by 2000 and laying out makes the RecyclerView bind holders for
        // the positions that fit.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 2000);
        // A position outside the laid-out area has no holder, so this throws a
        // NullPointerException.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View parent, int id) {
        // Throws if the id is absent under parent, or if the view is not a TextView.
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
