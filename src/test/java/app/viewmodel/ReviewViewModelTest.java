package app.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.lifecycle.LiveData;

import app.feeds.ReviewSyncTask;
import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.utils.ChannelFirestoreHelper;

import com.google.firebase.auth.FirebaseAuth;

import model.ItemRecord;
import model.PairRecord;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.concurrent.Executors;

/**
 * The recipe screen's three review loads, called as the recipe screen calls them; the Firestore
 * stand-in holds every user's record of the recipe.
 */
@RunWith(RobolectricTestRunner.class)
public class ReviewViewModelTest {
    private static final int RECIPE = 7;

    @Test
    public void loadsSkipReportedUsersListEveryReviewAndReadTheUsersOwn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("cook@example.com", "secret12");
        idle();
        String me = ChannelFirestoreHelper.getCurrentUserId();
        ChannelFirestoreHelper.publishReviewUpdate(review(me, "Cook", 5000L, 5, "My favourite"), true);
        ChannelFirestoreHelper.publishReviewUpdate(review("ann", "Ann", 4000L, 2, "Too sweet"), true);
        ChannelFirestoreHelper.publishReviewUpdate(review("ben", "Ben", 3000L, 4, "Lovely"), true);
        // Ann is reported, as the recipe's photo screen stores a reported user
        Executors.newSingleThreadExecutor().submit(() -> GlobalApplication.getDao().insertItem(new ItemRecord("ann", 1, 1L))).get();

        ReviewViewModel reviews = new ReviewViewModel(app);
        PairRecord shown = await(reviews.loadUserReview(RECIPE, me));
        assertEquals("ben", shown.getUserId());
        assertEquals("Lovely", shown.getUserReview());

        ArrayList<PairRecord> all = await(reviews.loadReviewList(RECIPE, me));
        assertEquals(3, all.size());
        assertEquals(me, all.get(0).getUserId());

        // the user's own review is the one restored into the local table at sign-in
        int[] sync = {-1};
        new ReviewSyncTask(status -> sync[0] = status).execute2();
        for (int i = 0; i < 100 && sync[0] != 1; i++) {
            idle();
        }
        PairRecord own = await(reviews.loadLocalReview(RECIPE, me));
        assertEquals("My favourite", own.getUserReview());
        assertEquals(5f, own.getUserRate(), 0.01f);
        assertEquals("lemon_drizzle_cake.jpg", own.getImageName());
    }

    private static PairRecord review(String userId, String name, long time, float rate, String text) {
        PairRecord review = new PairRecord();
        review.setTermId(RECIPE);
        review.setTermName("Lemon Drizzle Cake");
        review.setImageName("lemon_drizzle_cake.jpg");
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

    private static <T> T await(LiveData<T> data) throws InterruptedException {
        data.observeForever(value -> { });
        for (int i = 0; i < 100 && data.getValue() == null; i++) {
            idle();
        }
        assertNotNull(data.getValue());
        return data.getValue();
    }

    private static void idle() throws InterruptedException {
        Thread.sleep(50);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }
}
