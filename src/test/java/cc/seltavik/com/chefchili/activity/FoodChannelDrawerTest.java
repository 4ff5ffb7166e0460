/*
 * Checks the drawer's food channel entry from a launched home screen. It seeds a signed-in user,
 * two channels and four posts through ChannelScreensTest helpers, then follows the drawer action's
 * intent into the Channel hub. The hub must list both channels. Opening the posts tab must then
 * show one page of three posts: the three newest of the four.
 */
package cc.seltavik.com.chefchili.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import cc.seltavik.com.chefchili.userChannel.activity.Channel;
import cc.seltavik.com.chefchili.userChannel.activity.ChannelScreensTest;

import com.google.android.material.navigation.NavigationView;
import com.google.firebase.auth.FirebaseAuth;
import com.seltavik.cc.cakesNConfectioneries.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/** The drawer's food channel item, from the app's start, over channels and posts in the Firestore stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h2400dp-mdpi")
public class FoodChannelDrawerTest {

    @Test
    public void theFoodChannelItemOpensTheHubWithTheChannelsAndTheFirstPageOfPosts() throws Exception {
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("cook@example.com", "secret1");
        ChannelScreensTest.channel("ann", "Salad Mania", 5);
        ChannelScreensTest.channel("bob", "Fit Bytes", 3);
        // Times 1000001 to 1000004 alternate owners, even times going to the first channel and odd
        // ones to the second, so each channel gets two posts.
        for (long time = 1000001; time <= 1000004; time++) {
            ChannelScreensTest.post(time % 2 == 0 ? "ann" : "bob", time);
        }
        HomeActivity home = StartApp.launch();
        ((NavigationView) home.findViewById(R.id.nv)).getMenu().performIdentifierAction(R.id.nav_food_channel, 0);
        // The drawer only records the start. The test checks the intent's target class, then
        // starts the hub itself through StartApp.start.
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(Channel.class.getName(), intent.getComponent().getClassName());
        Channel hub = (Channel) StartApp.start(intent);
        ChannelScreensTest.idle();
        assertEquals(2, ((RecyclerView) hub.findViewById(R.id.rv_all_channels)).getAdapter().getItemCount());
        List<String> texts = StartApp.shownTexts(hub.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("Salad Mania") && texts.contains("Fit Bytes"));

        hub.findViewById(R.id.post_layout).performClick();
        // The posts adapter is set asynchronously, so the looper is idled up to twenty times until
        // it appears, then once more so its data arrives.
        for (int i = 0; i < 20 && ((RecyclerView) hub.findViewById(R.id.posts_recycler_view)).getAdapter() == null; i++) {
            ChannelScreensTest.idle();
        }
        ChannelScreensTest.idle();
        // A page holds three posts, so of times 1000001 to 1000004 only the oldest, 1000001, is
        // left out.
        assertEquals(3, ((RecyclerView) hub.findViewById(R.id.posts_recycler_view)).getAdapter().getItemCount());
        texts = StartApp.shownTexts(hub.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("Dish 1000004") && texts.contains("Dish 1000002") && !texts.contains("Dish 1000001"));
    }
}
