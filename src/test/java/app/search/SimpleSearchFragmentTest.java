package app.search;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.SearchView;

import androidx.fragment.app.Fragment;

import com.seltavik.cc.cakesNConfectioneries.R;

import cc.seltavik.com.chefchili.activity.SearchActivity;

import database.AppDatabase;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.zip.ZipInputStream;

/** The search screen's recipe page over the shipped sample content database. */
@RunWith(RobolectricTestRunner.class)
public class SimpleSearchFragmentTest {
    @After
    public void close() {
        AppDatabase.resetInstance();
    }

    @Test
    public void typedTextFindsRecipesFallsBackToSimilarOnesAndShortTextShowsTheHint() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        try (ZipInputStream zip = new ZipInputStream(context.getAssets().open("language_en/chefchili.zip"));
             FileOutputStream out = new FileOutputStream(new File(context.getFilesDir(), "chefchili.db"))) {
            zip.getNextEntry();
            zip.transferTo(out);
        }
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        View page = null;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof SimpleSearchFragment) {
                page = fragment.getView();
            }
        }
        SearchView searchView = page.findViewById(R.id.search_view);
        ListView results = page.findViewById(R.id.results_list);

        search(searchView, "cake");
        assertEquals(View.VISIBLE, results.getVisibility());
        assertEquals(3, results.getAdapter().getCount());
        assertEquals("Chocolate Lava Cake", results.getAdapter().getItem(0));
        assertEquals(View.GONE, page.findViewById(R.id.similar_results_text).getVisibility());

        search(searchView, "lemon tart");
        assertEquals("Lemon Drizzle Cake", results.getAdapter().getItem(0));
        assertEquals(View.VISIBLE, page.findViewById(R.id.similar_results_text).getVisibility());

        search(searchView, "z");
        assertEquals(View.VISIBLE, page.findViewById(R.id.search_hint_layout).getVisibility());
        assertEquals(View.GONE, results.getVisibility());
    }

    /** Types the text and lets the background search and its result reach the screen. */
    private static void search(SearchView searchView, String text) throws InterruptedException {
        searchView.setQuery(text, false);
        for (int i = 0; i < 50; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
