/*
 * Drives SimpleSearchFragment inside a real SearchActivity over the installed sample content
 * database. openSearchPage installs the content, builds the activity, keeps it in a field for
 * later intent and dialog checks, and returns the fragment's view. search and tap change the UI
 * and then call settle, which alternates real sleeps with advancing the main looper so background
 * work and the results it posts both complete. The tests cover typed recipe search with its
 * similar-results fallback and short-query hint, ingredient search with its free-user limit, and
 * the voice recognizer's retry and release. The @After hook resets the AppDatabase singleton so
 * the next test does not reuse this test's instance.
 */
package app.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Bundle;
import android.os.Looper;
import android.speech.RecognitionService;
import android.speech.SpeechRecognizer;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.SearchView;

import androidx.fragment.app.Fragment;

import com.seltavik.cc.cakesNConfectioneries.R;

import cc.seltavik.com.chefchili.activity.RecipeListActivity;
import cc.seltavik.com.chefchili.activity.SearchActivity;
import cc.seltavik.com.chefchili.dto.RecipeFrom;

import database.AppDatabase;
import database.SampleContent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSpeechRecognizer;

import java.time.Duration;
import java.util.Arrays;

/** The search screen's recipe page over the shipped sample content database. */
@RunWith(RobolectricTestRunner.class)
public class SimpleSearchFragmentTest {
    @After
    public void close() {
        AppDatabase.resetInstance();
    }

    /**
     * Set by openSearchPage and null until it runs.
     */
    private SearchActivity activity;

    /** Opens the search screen over the shipped sample and gives its recipe page. */
    private View openSearchPage() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        SampleContent.install(context);
        activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        // Idles the main looper so the fragments committed during setup are attached before they
        // are searched for.
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof SimpleSearchFragment) {
                return fragment.getView();
            }
        }
        // Null when no SimpleSearchFragment is attached; callers would then fail on findViewById.
        return null;
    }

    @Test
    public void typedTextFindsRecipesFallsBackToSimilarOnesAndShortTextShowsTheHint() throws Exception {
        View page = openSearchPage();
        SearchView searchView = page.findViewById(R.id.search_view);
        ListView results = page.findViewById(R.id.results_list);

        // "cake" matches three sample recipes directly, led by Chocolate Lava Cake, so the
        // similar-results notice stays hidden.
        search(searchView, "cake");
        assertEquals(View.VISIBLE, results.getVisibility());
        assertEquals(3, results.getAdapter().getCount());
        assertEquals("Chocolate Lava Cake", results.getAdapter().getItem(0));
        assertEquals(View.GONE, page.findViewById(R.id.similar_results_text).getVisibility());

        // For "lemon tart" the list shows similar recipes, led by Lemon Drizzle Cake, and the
        // similar-results notice appears.
        search(searchView, "lemon tart");
        assertEquals("Lemon Drizzle Cake", results.getAdapter().getItem(0));
        assertEquals(View.VISIBLE, page.findViewById(R.id.similar_results_text).getVisibility());

        // A one-letter query is too short, so the hint layout replaces the result list.
        search(searchView, "z");
        assertEquals(View.VISIBLE, page.findViewById(R.id.search_hint_layout).getVisibility());
        assertEquals(View.GONE, results.getVisibility());
    }

    @Test
    public void ingredientOpensItsRecipesEverySecondTimeForFreeUsers() throws Exception {
        View page = openSearchPage();
        ((RadioButton) page.findViewById(R.id.ingredient_radio_button)).setChecked(true);
        search(page.findViewById(R.id.search_view), "chocol");
        ListView results = page.findViewById(R.id.results_list);
        assertEquals("Chocolate", results.getAdapter().getItem(0));

        // First tap: RecipeListActivity starts with a RecipeFrom whose filter map lists the
        // ingredient under base_ing.
        tap(results);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(RecipeListActivity.class.getName(), opened.getComponent().getClassName());
        RecipeFrom from = opened.getParcelableExtra("recipe_from_parcelable");
        assertEquals(Arrays.asList("Chocolate"), from.getFilterMap().get("base_ing"));

        // Second tap: no activity starts and the turbo_search_limit_over message is shown instead,
        // matching the every-second-time rule for free users.
        tap(results);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(activity.getString(R.string.turbo_search_limit_over),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void theCrossStopsAPendingVoiceRetryAndLeavingReleasesTheRecognizer() throws Exception {
        // Registers a recognition service with the package manager so a recognizer can be created
        // and captured by ShadowSpeechRecognizer.
        ResolveInfo service = new ResolveInfo();
        service.serviceInfo = new ServiceInfo();
        service.serviceInfo.packageName = "speech.service";
        service.serviceInfo.name = "speech.service.Recognizer";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(RecognitionService.SERVICE_INTERFACE), service);
        openSearchPage();
        settle();
        SpeechRecognizer recognizer = ShadowSpeechRecognizer.getLatestSpeechRecognizer();
        // Ready-for-speech makes the page show its speak-now dialog.
        shadowOf(recognizer).triggerOnReadyForSpeech(new Bundle());
        Dialog speakNow = ShadowDialog.getLatestDialog();
        assertTrue(speakNow.isShowing());

        // A no-match error leaves a retry pending. The cross closes the dialog, and after settling
        // no listening intent is recorded, so the retry never ran.
        shadowOf(recognizer).triggerOnError(SpeechRecognizer.ERROR_NO_MATCH);
        speakNow.findViewById(R.id.cross).performClick();
        settle();
        assertFalse(speakNow.isShowing());
        assertNull(shadowOf(recognizer).getLastRecognizerIntent());

        // commitNow removes the fragment synchronously, after which the recognizer must already be
        // destroyed.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof SimpleSearchFragment) {
                activity.getSupportFragmentManager().beginTransaction().remove(fragment).commitNow();
            }
        }
        assertTrue(shadowOf(recognizer).isDestroyed());
    }

    private static void tap(ListView results) throws InterruptedException {
        // Builds row 0's view and clicks position 0 with id 0, as a user tapping the first row.
        results.performItemClick(results.getAdapter().getView(0, null, results), 0, 0);
        settle();
    }

    /** Types the text and lets the background search and its result reach the screen. */
    private static void search(SearchView searchView, String text) throws InterruptedException {
        searchView.setQuery(text, false);
        settle();
    }

    /**
     * Fifty rounds of a 20 ms real sleep plus 50 ms of looper time give background threads about 1
     * s of wall time and the main thread 2.5 s of simulated time for delayed posts.
     */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 50; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }
}
