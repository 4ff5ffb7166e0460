/*
 * Exercises the food-channel hub and the screens it opens, over channels, posts and comments
 * seeded before each test for a newly created user. Each test opens screens with Robolectric,
 * clicks through the views, then runs idle so that background reads and writes finish and the main
 * looper catches up, and checks the rows, the stored documents and the results passed between
 * screens. Rows are found by their visible text among a list's attached children, so the tall
 * screen in the configuration leaves room for the rows the tests look up. Screens started by a
 * click are built from the captured intent, and their results are fed back with receiveResult.
 */
package cc.seltavik.com.chefchili.userChannel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.VideoView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.notifications.fcmNotification.FcmIntentServiceTest;
import cc.seltavik.com.chefchili.userChannel.dto.ChannelPostsDto;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
import com.sun.net.httpserver.HttpServer;
import com.seltavik.cc.cakesNConfectioneries.R;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import model.FollowedChannel;

/**
 * The food-channel screens as the hub joins them, over channels, posts and comments seeded in the
 * Firestore stand-in, for a signed-in user.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h2400dp-mdpi")
public class ChannelScreensTest {
    /**
     * Uid of the account created in seed; its own post and channel are the ones the delete and
     * start-channel tests act on.
     */
    private String me;

    @Before
    public void seed() throws Exception {
        new File(RuntimeEnvironment.getApplication().getFilesDir(), "chefchili.db").createNewFile();
        me = FirebaseAuth.getInstance().createUserWithEmailAndPassword("cook@example.com", "secret1").getResult().getUser().getUid();
        // Two channels with 5 and 3 followers, then five posts whose ids are also their time
        // stamps, so newer posts have larger ids; post 1000005 belongs to the test user.
        channel("ann", "Salad Mania", 5);
        channel("bob", "Fit Bytes", 3);
        post("ann", 1000001);
        post("ann", 1000002);
        post("bob", 1000003);
        post("bob", 1000004);
        post(me, 1000005);
        // Two comments on post 1000004, one of them by the test user, with a stored comment count
        // of 2 to match; the comment test relies on this when it expects 3 after adding one.
        comment("bob_1000004", "111", "ann", "Looks great");
        comment("bob_1000004", "222", me, "Thanks");
        FirebaseFirestore.getInstance().collection("channel_posts").document("bob_1000004").update("comments_count", 2);
    }

    public static void channel(String id, String name, int followers) {
        // The document id is the user id, the same key the start-channel test reads back for the
        // test user.
        FirebaseFirestore.getInstance().collection("user_channels").document(id).set(map(
                "channel_name", name, "user_name", id, "channel_status", 1,
                "channel_followers_count", followers, "channel_post_count", 2, "time_stamp", 1L));
    }

    public static void post(String owner, long time) {
        // Post documents are keyed owner_time, the form every later lookup of a single post uses,
        // and each post has one image named after that key.
        FirebaseFirestore.getInstance().collection("channel_posts").document(owner + "_" + time).set(map(
                "user_id", owner, "post_id", String.valueOf(time), "time_stamp", time, "channel_name", "Channel of " + owner,
                "user_name", owner, "post_caption", "Dish " + time, "post_languages", Arrays.asList("en"),
                "post_images", Arrays.asList(owner + "_" + time + ".jpg"), "image_urls", Arrays.asList("file:///none/" + time + ".jpg"),
                "post_status", 1, "vote_up", 0, "comments_count", 0));
    }

    private static void comment(String postDoc, String time, String user, String text) {
        FirebaseFirestore.getInstance().collection("channel_posts").document(postDoc).collection("comments").document(time)
                .set(map("user_id", user, "user_name", user, "comment_text", text, "time_stamp", Long.parseLong(time)));
    }

    /**
     * Turns alternating key and value arguments into a map; keys must be strings and the argument
     * count even, or the cast or the index i + 1 fails.
     */
    static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        return map;
    }

    /**
     * Thirty rounds of a 20 ms real sleep, which lets background threads make progress, each
     * followed by 100 ms of main-looper time, which runs posted and delayed tasks; about 0.6 s of
     * wall time and 3 s of looper time in all.
     */
    public static void idle() throws InterruptedException {
        for (int i = 0; i < 30; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /**
     * Runs the read on a fresh single-thread executor and blocks for its value, so the store is
     * queried away from the test's main thread.
     */
    static <T> T offMain(Callable<T> read) throws Exception {
        return Executors.newSingleThreadExecutor().submit(read).get();
    }

    /** The hub as the drawer item starts it. */
    private static Channel openHub() throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Channel.class).putExtra("title", "Your channel");
        Channel hub = Robolectric.buildActivity(Channel.class, intent).setup().get();
        idle();
        return hub;
    }

    private static AllChannelPostsFragment openFeed(Channel hub) throws InterruptedException {
        // Clicking the posts tab puts the feed fragment in the container; up to 100 idle rounds
        // wait for the first page, then one more round lets its rows bind.
        hub.findViewById(R.id.post_layout).performClick();
        AllChannelPostsFragment feed = (AllChannelPostsFragment) hub.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        for (int i = 0; i < 100 && (feed.loadedPosts == null || feed.loadedPosts.isEmpty()); i++) {
            idle();
        }
        idle();
        return feed;
    }

    /**
     * Only attached children are searched, so a row scrolled out of view is not found; on failure
     * the message lists the texts that were shown.
     */
    private static View row(Activity activity, int listId, int textId, String text) {
        RecyclerView list = activity.findViewById(listId);
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            if (text.equals(((TextView) child.findViewById(textId)).getText().toString())) return child;
        }
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) shown.add(((TextView) list.getChildAt(i).findViewById(textId)).getText().toString());
        throw new AssertionError("no row " + text + " in " + shown);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static List<String> loadedIds(AllChannelPostsFragment feed) {
        List<String> ids = new ArrayList<>();
        for (Object post : feed.loadedPosts) ids.add(((ChannelPostsDto) post).getPostId());
        return ids;
    }

    private static void chooseFirstMenuItem() {
        // Picks the first item of the most recent popup by calling its item listener directly, as
        // a tap on that item would.
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().getItem(0));
    }

    @Test
    public void followFlipsTheLabelStoresTheChannelAndRaisesTheCountButNotForAGuest() throws Exception {
        Channel hub = openHub();
        // Following Salad Mania should flip its label, raise its followers from 5 to 6 and store
        // the channel id locally.
        row(hub, R.id.rv_all_channels, R.id.channel_name, "Salad Mania").findViewById(R.id.follow_button).performClick();
        idle();
        View followed = row(hub, R.id.rv_all_channels, R.id.channel_name, "Salad Mania");
        assertEquals("Following", text(followed, R.id.follow_text));
        assertTrue(text(followed, R.id.channel_stats), text(followed, R.id.channel_stats).contains("6 followers"));
        List<FollowedChannel> stored = offMain(() -> GlobalApplication.getFollowedChannelStore().getAll());
        assertEquals("ann", stored.get(0).getChannelId());

        // Signed in again as an anonymous user, following is refused with the guest toast, and the
        // other channel's label stays Follow.
        FirebaseAuth.getInstance().signOut();
        FirebaseAuth.getInstance().signInAnonymously();
        row(hub, R.id.rv_all_channels, R.id.channel_name, "Fit Bytes").findViewById(R.id.follow_button).performClick();
        idle();
        assertEquals(hub.getString(R.string.cannot_follow_channel_guest_user), ShadowToast.getTextOfLatestToast());
        assertEquals("Follow", text(row(hub, R.id.rv_all_channels, R.id.channel_name, "Fit Bytes"), R.id.follow_text));
    }

    @Test
    public void aLikeChangesCountAndIconAndStaysAfterReopeningUntilTheNextTap() throws Exception {
        Channel hub = openHub();
        AllChannelPostsFragment feed = openFeed(hub);
        // Newest first by time stamp and three posts to the first page, so index 1 below is post
        // 1000004.
        assertEquals(Arrays.asList("1000005", "1000004", "1000003"), loadedIds(feed));
        row(hub, R.id.posts_recycler_view, R.id.description_text, "Dish 1000004").findViewById(R.id.like_button).performClick();
        idle();
        View liked = row(hub, R.id.posts_recycler_view, R.id.description_text, "Dish 1000004");
        // One tap on a post with vote_up 0 shows 1 like, marks the loaded item liked and swaps in
        // the filled icon.
        assertEquals("1", text(liked, R.id.likes_text));
        assertTrue(((ChannelPostsDto) feed.loadedPosts.get(1)).isLiked());
        assertEquals(R.drawable.ic_like_fill, shadowOf(((android.widget.ImageView) liked.findViewById(R.id.like_button)).getDrawable()).getCreatedFromResId());
        hub.finish();

        // A fresh hub and feed still show the post as liked, so the like outlasts the screen that
        // made it.
        Channel again = openHub();
        AllChannelPostsFragment reopened = openFeed(again);
        assertTrue(((ChannelPostsDto) reopened.loadedPosts.get(1)).isLiked());
        row(again, R.id.posts_recycler_view, R.id.description_text, "Dish 1000004").findViewById(R.id.like_button).performClick();
        idle();
        // The second tap withdraws the like: the stored vote_up goes back to 0, read as a long
        // because the database returns whole numbers that way.
        assertEquals(0L, FirebaseFirestore.getInstance().document("channel_posts/bob_1000004").get().getResult().get("vote_up"));
        assertFalse(((ChannelPostsDto) reopened.loadedPosts.get(1)).isLiked());
    }

    @Test
    public void aCommentWhosePictureNameHasNoNumberStillShows() throws Exception {
        // A profile picture name with no number in it must not keep the comment from being listed.
        FirebaseFirestore.getInstance().collection("channel_posts").document("bob_1000004").collection("comments").document("111")
                .update("profile_name", "ann_picture_new");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityPostComments.class)
                .putExtra("other_user_id", "bob").putExtra("post_time", "1000004");
        ActivityPostComments comments = Robolectric.buildActivity(ActivityPostComments.class, intent).setup().get();
        idle();

        assertEquals("Looks great", text(row(comments, R.id.rv_comments, R.id.tv_user_comment, "Looks great"), R.id.tv_user_comment));
    }

    @Test
    public void aVideoThatCannotBeFetchedGivesItsPlayButtonBack() throws Exception {
        // The post's one media item is now a video name, while its stored address still points at
        // the seeded file path.
        FirebaseFirestore.getInstance().collection("channel_posts").document("bob_1000004").update("post_images", Arrays.asList("bob_1000004.mp4"));
        Channel hub = openHub();
        openFeed(hub);
        View play = row(hub, R.id.posts_recycler_view, R.id.description_text, "Dish 1000004").findViewById(R.id.play_button);

        play.performClick();
        idle();

        // After the failed fetch the play button is shown again.
        assertEquals(View.VISIBLE, play.getVisibility());
        // binding the item again keeps one page dot for its one video
        RecyclerView pager = row(hub, R.id.posts_recycler_view, R.id.description_text, "Dish 1000004").findViewById(R.id.media_pager);
        pager.getAdapter().notifyDataSetChanged();
        idle();
        assertEquals(1, ((ViewGroup) pager.getChildAt(0).findViewById(R.id.dots_layout)).getChildCount());
    }

    @Test
    public void deletingOnesOwnPostOrReportingAnothersRemovesTheRowAndTheReportedOneStaysGone() throws Exception {
        Channel hub = openHub();
        AllChannelPostsFragment feed = openFeed(hub);
        // The first option on one's own post asks for confirmation, and the positive button
        // removes both the row and the stored document.
        row(hub, R.id.posts_recycler_view, R.id.description_text, "Dish 1000005").findViewById(R.id.options_button).performClick();
        chooseFirstMenuItem();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(loadedIds(feed).contains("1000005"));
        assertFalse(FirebaseFirestore.getInstance().document("channel_posts/" + me + "_1000005").get().getResult().exists());

        // On another user's post the first option reports it at once, with no dialog, and the row
        // leaves the feed.
        row(hub, R.id.posts_recycler_view, R.id.description_text, "Dish 1000004").findViewById(R.id.options_button).performClick();
        chooseFirstMenuItem();
        idle();
        assertFalse(loadedIds(feed).contains("1000004"));
        hub.finish();

        AllChannelPostsFragment reopened = openFeed(openHub());
        // After reopening, the deleted post is gone and the reported 1000004 is still hidden, so
        // the first page moves on to 1000003, 1000002 and 1000001.
        assertEquals(Arrays.asList("1000003", "1000002", "1000001"), loadedIds(reopened));
    }

    @Test
    public void theCommentButtonOpensTheCommentsWhichCanBeLikedReportedAndAddedToAndTheFeedShowsTheCount() throws Exception {
        Channel hub = openHub();
        openFeed(hub);
        row(hub, R.id.posts_recycler_view, R.id.description_text, "Dish 1000004").findViewById(R.id.comment_button).performClick();
        idle();
        Intent intent = shadowOf(hub).getNextStartedActivity();
        assertEquals(ActivityPostComments.class.getName(), intent.getComponent().getClassName());
        ActivityPostComments comments = Robolectric.buildActivity(ActivityPostComments.class, intent).setup().get();
        idle();
        // Both seeded comments are listed.
        assertEquals(2, ((RecyclerView) comments.findViewById(R.id.rv_comments)).getAdapter().getItemCount());

        // Liking one's own comment is refused with a toast, while liking another user's comment
        // raises its count to 1.
        row(comments, R.id.rv_comments, R.id.tv_user_comment, "Thanks").findViewById(R.id.iv_like_comment).performClick();
        idle();
        assertEquals(comments.getString(R.string.cannot_like_your_own_comment), ShadowToast.getTextOfLatestToast());
        row(comments, R.id.rv_comments, R.id.tv_user_comment, "Looks great").findViewById(R.id.iv_like_comment).performClick();
        idle();
        assertEquals("1", text(row(comments, R.id.rv_comments, R.id.tv_user_comment, "Looks great"), R.id.tv_comment_liked_count));

        // Reporting a comment through its options menu removes it from the list and leaves one.
        row(comments, R.id.rv_comments, R.id.tv_user_comment, "Looks great").findViewById(R.id.rl_option_item).performClick();
        chooseFirstMenuItem();
        idle();
        assertEquals(1, ((RecyclerView) comments.findViewById(R.id.rv_comments)).getAdapter().getItemCount());

        ((EditText) comments.findViewById(R.id.et_comment)).setText("Yum");
        comments.findViewById(R.id.btn_send_comment).performClick();
        idle();
        assertEquals(2, ((RecyclerView) comments.findViewById(R.id.rv_comments)).getAdapter().getItemCount());
        Intent result = shadowOf(comments).getResultIntent();
        // Sending Yum brings the list back to two comments, and the result reports 3: the stored
        // count of 2 plus the new one, because the reported comment is not subtracted.
        assertEquals(3, result.getIntExtra("bk_post_comment_count", 0));
        // Passing that result back to the hub updates the row's comment count to 3.
        shadowOf(hub).receiveResult(intent, Activity.RESULT_OK, result);
        idle();
        assertEquals("3", text(row(hub, R.id.posts_recycler_view, R.id.description_text, "Dish 1000004"), R.id.comments_text));
    }

    @Test
    public void aCommentOnAnotherUsersPostPostsACommentMessageToTheOwnersTopic() throws Exception {
        BlockingQueue<String[]> received = new ArrayBlockingQueue<>(4);
        // The send address now points at a local server that answers 200, so the comment's
        // outgoing message can be inspected.
        HttpServer server = FcmIntentServiceTest.sendAddress(received, new int[]{200});
        try {
            Channel hub = openHub();
            openFeed(hub);
            row(hub, R.id.posts_recycler_view, R.id.description_text, "Dish 1000004").findViewById(R.id.comment_button).performClick();
            idle();
            ActivityPostComments comments = Robolectric.buildActivity(ActivityPostComments.class, shadowOf(hub).getNextStartedActivity()).setup().get();
            idle();
            ((EditText) comments.findViewById(R.id.et_comment)).setText("Yum");
            comments.findViewById(R.id.btn_send_comment).performClick();
            idle();
            // The message goes to the post owner's topic, and its body starts with the Comment@
            // prefix.
            JSONObject message = new JSONObject(received.poll(10, TimeUnit.SECONDS)[2]).getJSONObject("message");
            assertEquals("bob", message.getString("topic"));
            assertTrue(message.getJSONObject("data").getString("body").startsWith("Comment@"));
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void aFollowInTheOtherUsersChannelShowsInTheChannelList() throws Exception {
        Channel hub = openHub();
        // The row's download button opens the other user's channel with that user's id as an
        // extra.
        row(hub, R.id.rv_all_channels, R.id.channel_name, "Fit Bytes").findViewById(R.id.download_button).performClick();
        idle();
        Intent intent = shadowOf(hub).getNextStartedActivity();
        assertEquals("bob", intent.getStringExtra("other_user_id"));
        OtherUsersChannel other = Robolectric.buildActivity(OtherUsersChannel.class, intent).setup().get();
        idle();
        assertEquals("Fit Bytes", ((TextView) other.findViewById(R.id.channel_name)).getText().toString());
        // The other user's two seeded posts are listed.
        assertEquals(2, ((RecyclerView) other.findViewById(R.id.rv_channel_posts)).getAdapter().getItemCount());
        other.findViewById(R.id.btn_follow_channel).performClick();
        idle();
        assertEquals("Following", ((TextView) other.findViewById(R.id.btn_follow_channel)).getText().toString());

        // The result that the other channel set is handed back to the hub, whose list then shows
        // the follow.
        shadowOf(hub).receiveResult(intent, Activity.RESULT_OK, shadowOf(other).getResultIntent());
        idle();
        assertEquals("Following", text(row(hub, R.id.rv_all_channels, R.id.channel_name, "Fit Bytes"), R.id.follow_text));
    }

    @Test
    public void startChannelRejectsShortAndSymbolNamesAndAValidOneBecomesTheUsersChannel() throws Exception {
        Channel hub = openHub();
        assertEquals(View.VISIBLE, hub.findViewById(R.id.cv_start_channel).getVisibility());
        hub.findViewById(R.id.cv_start_channel).performClick();
        idle();
        View sheet = hub.getSupportFragmentManager().findFragmentByTag("StartChannelDialog").getView();
        EditText name = sheet.findViewById(R.id.et_enter_channel_name);
        // Five characters are rejected with a length error, shown on the message view rather than
        // on the field.
        name.setText("abcde");
        sheet.findViewById(R.id.btn_start_channel).performClick();
        assertEquals(hub.getString(R.string.enter_channel_name_length_error_msg),
                ((TextView) sheet.findViewById(R.id.channel_name_mgs)).getError().toString());
        // The ampersand triggers the special-character error on the field itself.
        name.setText("Soup & co");
        sheet.findViewById(R.id.btn_start_channel).performClick();
        assertEquals(hub.getString(R.string.special_character_error_msg), name.getError().toString());
        name.setText("My Kitchen");
        sheet.findViewById(R.id.btn_start_channel).performClick();
        idle();
        // A valid name starts the user's channel screen with the name as an extra, and building
        // that screen writes the channel document under the test user's id.
        Intent intent = shadowOf(hub).getNextStartedActivity();
        assertEquals("My Kitchen", intent.getStringExtra("channel_name"));
        Robolectric.buildActivity(UserChannel.class, intent).setup();
        idle();
        assertEquals("My Kitchen", FirebaseFirestore.getInstance().document("user_channels/" + me).get().getResult().getString("channel_name"));

        // Clearing the default shared preferences removes any channel state kept locally, so the
        // reopened hub has to learn of the channel from the stored document.
        hub.getSharedPreferences(hub.getPackageName() + "_preferences", 0).edit().clear().commit();
        Channel again = openHub();
        // With a channel in place the start card is hidden and the timeline card is shown, and its
        // icon opens the channel by name.
        assertEquals(View.GONE, again.findViewById(R.id.cv_start_channel).getVisibility());
        assertEquals(View.VISIBLE, again.findViewById(R.id.cv_user_timeline).getVisibility());
        again.findViewById(R.id.iv_user_timeline).performClick();
        assertEquals("My Kitchen", shadowOf(again).getNextStartedActivity().getStringExtra("channel_name"));
    }

    @Test
    public void pullToRefreshReloadsTheChannelListAndStopsTheSpinner() throws Exception {
        Channel hub = openHub();
        assertEquals(2, ((RecyclerView) hub.findViewById(R.id.rv_all_channels)).getAdapter().getItemCount());
        // A third channel is added after the first load, so only a reload can list it.
        channel("cid", "Vegan World", 4);
        SwipeRefreshLayout swipe = hub.findViewById(R.id.swipe_refresh_all_channels);
        swipe.setRefreshing(true);
        // The refresh listener is private, so reflection reads mListener and onRefresh is called
        // as a pull gesture would call it.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        idle();
        assertEquals(3, ((RecyclerView) hub.findViewById(R.id.rv_all_channels)).getAdapter().getItemCount());
        // The spinner is turned off once the reload is done; the second check reads the view from
        // the screen again.
        assertFalse(swipe.isRefreshing());
        assertFalse(((SwipeRefreshLayout) hub.findViewById(R.id.swipe_refresh_all_channels)).isRefreshing());
    }

    @Test
    public void pickedMediaShowsInTheMediaListDeleteRemovesItAndPostingPutsThePostFirstInTheDefaultFeed() throws Exception {
        // Gives the test user a channel name for the post to carry.
        GlobalApplication.getPreferences(RuntimeEnvironment.getApplication()).edit().putString("my_channel_name", "My Kitchen").commit();
        AddChannelPost screen = Robolectric.buildActivity(AddChannelPost.class).setup().get();
        RecyclerView media = screen.findViewById(R.id.recycler_post_item);
        for (String picked : new String[]{"a", "b"}) {
            Uri uri = Uri.parse("content://picker.documents/image/" + picked);
            // Each picked image is registered with three bytes of content so that the screen can
            // read it, and then the picker's result is delivered for the intent the screen
            // started.
            shadowOf(screen.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(new byte[]{1, 2, 3}));
            screen.findViewById(R.id.iv_select_photos).performClick();
            shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(uri));
        }
        idle();
        assertEquals(2, media.getAdapter().getItemCount());
        // Deleting the first picked image leaves the second.
        media.getChildAt(0).findViewById(R.id.delete_button).performClick();
        idle();
        assertEquals(1, media.getAdapter().getItemCount());

        ((EditText) screen.findViewById(R.id.et_post_caption)).setText("Fresh soup");
        screen.findViewById(R.id.btn_post).performClick();
        idle();
        assertEquals(screen.getString(R.string.upload_photo_video_success_text), ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
        // With a default of true, this passes only if the upload flag was written back as false.
        assertFalse(GlobalApplication.getPreferences(screen).getBoolean("is_channel_media_uploading", true));
        // the default feed (by relevance) shows the new post first
        ChannelPostsDto posted = (ChannelPostsDto) openFeed(openHub()).loadedPosts.get(0);
        assertEquals("Fresh soup", posted.getDescription());
        assertEquals(1, posted.getImages().size());
        // The remaining image, the second pick, is stored under a name that ends in _2.
        assertTrue(posted.getImages().get(0).toString().endsWith("_2.jpg"));
        assertNotNull(posted.getImageUrls().get(0));
    }

    @Test
    public void playOnTheSecondVideoPlaysThatVideoWhenPostingAndInAPostsComments() throws Exception {
        AddChannelPost screen = Robolectric.buildActivity(AddChannelPost.class).setup().get();
        RecyclerView media = screen.findViewById(R.id.recycler_post_item);
        // Two videos are picked without registered content, since the test only checks which
        // address each play button hands to its video view.
        for (String picked : new String[]{"first.mp4", "second.mp4"}) {
            screen.findViewById(R.id.iv_select_photos).performClick();
            shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivity(), Activity.RESULT_OK,
                    new Intent().setData(Uri.parse("content://picker.documents/video/" + picked)));
        }
        // Scrolling to position 1 and idling makes the second item's view exist for
        // findViewByPosition.
        media.scrollToPosition(1);
        idle();

        View second = media.getLayoutManager().findViewByPosition(1);
        second.findViewById(R.id.play_button).performClick();

        assertEquals("content://picker.documents/video/second.mp4", shadowOf((VideoView) second.findViewById(R.id.video_view)).getVideoURIString());

        // Opens a post's comments with two videos passed in the intent, as media names and
        // matching addresses.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityPostComments.class)
                .putExtra("other_user_id", "ann").putExtra("post_time", "1000001")
                .putStringArrayListExtra("post_media_names", new ArrayList<>(Arrays.asList("ann_1000001_1.mp4", "ann_1000001_2.mp4")))
                .putParcelableArrayListExtra("post_media_url", new ArrayList<>(Arrays.asList(Uri.parse("file:///none/v1.mp4"), Uri.parse("file:///none/v2.mp4"))));
        ActivityPostComments comments = Robolectric.buildActivity(ActivityPostComments.class, intent).setup().get();
        idle();
        RecyclerView postMedia = comments.findViewById(R.id.rv_post_media);
        postMedia.scrollToPosition(1);
        idle();
        View secondVideo = postMedia.getLayoutManager().findViewByPosition(1);
        secondVideo.findViewById(R.id.play_button).performClick();

        assertEquals("file:///none/v2.mp4", shadowOf((VideoView) secondVideo.findViewById(R.id.video_view)).getVideoURIString());
        postMedia.getAdapter().notifyDataSetChanged();
        idle();
        // After rebinding, the second item still shows two page dots, one for each media item.
        assertEquals(2, ((ViewGroup) postMedia.getLayoutManager().findViewByPosition(1).findViewById(R.id.dots_layout)).getChildCount());
    }
}
