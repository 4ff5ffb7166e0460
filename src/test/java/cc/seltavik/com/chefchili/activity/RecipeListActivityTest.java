/*
 * Robolectric tests that drive the app from its home screen and check which recipe tiles each
 * resulting list screen shows. One test walks the drawer, the home shelves and the course screens
 * down to a recipe. One follows the recipe-of-the-day notification's tap intent to a list. One
 * opens a list filtered by base ingredient. Started intents are only recorded here, not launched,
 * so `open` builds the next screen from the last recorded intent. `tiles` then reads each tile's
 * title, and shared helpers from `RecipeDetailActivityTest` load the sample content and let
 * pending work finish.
 */
package cc.seltavik.com.chefchili.activity;

import static cc.seltavik.com.chefchili.activity.RecipeDetailActivityTest.findList;
import static cc.seltavik.com.chefchili.activity.RecipeDetailActivityTest.installSampleContent;
import static cc.seltavik.com.chefchili.activity.RecipeDetailActivityTest.list;
import static cc.seltavik.com.chefchili.activity.RecipeDetailActivityTest.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.google.android.material.navigation.NavigationView;
import com.seltavik.cc.cakesNConfectioneries.R;

import app.feeds.RecipeOfDayNotifier;
import app.ui.adapters.DietFilterAdapter;
import app.ui.adapters.FestivalAdapter;
import app.ui.adapters.HomeRecipeAdapter;

import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.dto.RecipeFrom;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/** The recipe lists the drawer and the daily recipe open, and the course list. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class RecipeListActivityTest {

    @Test
    public void theDrawerAndHomeTilesListRecentRecipesFavouritesAllRecipesDietsAndCoursesLeadingToARecipe() throws Exception {
        HomeActivity home = StartApp.launch();
        NavigationView drawer = home.findViewById(R.id.nv);

        // On a fresh launch there are no recent recipes, so the drawer item only shows a toast;
        // the null next activity proves no list screen was started.
        drawer.getMenu().performIdentifierAction(R.id.nav_recent_recipes, 0);
        settle();
        assertEquals(home.getString(R.string.no_recipes_found), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(home).getNextStartedActivity());

        // the first recipe of the home shelf (the lava cake) becomes a favourite, with no sign-in prompt
        GlobalApplication.getPreferences(home).edit().putBoolean("first_item_favorited", false).commit();
        // The view `R.id.edubank` of the shelf's first view holder is clicked; its favourite state
        // is what the favourites list below reads.
        findList(home.getWindow().getDecorView(), HomeRecipeAdapter.class).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.edubank).performClick();
        settle();
        // The `nav_edubank` drawer item opens the favourites list, which should now hold exactly
        // the one recipe marked above.
        drawer.getMenu().performIdentifierAction(R.id.nav_edubank, 0);
        assertEquals(Arrays.asList("Chocolate Lava Cake"), tiles(open(home)));

        drawer.getMenu().performIdentifierAction(R.id.nav_all_recipes, 0);
        // All seven sample recipes are expected here, the same count the festival tile gives
        // below.
        assertEquals(7, tiles(open(home)).size());

        // the home screen's diet tiles list that diet's recipes by name; a festival lists all as a feature
        shelfItem(home, DietFilterAdapter.class, 0).findViewById(R.id.selector_layout).performClick();
        // The first diet tile yields five recipes, expected in alphabetical order.
        assertEquals(Arrays.asList("Banana Walnut Bread", "Chocolate Chip Cookies", "Chocolate Lava Cake", "Lemon Drizzle Cake", "Strawberry Cheesecake"), tiles(open(home)));
        shelfItem(home, FestivalAdapter.class, 0).performClick();
        assertEquals(7, tiles(open(home)).size());

        drawer.getMenu().performIdentifierAction(R.id.nav_course, 0);
        Activity courses = open(home);
        assertEquals(Arrays.asList("Dessert", "Snack", "Tea Time"), tiles(courses));
        // Position 1 is "Snack", the second name asserted just above.
        list(courses, R.id.course_list).findViewHolderForAdapterPosition(1).itemView.performClick();
        Activity snacks = open(courses);
        assertEquals(Arrays.asList("Almond Flour Brownies", "Chocolate Chip Cookies", "Coconut Macaroons"), tiles(snacks));
        // Position 1 of the snack list is "Chocolate Chip Cookies"; the click records an intent to
        // the recipe screen instead of starting it.
        list(snacks, R.id.type_list).findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent recipe = shadowOf(snacks).getNextStartedActivity();
        assertEquals(RecipeDetailActivity.class.getName(), recipe.getComponent().getClassName());
        // The id is found by indexing the id list with the selected position; if
        // `selectedRecipePos` were missing, the -1 default would make `get` throw and fail the
        // test.
        assertEquals(6, (int) recipe.getIntegerArrayListExtra("recipe_id_list").get(recipe.getIntExtra("selectedRecipePos", -1)));
        // The count matches the three snacks listed, so the recipe screen can page through the
        // whole list.
        assertEquals(3, recipe.getIntExtra("recipe_count", 0));
    }

    @Test
    public void theRecipeOfTheDayOpensAListWithThatRecipe() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        installSampleContent(context);
        // On API levels where notifications need the runtime permission, this grant lets the
        // notifier post.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        new RecipeOfDayNotifier(context).showRecipeOfDayNotification();
        // The first posted notification is taken; its content intent is read back unfired to get
        // the extras a tap would carry.
        Notification posted = shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0);
        Intent tapped = shadowOf(posted.contentIntent).getSavedIntent();
        // after its start the splash opens the list with the notification's extras
        Activity list = StartApp.start(new Intent(context, RecipeListActivity.class).putExtras(tapped.getExtras()));
        settle();
        List<String> tiles = tiles(list);
        assertEquals(1, tiles.size());
        // The comparison ignores case, so the notification title may differ from the tile in
        // capitals only; tiles and extras form the failure message.
        assertTrue(tiles + " " + posted.extras, posted.extras.getCharSequence(Notification.EXTRA_TITLE).toString().equalsIgnoreCase(tiles.get(0)));
    }

    @Test
    public void anIngredientSearchListsTheRecipesWithThatBaseIngredient() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        installSampleContent(context);
        // the form the search screen's ingredient results open
        HashMap<String, ArrayList<String>> baseIngredient = new HashMap<>();
        // One base ingredient, "chocolate", under the key `base_ing`.
        baseIngredient.put("base_ing", new ArrayList<>(Arrays.asList("chocolate")));
        Activity list = StartApp.start(new Intent(context, RecipeListActivity.class).putExtra("recipe_from_parcelable",
                new RecipeFrom.RecipeFromBuilder("bkFromCourseList").setFilterMap(baseIngredient).build()));
        settle();
        // Only the two chocolate recipes match, in alphabetical order.
        assertEquals(Arrays.asList("Chocolate Chip Cookies", "Chocolate Lava Cake"), tiles(list));
    }

    /** Starts the screen the activity started last and lets its list load. */
    private static Activity open(Activity from) throws Exception {
        // Settling first lets the click's pending work record its intent; settling again after the
        // start lets the new screen's list load.
        settle();
        Activity opened = StartApp.start(shadowOf(from).getNextStartedActivity());
        settle();
        return opened;
    }

    /** An item of a home shelf below the fold, once the shelf has been laid out. */
    private static android.view.View shelfItem(HomeActivity home, Class<?> adapterClass, int position) {
        // An exact 1000x800 measure and layout bind the shelf's view holders; without it a shelf
        // below the fold has none and `findViewHolderForAdapterPosition` returns null.
        androidx.recyclerview.widget.RecyclerView shelf = findList(home.getWindow().getDecorView(), adapterClass);
        shelf.measure(android.view.View.MeasureSpec.makeMeasureSpec(1000, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(800, android.view.View.MeasureSpec.EXACTLY));
        shelf.layout(0, 0, 1000, 800);
        return shelf.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The names of a list screen's tiles. */
    private static List<String> tiles(Activity screen) {
        android.view.View root = screen.getWindow().getDecorView();
        androidx.recyclerview.widget.RecyclerView tiles = findList(root, app.ui.adapters.RecipeListAdapter.class);
        List<String> names = new ArrayList<>();
        // Each adapter position is read from its bound view holder, so every tile must have been
        // laid out; one that was not gives a null holder and fails with an exception.
        for (int i = 0; i < tiles.getAdapter().getItemCount(); i++) {
            names.add(((android.widget.TextView) tiles.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.title_text)).getText().toString());
        }
        return names;
    }
}
