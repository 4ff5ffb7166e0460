/*
 * Tests of the home screen's promo flyer and the drawer's cross-app slots, each starting from
 * AccountTest.freshProcess and StartApp.launch. The flyer must show its text, hide itself and its
 * close button when closed, and open the store page with a VIEW intent when tapped. For the drawer
 * test, a preference key and Firestore documents in cross_app_promotions and cross_app_features
 * are written before launch. The test then checks which slots are filled, which stay hidden, and
 * what each opens.
 */
package cc.seltavik.com.chefchili.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.Menu;
import android.view.View;

import com.google.firebase.firestore.FirebaseFirestore;
import com.seltavik.cc.cakesNConfectioneries.R;

import cc.seltavik.com.chefchili.application.GlobalApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The home screen's promo flyer and the drawer's cross-app slots, from the app's start. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class PromotionsTest {
    /**
     * The store page the flyer is expected to open.
     */
    private static final String STORE_PAGE = "https://play.google.com/store/apps/details?id=com.example.chefchili";

    @Before
    @After
    public void newProcess() throws Exception {
        AccountTest.freshProcess();
    }

    @Test
    public void theFlyersCloseButtonHidesItAndItself() throws Exception {
        HomeActivity home = StartApp.launch();
        View flyer = home.findViewById(R.id.chefchili_promo_ll);
        View close = home.findViewById(R.id.promo_close);
        // isShown is true only while the view and all its ancestors are visible, so after closing
        // it catches a hidden parent as well as the view itself.
        assertTrue(flyer.isShown());
        assertTrue(close.isShown());
        assertTrue(StartApp.shownTexts(flyer).contains(home.getString(R.string.promo_flyer_text)));

        close.performClick();

        assertFalse(flyer.isShown());
        assertFalse(close.isShown());
    }

    @Test
    public void aFlyerTapOpensTheStorePage() throws Exception {
        HomeActivity home = StartApp.launch();
        home.findViewById(R.id.chefchili_promo_ll).performClick();
        Intent store = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(STORE_PAGE, store.getDataString());
    }

    @Test
    public void aStoredPromotionAndFeatureFillTheDrawerSlotsAndOpen() throws Exception {
        // commit() writes synchronously, so the key is stored before the home screen starts.
        GlobalApplication.getPreferences(RuntimeEnvironment.getApplication()).edit().putString("sp_cross_app_api_key", "cross-app-key").commit();
        // Both writes are awaited before launch, so the home screen's read finds the promotion and
        // the feature.
        AccountTest.await(FirebaseFirestore.getInstance().collection("cross_app_promotions").document("bread").set(AccountTest.map(
                "title", "Bread Baker", "link", "https://play.google.com/store/apps/details?id=com.example.bread",
                "image_url", "https://media.example/bread.png", "section_id", 1, "section_type", 1, "is_feature", true, "is_promo", false)));
        AccountTest.await(FirebaseFirestore.getInstance().collection("cross_app_features").document("quick").set(AccountTest.map(
                "title", "Quick cakes", "feature_name", "quick_cakes", "icon_url", "https://media.example/quick.png")));

        HomeActivity home = StartApp.launch();
        Menu menu = AccountTest.drawer(home).getMenu();
        assertTrue(menu.findItem(R.id.nav_more_apps1).isVisible());
        assertEquals("Bread Baker", menu.findItem(R.id.nav_more_apps1).getTitle().toString());
        // Only one promotion is stored, so the second more-apps slot stays hidden.
        assertFalse(menu.findItem(R.id.nav_more_apps2).isVisible());
        assertTrue(menu.findItem(R.id.nav_feature1).isVisible());
        assertEquals("Quick cakes", menu.findItem(R.id.nav_feature1).getTitle().toString());

        // The promotion slot opens the stored link, and the feature slot opens a recipe list.
        menu.performIdentifierAction(R.id.nav_more_apps1, 0);
        assertEquals("https://play.google.com/store/apps/details?id=com.example.bread", shadowOf(home).getNextStartedActivity().getDataString());
        menu.performIdentifierAction(R.id.nav_feature1, 0);
        assertEquals(RecipeListActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}
