/*
 * Checks the first page that the channel posts fragment loads from a fixed list: posts without
 * media are dropped, and posts in the app language come before the rest.
 */
package cc.seltavik.com.chefchili.userChannel.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import cc.seltavik.com.chefchili.userChannel.dto.ChannelPostsDto;

import com.seltavik.cc.cakesNConfectioneries.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class AllChannelPostsFragmentTest {

    @Test
    public void firstPageDropsPostsWithoutMediaAndPutsTheAppLanguageFirst() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        new File(context.getFilesDir(), "chefchili.db").createNewFile();
        Channel channel = Robolectric.buildActivity(Channel.class).setup().get();
        // The selected app language is en, the language that the expected order puts first.
        channel.getPrefs(context).edit().putString("sp_selected_app_language_locale", "en").commit();
        ArrayList posts = new ArrayList();
        posts.add(post("1", "fr", true));
        posts.add(post("2", "en", false));
        posts.add(post("3", "en", true));
        posts.add(post("4", "universal", true));
        posts.add(post("5", "de", true));
        posts.add(post("6", "en", true));

        AllChannelPostsFragment fragment = AllChannelPostsFragment.newInstance(posts);
        channel.getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, fragment).commitNow();
        // Loading finishes off the main thread, so each of up to 50 rounds sleeps 100 ms and runs
        // pending main-looper tasks until loadedPosts is filled.
        for (int i = 0; i < 50 && (fragment.loadedPosts == null || fragment.loadedPosts.isEmpty()); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }

        ArrayList<String> firstPage = new ArrayList<>();
        for (Object loaded : fragment.loadedPosts) {
            firstPage.add(((ChannelPostsDto) loaded).getPostId());
        }
        // Traced from the input: post 2 has no image and is dropped; the en posts 3 and 6 come
        // first in input order, then universal 4; fr 1 and de 5 are not on the first page.
        assertEquals(Arrays.asList("3", "6", "4"), firstPage);
        assertEquals(3, fragment.adapter.getItemCount());
    }

    /**
     * Builds a post with one language and either one image name or none; the user id and channel
     * name are derived from the post id.
     */
    private static ChannelPostsDto post(String postId, String language, boolean hasImage) {
        ChannelPostsDto post = new ChannelPostsDto();
        post.setUserId("owner" + postId);
        post.setPostId(postId);
        post.setChannelName("Channel " + postId);
        post.setLanguages(new ArrayList<>(Arrays.asList(language)));
        post.setImages(hasImage ? new ArrayList<>(Arrays.asList("img" + postId + ".jpg")) : new ArrayList<>());
        return post;
    }
}
