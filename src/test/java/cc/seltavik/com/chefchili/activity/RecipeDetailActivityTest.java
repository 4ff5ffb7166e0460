/*
 * Tests of the recipe screen and the screens its rows, tags, icons and buttons open. Most tests
 * start through openRecipe, which installs the sample content and starts the screen with a one-id
 * list. The first test starts from a home card instead. The helpers openRecipe,
 * installSampleContent, settle, list and findList are package-visible statics, unlike the private
 * ones. settle here runs longer than in the other tests and also advances the looper clock so
 * delayed work runs. Started screens are checked by class, extras and request code: 201 for a tag
 * list, 202 for course info, 203 for tips and 204 for nutrition. Counters are read back from
 * Firestore and from the user database.
 */
package cc.seltavik.com.chefchili.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
import com.seltavik.cc.cakesNConfectioneries.R;

import app.feeds.ReviewSyncTask;
import app.ui.adapters.HomeRecipeAdapter;

import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.utils.ChannelFirestoreHelper;

import database.SampleContent;

import model.PairRecord;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Executors;

/** The recipe screen and the screens its lists open. Recipe 1 is the sample's Chocolate Lava Cake. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class RecipeDetailActivityTest {

    @Test
    public void aHomeCardOpensItsRecipeWithItsListsCountsAViewAndListsItAsRecent() throws Exception {
        HomeActivity home = StartApp.launch();
        // findList searches the whole window for the RecyclerView whose adapter is a
        // HomeRecipeAdapter.
        RecyclerView shelf = findList(home.getWindow().getDecorView(), HomeRecipeAdapter.class);
        shelf.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent opened = shadowOf(home).getNextStartedActivity();
        // The card's intent carries the id list and the selected position. The id at that position
        // must be recipe 1.
        assertEquals(1, (int) opened.getIntegerArrayListExtra("recipe_id_list").get(opened.getIntExtra("selectedRecipePos", -1)));

        RecipeDetailActivity detail = (RecipeDetailActivity) StartApp.start(opened);
        settle();
        // After the screen settles, the title and shown texts must cover an ingredient, its
        // amount, a nutrient, a tag and a similar recipe.
        assertEquals("Chocolate Lava Cake", detail.getSupportActionBar().getTitle().toString());
        List<String> texts = StartApp.shownTexts(detail.getWindow().getDecorView());
        // an ingredient with its amount, a nutrient, a tag and a similar recipe
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("Dark chocolate", "3.6 ounce", "Energy", "Dessert", "Lemon Drizzle Cake")));
        // The sample recipe has four ingredient rows and three nutrient rows.
        assertEquals(4, list(detail, R.id.ingredient_list).getAdapter().getItemCount());
        assertEquals(3, list(detail, R.id.nutrient_list).getAdapter().getItemCount());
        // Opening the recipe records exactly one all-time view and sets the static current recipe
        // id to 1.
        assertEquals(1, viewCount(1));
        assertEquals(1, CentralizedActivity.currentRecipeId);

        ((NavigationView) home.findViewById(R.id.nv)).getMenu().performIdentifierAction(R.id.nav_recent_recipes, 0);
        // The drawer's recent-recipes item opens a list holding only the recipe just viewed.
        settle();
        RecipeListActivity recent = (RecipeListActivity) StartApp.start(shadowOf(home).getNextStartedActivity());
        settle();
        assertEquals(1, list(recent, R.id.type_list).getAdapter().getItemCount());
        assertTrue(StartApp.shownTexts(recent.getWindow().getDecorView()).contains("Chocolate Lava Cake"));
    }

    @Test
    public void theShoppingToggleAddsTheIngredientToTheShoppingListAndRemovesIt() throws Exception {
        RecipeDetailActivity detail = openRecipe(1);
        // row 1 is the butter
        ImageView toggle = row(detail, 1).findViewById(R.id.add_remove_ingredient);
        // After the add settles, one dairy item is on the shopping list and the toggle shows the
        // minus icon, compared by the drawable's resource id.
        toggle.performClick();
        settle();
        assertEquals(1, dairyOnShoppingList());
        assertEquals(R.drawable.icn_minus_icon, shadowOf(toggle.getDrawable()).getCreatedFromResId());

        // the recipe opened again shows the butter on the list
        RecipeDetailActivity again = openRecipe(1);
        // The reopened screen reads the stored list, so the toggle starts as minus. Tapping it
        // removes the butter and turns the icon back to plus.
        ImageView shown = row(again, 1).findViewById(R.id.add_remove_ingredient);
        assertEquals(R.drawable.icn_minus_icon, shadowOf(shown.getDrawable()).getCreatedFromResId());
        shown.performClick();
        settle();
        assertEquals(0, dairyOnShoppingList());
        assertEquals(R.drawable.icn_add_icon, shadowOf(shown.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void theNutritionIconOpensNutritionValuesAndAFreeUsersThirdViewShowsTheLimit() throws Exception {
        RecipeDetailActivity detail = openRecipe(1);
        // Two views are allowed. Each tap starts NutritionValuesActivity for result 204 with the
        // ingredient's title and id 1, and the started screen is run.
        for (int view = 0; view < 2; view++) {
            row(detail, 0).findViewById(R.id.nutrition_image).performClick();
            org.robolectric.shadows.ShadowActivity.IntentForResult started = shadowOf(detail).getNextStartedActivityForResult();
            assertEquals(NutritionValuesActivity.class.getName(), started.intent.getComponent().getClassName());
            assertEquals(204, started.requestCode);
            assertEquals("Dark chocolate", started.intent.getStringExtra("title"));
            assertEquals(1, started.intent.getIntExtra("baseIngredientId", 0));
            StartApp.start(started.intent);
            // the icon takes taps again after two seconds
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        }
        // The third tap starts nothing and shows the daily-limit alert instead.
        row(detail, 0).findViewById(R.id.nutrition_image).performClick();
        assertNull(shadowOf(detail).getNextStartedActivityForResult());
        assertEquals(detail.getString(R.string.nutrition_view_daily_limit_over),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void theTipsIconShowsAndOpensBenefitsOrSaysThereAreNone() throws Exception {
        RecipeDetailActivity detail = openRecipe(1);
        // Chocolate's tips icon is shown, and tapping it starts BenefitsActivity for result 203
        // once the lookup settles.
        View chocolateTips = row(detail, 0).findViewById(R.id.tips_image);
        assertTrue(chocolateTips.isShown());
        chocolateTips.performClick();
        settle();
        org.robolectric.shadows.ShadowActivity.IntentForResult started = shadowOf(detail).getNextStartedActivityForResult();
        assertEquals(BenefitsActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(203, started.requestCode);

        // butter has no benefits in the sample
        row(detail, 1).findViewById(R.id.tips_image).performClick();
        // With no benefits for butter, the toast is expected and nothing is started.
        settle();
        assertEquals(detail.getString(R.string.no_tips_found_for_this_ingredient), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(detail).getNextStartedActivityForResult());
    }

    @Test
    public void aTagListsItsRecipesAndItsInfoIconOpensTheCourseList() throws Exception {
        RecipeDetailActivity detail = openRecipe(1);
        // tagGroup() finds the Dessert group by its exact text.
        View course = tagGroup(detail, "Dessert");
        // The first ClickableSpan is called directly, because a view click does not reach a span.
        TextView tags = course.findViewById(R.id.tag_name_text);
        ((Spanned) tags.getText()).getSpans(0, tags.length(), ClickableSpan.class)[0].onClick(tags);
        org.robolectric.shadows.ShadowActivity.IntentForResult tagList = shadowOf(detail).getNextStartedActivityForResult();
        // The tag list opens for result 201 and lists the two desserts.
        assertEquals(201, tagList.requestCode);
        RecipeListActivity recipes = (RecipeListActivity) StartApp.start(tagList.intent);
        settle();
        assertTrue(StartApp.shownTexts(recipes.getWindow().getDecorView()).containsAll(Arrays.asList("Chocolate Lava Cake", "Strawberry Cheesecake")));
        assertEquals(2, list(recipes, R.id.type_list).getAdapter().getItemCount());

        // The info icon opens CourseListActivity for result 202, which shows the three courses.
        course.findViewById(R.id.tag_image).performClick();
        settle();
        org.robolectric.shadows.ShadowActivity.IntentForResult info = shadowOf(detail).getNextStartedActivityForResult();
        assertEquals(202, info.requestCode);
        CourseListActivity courses = (CourseListActivity) StartApp.start(info.intent);
        settle();
        assertTrue(StartApp.shownTexts(courses.getWindow().getDecorView()).containsAll(Arrays.asList("Dessert", "Snack", "Tea Time")));
        // opened from a recipe, the course list shows the courses alone
        while (shadowOf(courses).getNextStartedActivity() != null) ;
        // The queue of started intents was emptied just before, so the null check sees only what
        // this click started.
        list(courses, R.id.course_list).findViewHolderForAdapterPosition(0).itemView.performClick();
        assertNull(shadowOf(courses).getNextStartedActivity());
    }

    @Test
    public void anIngredientImageOpensFullScreen() throws Exception {
        RecipeDetailActivity detail = openRecipe(1);
        // The full-screen intent names the image file. Tapping the full-screen image finishes that
        // screen.
        row(detail, 0).findViewById(R.id.ingredient_image).performClick();
        settle();
        Intent opened = shadowOf(detail).getNextStartedActivity();
        assertEquals(FullScreenViewActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("chocolate.png", opened.getStringExtra("bk_image_name"));
        FullScreenViewActivity screen = (FullScreenViewActivity) StartApp.start(opened);
        screen.findViewById(R.id.fullscreen_image).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void signingOutWithARecipeOpenTakesBackItsViewAndClearsIt() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("cook@example.com", "secret12");
        RecipeDetailActivity detail = openRecipe(1);
        // Marks the screen as signed in, so logout() asks for confirmation first.
        detail.setFirebaseLogin(true);
        assertEquals(1, viewCount(1));
        assertEquals(1, CentralizedActivity.currentRecipeId);

        detail.logout();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(context.getString(R.string.sign_out_msg), shadowOf(confirm).getMessage().toString());
        // Confirming sign-out takes the recorded view back to 0 and resets the static current
        // recipe id to 0.
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals(0, viewCount(1));
        assertEquals(0, CentralizedActivity.currentRecipeId);
    }

    @Test
    public void theRecipeShowsAnotherUsersReviewTheUsersOwnAndHowManyThereAre() throws Exception {
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("cook@example.com", "secret12");
        settle();
        String me = ChannelFirestoreHelper.getCurrentUserId();
        // Three reviews of recipe 2 are published: the user's own, and two from other users with
        // timestamps 4000 and 3000.
        ChannelFirestoreHelper.publishReviewUpdate(review(me, "Cook", 5000L, 5, "My favourite"), true);
        ChannelFirestoreHelper.publishReviewUpdate(review("ann", "Ann", 4000L, 2, "Too sweet"), true);
        ChannelFirestoreHelper.publishReviewUpdate(review("ben", "Ben", 3000L, 4, "Lovely"), true);
        // the user's own review is the one restored into the local table at sign-in
        int[] sync = {-1};
        // The one-element array lets the callback write a status that the loop can read. The loop
        // stops once the status is 1, or after ten settles.
        new ReviewSyncTask(status -> sync[0] = status).execute();
        for (int i = 0; i < 10 && sync[0] != 1; i++) {
            settle();
        }

        RecipeDetailActivity detail = openRecipe(2);
        // The other-user slot is expected to show the review with the later timestamp, 4000 over
        // 3000, with rating 2.
        assertEquals("Ann", ((TextView) detail.findViewById(R.id.user_review_name)).getText().toString());
        assertEquals(2f, ((RatingBar) detail.findViewById(R.id.user_review_rating)).getRating(), 0.01f);
        assertEquals("Too sweet", ((TextView) detail.findViewById(R.id.user_review_text)).getText().toString());
        // The own review appears in its format string, and the count includes all three reviews.
        assertEquals(detail.getString(R.string.own_review_format, "My favourite"), ((TextView) detail.findViewById(R.id.own_review_text)).getText().toString());
        assertEquals(detail.getString(R.string.review_count_format, 3), ((TextView) detail.findViewById(R.id.review_count_text)).getText().toString());
    }

    @Test
    public void aPlanMadeFromTheRecipeIsListedByMenuPlannerAndOpensItsRecipe() throws Exception {
        RecipeDetailActivity detail = openRecipe(1);
        // The plan button starts MenuPlannerActivity.
        detail.findViewById(R.id.recipe_plan_button).performClick();
        MenuPlannerActivity planner = (MenuPlannerActivity) StartApp.start(shadowOf(detail).getNextStartedActivity());
        ((DatePicker) planner.findViewById(R.id.plan_date)).updateDate(2026, 9, 17);
        ((TimePicker) planner.findViewById(R.id.plan_time)).setHour(19);
        // Saving finishes the planner and stores a daily count of 1.
        planner.findViewById(R.id.save_plan).performClick();
        settle();
        assertTrue(planner.isFinishing());
        assertEquals(1, GlobalApplication.getPreferences(detail).getInt("menu_planner_daily_value", 0));

        MenuPlannerListActivity plans = (MenuPlannerListActivity) StartApp.start(new Intent(detail, MenuPlannerListActivity.class));
        settle();
        View row = list(plans, R.id.plan_list_view).findViewHolderForAdapterPosition(0).itemView;
        // The plan saved without a meal choice lists as Breakfast. Tapping it opens a one-recipe
        // list holding the cake.
        assertEquals("Breakfast:- Prepare Chocolate Lava Cake", ((TextView) row.findViewById(R.id.description)).getText().toString());
        assertTrue(((TextView) row.findViewById(R.id.datetime)).getText().toString().startsWith("2026-10-17 "));
        row.performClick();
        RecipeListActivity recipes = (RecipeListActivity) StartApp.start(shadowOf(plans).getNextStartedActivity());
        settle();
        assertEquals(1, list(recipes, R.id.type_list).getAdapter().getItemCount());
        assertTrue(StartApp.shownTexts(recipes.getWindow().getDecorView()).contains("Chocolate Lava Cake"));
    }

    @Test
    public void aReviewWrittenOnTheRecipeShowsThereAndInMyReviews() throws Exception {
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("cook@example.com", "secret12");
        RecipeDetailActivity detail = openRecipe(2);
        // Marks the screen as signed in so the write-review button opens the review screen.
        detail.setFirebaseLogin(true);
        detail.findViewById(R.id.write_review_button).performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult started = shadowOf(detail).getNextStartedActivityForResult();
        RecipeReviewsActivity screen = (RecipeReviewsActivity) StartApp.start(started.intent);
        settle();
        // no rating yet: a message, and nothing is stored
        screen.findViewById(R.id.submit_label).performClick();
        // Submitting without a rating shows the missing-review toast. The rating and comment are
        // set before the second submit.
        assertEquals(screen.getString(R.string.review_missing_msg), ShadowToast.getTextOfLatestToast());
        ((RatingBar) screen.findViewById(R.id.rating_bar)).setRating(4);
        ((TextView) screen.findViewById(R.id.comment_input)).setText("Zesty and light");
        screen.findViewById(R.id.submit_label).performClick();
        settle();
        assertTrue(screen.isFinishing());
        // The review screen's result code is handed back to the recipe screen as its activity
        // result. After settling, the screen shows the own review and a count of 1.
        shadowOf(detail).receiveResult(started.intent, shadowOf(screen).getResultCode(), null);
        settle();
        assertEquals(detail.getString(R.string.own_review_format, "Zesty and light"), ((TextView) detail.findViewById(R.id.own_review_text)).getText().toString());
        assertEquals(detail.getString(R.string.review_count_format, 1), ((TextView) detail.findViewById(R.id.review_count_text)).getText().toString());

        // My-reviews lists the new review with the recipe name, a rating of 4 and the comment.
        UserReviewsActivity mine = (UserReviewsActivity) StartApp.start(new Intent(detail, UserReviewsActivity.class));
        settle();
        ListView list = mine.findViewById(R.id.user_reviews_list);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Lemon Drizzle Cake", ((TextView) row.findViewById(R.id.review_recipe_name)).getText().toString());
        assertEquals(4f, ((RatingBar) row.findViewById(R.id.review_rating)).getRating(), 0.01f);
        assertEquals("Zesty and light", ((TextView) row.findViewById(R.id.review_text)).getText().toString());
    }

    private static PairRecord review(String userId, String name, long time, float rate, String text) {
        // Every review is for recipe 2, with matching name and image. User id and base user id
        // take the same value, and the app id and name are fixed.
        PairRecord review = new PairRecord();
        review.setTermId(2);
        review.setTermName("Lemon Drizzle Cake");
        review.setImageName("lemon_cake.jpg");
        review.setUserId(userId);
        review.setBaseUserId(userId);
        review.setUserName(name);
        review.setUserRate(rate);
        review.setUserReview(text);
        review.setTimestamp(time);
        review.setAppId("310");
        review.setAppName("Recipes");
        return review;
    }

    /** Installs the sample content and opens the recipe as a list tile does. */
    static RecipeDetailActivity openRecipe(int recipeId) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Each call installs the sample content again before starting the screen.
        installSampleContent(context);
        // A one-element id list with position 0 and count 1 opens exactly that recipe.
        Intent intent = new Intent(context, RecipeDetailActivity.class)
                .putExtra("selectedRecipePos", 0)
                .putExtra("recipe_count", 1)
                .putIntegerArrayListExtra("recipe_id_list", new ArrayList<>(Arrays.asList(recipeId)));
        RecipeDetailActivity detail = (RecipeDetailActivity) StartApp.start(intent);
        settle();
        return detail;
    }

    /** The sample content and the manifest's providers, as the host starts them (the image loader's among them). */
    static void installSampleContent(Context context) throws Exception {
        SampleContent.install(context);
        // Starts the manifest's providers after the content is installed.
        StartApp.startProviders();
    }

    /** Lets background reads finish and their results show, with room for a busy machine. */
    static void settle() throws InterruptedException {
        // Twenty-five rounds, each sleeping 50 ms and then advancing the looper clock by 100 ms.
        // That is about 1.25 s of real time and 2.5 s of looper time, so delayed tasks run too.
        for (int i = 0; i < 25; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    static RecyclerView list(android.app.Activity activity, int id) {
        return activity.findViewById(id);
    }

    private static View row(RecipeDetailActivity detail, int position) {
        // No layout is forced here, so the position must already be laid out by the screen,
        // otherwise the holder is null.
        return list(detail, R.id.ingredient_list).findViewHolderForAdapterPosition(position).itemView;
    }

    private static View tagGroup(RecipeDetailActivity detail, String tag) {
        // Compares the group's text exactly and throws if no group matches.
        RecyclerView tags = list(detail, R.id.tag_list);
        for (int i = 0; i < tags.getAdapter().getItemCount(); i++) {
            View group = tags.findViewHolderForAdapterPosition(i).itemView;
            if (((TextView) group.findViewById(R.id.tag_name_text)).getText().toString().equals(tag)) {
                return group;
            }
        }
        throw new AssertionError("no tag group " + tag);
    }

    /** The user DB refuses the main thread. */
    private static int dairyOnShoppingList() throws Exception {
        // Counts the shopping list's items in the "Dairy" category, which is where the butter is
        // filed.
        return Executors.newSingleThreadExecutor().submit(() -> GlobalApplication.getDao().getByCategory("Dairy").size()).get();
    }

    /** The recipe's views of all time in the Firestore stand-in. */
    private static int viewCount(int recipeId) {
        // The document id is "all_" plus the recipe id, for example "all_1". A missing count field
        // reads as 0, and Number accepts the Long that Firestore returns.
        Object count = FirebaseFirestore.getInstance().collection("recipe_view_time").document("all_" + recipeId).get().getResult().get("count");
        return count == null ? 0 : ((Number) count).intValue();
    }

    static RecyclerView findList(View view, Class<?> adapterClass) {
        // A depth-first search that returns the first matching list in child order, or null when
        // none is found.
        if (view instanceof RecyclerView && adapterClass.isInstance(((RecyclerView) view).getAdapter())) {
            return (RecyclerView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = findList(((android.view.ViewGroup) view).getChildAt(i), adapterClass);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
