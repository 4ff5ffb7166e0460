/*
 * Robolectric tests that drive SearchActivity, opened with the turbo-search extra over the
 * installed sample content, through two flows: picking ingredients by category, and voice search
 * on the recipe tab. Before each test, the sample is installed, the activity is built and set up,
 * and the main looper is settled. After each test, the AppDatabase instance is reset. The helpers
 * tap list rows, read category names, find the recipe page's fragment view, and pump the looper so
 * queued work is run before anything is asserted.
 */
package cc.seltavik.com.chefchili.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Bundle;
import android.os.Looper;
import android.speech.RecognitionService;
import android.speech.SpeechRecognizer;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SearchView;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.seltavik.cc.cakesNConfectioneries.R;

import app.search.SimpleSearchFragment;

import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.dto.RecipeFrom;

import database.AppDatabase;
import database.SampleContent;

import model.CategoryItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSpeechRecognizer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

/** The search screen as the drawer's Search item opens it, over the shipped sample. */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {
    /**
     * The permission string is used both when granting the permission and when checking the array
     * the activity requested.
     */
    private static final String RECORD_AUDIO = "android.permission.RECORD_AUDIO";
    private SearchActivity activity;

    /**
     * SampleContent.install runs before the activity is built, so the lists the activity loads
     * read the sample rows. The settle afterwards lets that loading finish before a test looks at
     * the views.
     */
    @Before
    public void openFromTheDrawer() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        SampleContent.install(context);
        // With the turbo-search extra set to true, the activity opens on the category picker that
        // the first test reads.
        activity = Robolectric.buildActivity(SearchActivity.class,
                new Intent(context, SearchActivity.class).putExtra("bk_for_turbo_search", true)).setup().get();
        settle();
    }

    @After
    public void close() {
        // Resetting the database instance here means the next test's install and activity do not
        // reuse this test's instance.
        AppDatabase.resetInstance();
    }

    @Test
    public void turboSearchPicksIngredientsByCategoryAndOpensTheirRecipes() throws Exception {
        ListView categories = activity.findViewById(R.id.category_list);
        View noPicks = activity.findViewById(R.id.no_items_selected_msg);
        // With nothing picked yet, the empty-picks message is visible.
        assertEquals(View.VISIBLE, noPicks.getVisibility());
        assertEquals(Arrays.asList("Baking", "Dairy", "Produce"), Arrays.asList(name(categories, 0), name(categories, 1), name(categories, 2)));

        // Tapping Produce (position 2) fills the ingredient list with its four sample items.
        // Tapping position 2 there picks Lemon, which the picks grid shows as "Produce - Lemon",
        // and the empty message is then hidden.
        tap(categories, 2);
        ListView ingredients = activity.findViewById(R.id.sub_category_list);
        assertEquals(4, ingredients.getAdapter().getCount());
        tap(ingredients, 2);
        AdapterView<?> picks = activity.findViewById(R.id.gridViewSelectedSubCategories);
        assertEquals(1, picks.getAdapter().getCount());
        assertEquals("Produce - Lemon", picks.getAdapter().getItem(0));
        assertEquals(View.GONE, noPicks.getVisibility());

        // The go button starts RecipeListActivity with a RecipeFrom parcelable. Its "base_ing"
        // filter holds the bare ingredient name, without the category prefix.
        activity.findViewById(R.id.go_turbo_search).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(RecipeListActivity.class.getName(), opened.getComponent().getClassName());
        RecipeFrom from = opened.getParcelableExtra("recipe_from_parcelable");
        assertEquals(Arrays.asList("Lemon"), from.getFilterMap().get("base_ing"));

        // A fresh row is built with a null convertView so that its cross button can be clicked.
        // Removing the only pick empties the grid and brings the message back.
        picks.getAdapter().getView(0, null, picks).findViewById(R.id.cross_button).performClick();
        assertEquals(0, picks.getAdapter().getCount());
        assertEquals(View.VISIBLE, noPicks.getVisibility());
    }

    @Test
    public void micAsksForTheMicrophoneAndASpokenPhraseListsItsRecipes() throws Exception {
        TabLayout tabs = activity.findViewById(R.id.search_tabs);
        // Selecting the second tab swaps the category picker out for the recipe page.
        tabs.getTabAt(1).select();
        settle();
        assertFalse(activity.findViewById(R.id.category_list).isShown());
        View page = recipePage();
        // Without the permission, the mic button only asks for RECORD_AUDIO under request code
        // 2022. The shadow records that request and does not grant it.
        page.findViewById(R.id.voice_search_button).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(2022, request.requestCode);
        assertArrayEquals(new String[]{RECORD_AUDIO}, request.requestedPermissions);

        // a device with a speech recogniser, where the user allows the microphone
        ResolveInfo recogniser = new ResolveInfo();
        // Registering a service for RecognitionService.SERVICE_INTERFACE lets the package manager
        // resolve a speech recogniser. Granting the permission and delivering a granted result
        // then stands for the user allowing the microphone.
        recogniser.serviceInfo = new ServiceInfo();
        recogniser.serviceInfo.packageName = "speech.service";
        recogniser.serviceInfo.name = "speech.service.Recogniser";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(RecognitionService.SERVICE_INTERFACE), recogniser);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(RECORD_AUDIO);
        activity.onRequestPermissionsResult(2022, new String[]{RECORD_AUDIO}, new int[]{PackageManager.PERMISSION_GRANTED});
        settle();
        // The activity's recogniser is the one it created last, and it was started with the
        // RECOGNIZE_SPEECH action.
        SpeechRecognizer recognizer = ShadowSpeechRecognizer.getLatestSpeechRecognizer();
        assertEquals("android.speech.action.RECOGNIZE_SPEECH", shadowOf(recognizer).getLastRecognizerIntent().getAction());
        Bundle heard = new Bundle();
        heard.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(Arrays.asList("cake")));
        // Delivering "cake" as the heard phrase sets it as the search query. It lists the three
        // sample recipes that match, with Chocolate Lava Cake first, and the grant has stored
        // enableVoiceCommand as true.
        shadowOf(recognizer).triggerOnResults(heard);
        settle();
        assertEquals("cake", ((SearchView) page.findViewById(R.id.search_view)).getQuery().toString());
        ListView results = page.findViewById(R.id.results_list);
        assertEquals(3, results.getAdapter().getCount());
        assertEquals("Chocolate Lava Cake", results.getAdapter().getItem(0));
        assertTrue(GlobalApplication.getPreferences(activity).getBoolean("enableVoiceCommand", false));

        // A denied result stores enableVoiceCommand as false. The read defaults to true, so only a
        // stored false passes.
        activity.onRequestPermissionsResult(2022, new String[]{RECORD_AUDIO}, new int[]{PackageManager.PERMISSION_DENIED});
        assertFalse(GlobalApplication.getPreferences(activity).getBoolean("enableVoiceCommand", true));
    }

    /**
     * Returns the view of the first SimpleSearchFragment among the support fragments, and fails
     * the test when none is attached.
     */
    private View recipePage() {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof SimpleSearchFragment) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no recipe page");
    }

    /**
     * Rows of the category adapter are CategoryItem objects, and the test compares their names.
     */
    private static String name(ListView list, int position) {
        return ((CategoryItem) list.getAdapter().getItem(position)).getName();
    }

    /**
     * performItemClick needs a row view, so getView builds one with no view to reuse. The position
     * also serves as the row id.
     */
    private static void tap(ListView list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    /**
     * Each call runs 40 rounds of a 20 ms real sleep, which gives other threads time to post their
     * results, followed by 50 ms of looper time. That is about 0.8 s of wall time and 2 s of
     * looper clock.
     */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 40; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }
}
