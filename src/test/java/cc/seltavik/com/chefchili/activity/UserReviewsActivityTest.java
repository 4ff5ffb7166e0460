/*
 * Follows one review from publication to the My Reviews screen. A new user publishes a rated
 * review and a photo-only record, the sign-in sync restores them locally, and the drawer item
 * opens the screen whose list is checked. The photo-only record covers the case that an entry
 * without review text must not become a row.
 */
package cc.seltavik.com.chefchili.activity;

import static cc.seltavik.com.chefchili.activity.RecipePhotoVideoActivityTest.idle;
import static cc.seltavik.com.chefchili.activity.RecipePhotoVideoActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import app.feeds.ReviewSyncTask;
import cc.seltavik.com.chefchili.utils.ChannelFirestoreHelper;

import com.google.android.material.navigation.NavigationView;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.UserProfileChangeRequest;
import com.seltavik.cc.cakesNConfectioneries.R;

import model.PairRecord;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UserReviewsActivityTest {

    @Test
    public void myReviewsListsTheReviewsRestoredAtSignIn() throws Exception {
        HomeActivity home = StartApp.launch();
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("cook@example.com", "secret12");
        FirebaseAuth.getInstance().getCurrentUser().updateProfile(new UserProfileChangeRequest.Builder().setDisplayName("Cook").build());
        // Lets the account and profile calls settle before the user id is read for the records
        // below.
        idle(100);
        String me = ChannelFirestoreHelper.getCurrentUserId();

        // the user's review of a recipe, as the recipe's screens publish it
        PairRecord review = new PairRecord();
        review.setTermId(7);
        review.setTermName("Lemon Drizzle Cake");
        review.setImageName("lemon_drizzle_cake.jpg");
        review.setUserId(me);
        review.setBaseUserId(me);
        review.setUserName("Cook");
        review.setUserRate(4);
        review.setUserReview("Moist and tangy");
        review.setTimestamp(1000L);
        review.setAppId("310");
        review.setAppName("Recipes");
        ChannelFirestoreHelper.publishReviewUpdate(review, true);
        // and a record of another recipe that holds only a photo, which is no review
        PairRecord photoOnly = new PairRecord();
        photoOnly.setTermId(8);
        photoOnly.setTermName("Mango Lassi");
        photoOnly.setUserId(me);
        photoOnly.setUserReview("");
        photoOnly.setTimestamp(2000L);
        photoOnly.setPhotoRecord("{\"id\":1,\"imageName\":\"lassi.jpg\",\"mediaTimestamp\":2000}");
        ChannelFirestoreHelper.publishReviewUpdate(photoOnly, true);

        // the sign-in keeps the login and restores the user's reviews into the local table
        home.setFirebaseLogin(true);
        // A one-element array is the mutable holder the callback writes into, since a lambda may
        // only capture effectively final locals; -1 means nothing reported yet, and the wait below
        // is for status 1.
        int[] sync = {-1};
        new ReviewSyncTask(status -> sync[0] = status).execute();
        waitFor(() -> sync[0] == 1);

        NavigationView drawer = home.findViewById(R.id.nv);
        home.onNavigationItemSelected(drawer.getMenu().findItem(R.id.nav_user_reviews));
        // The drawer selection starts the screen through an intent, and building the activity from
        // that same intent carries whatever extras the hub put on it.
        Intent opened = shadowOf(home).getNextStartedActivity();
        UserReviewsActivity screen = Robolectric.buildActivity(UserReviewsActivity.class, opened).setup().visible().get();
        ListView list = screen.findViewById(R.id.user_reviews_list);
        waitFor(() -> list.getAdapter() != null);

        // Two records were published but only the lemon cake review is listed: the Mango Lassi
        // entry, with empty review text and only a photo, is left out.
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Lemon Drizzle Cake", ((TextView) row.findViewById(R.id.review_recipe_name)).getText().toString());
        assertEquals(4f, ((RatingBar) row.findViewById(R.id.review_rating)).getRating(), 0.01f);
        assertEquals("Moist and tangy", ((TextView) row.findViewById(R.id.review_text)).getText().toString());
        assertEquals("lemon_drizzle_cake.jpg", ((PairRecord) list.getAdapter().getItem(0)).getImageName());
        // With one review present, the empty-state message stays hidden.
        assertEquals(View.GONE, screen.findViewById(R.id.no_reviews_text).getVisibility());
    }
}
