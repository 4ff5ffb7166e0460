/*
 * Drives the contribute flow end to end under Robolectric. A query typed into the search screen's
 * SimpleSearchFragment is carried by the contribute button's intent into the contribute form. That
 * form must refuse an empty recipe text with a toast. Once text is given, it must finish with
 * RESULT_OK and write one contributed recipe through the application's DAO, which the test reads
 * off the main thread with helpers from RecipePhotoVideoActivityTest.
 */
package cc.seltavik.com.chefchili.activity;

import static cc.seltavik.com.chefchili.activity.RecipePhotoVideoActivityTest.idle;
import static cc.seltavik.com.chefchili.activity.RecipePhotoVideoActivityTest.offMain;
import static cc.seltavik.com.chefchili.activity.RecipePhotoVideoActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.SearchView;

import androidx.fragment.app.Fragment;

import app.search.SimpleSearchFragment;
import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.dto.ContributedRecipe;

import com.seltavik.cc.cakesNConfectioneries.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ContributeActivityTest {

    @Test
    public void searchScreensContributeKeepsTheTypedNameAndStoresTheRecipe() throws Exception {
        StartApp.launch();
        // The search screen is built after StartApp.launch, and the main looper is idled before
        // its fragments are scanned, so the search fragment has a view to search.
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().visible().get();
        idle(200);
        android.view.View page = null;
        // The loop keeps the view of the last SimpleSearchFragment found. If none is attached,
        // page stays null and the next line fails with a NullPointerException.
        for (Fragment fragment : search.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof SimpleSearchFragment) {
                page = fragment.getView();
            }
        }
        ((SearchView) page.findViewById(R.id.search_view)).setQuery("Mango Lassi", false);
        page.findViewById(R.id.contribute_button).performClick();
        // The button starts the form for a result. Replaying that captured intent to build the
        // form is what lets its extras fill the name field.
        Intent opened = shadowOf(search).getNextStartedActivityForResult().intent;

        ContributeActivity form = Robolectric.buildActivity(ContributeActivity.class, opened).setup().visible().get();
        EditText name = form.findViewById(R.id.contribute_recipe_name);
        assertEquals("Mango Lassi", name.getText().toString());

        // no text yet: nothing is stored and the form stays
        form.findViewById(R.id.contribute_submit).performClick();
        assertEquals(form.getString(R.string.contribute_missing_msg), ShadowToast.getTextOfLatestToast());

        ((EditText) form.findViewById(R.id.contribute_recipe_text)).setText("Blend mango, yogurt and milk.");
        form.findViewById(R.id.contribute_submit).performClick();
        assertTrue(form.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        // The store happens asynchronously, so the test polls until exactly one contributed recipe
        // exists before reading it back through offMain.
        waitFor(() -> offMain(() -> GlobalApplication.getDao().getAllContributed()).size() == 1);
        ContributedRecipe stored = (ContributedRecipe) ((List) offMain(() -> GlobalApplication.getDao().getAllContributed())).get(0);
        assertEquals("Mango Lassi", stored.getName());
        assertEquals("Blend mango, yogurt and milk.", stored.getContent());
    }
}
