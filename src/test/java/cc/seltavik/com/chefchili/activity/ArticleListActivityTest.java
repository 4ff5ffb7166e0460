/*
 * Opens the article list screen over the sample content and checks that it shows two cards. The
 * first card must be bound through ArticleDetailBinding, with the article's title and the
 * read-article label on its action. Tapping that action must open an alert holding the article's
 * title and text. After the test the database singleton is dropped, so the next test opens a fresh
 * database.
 */
package cc.seltavik.com.chefchili.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.seltavik.cc.cakesNConfectioneries.R;
import com.squareup.picasso.PicassoProvider;

import app.databinding.ArticleDetailBinding;

import database.AppDatabase;
import database.SampleContent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

/** The articles screen as the drawer's Articles item opens it, over the shipped sample. */
@RunWith(RobolectricTestRunner.class)
public class ArticleListActivityTest {
    @After
    public void close() {
        // Resetting the cached database instance keeps data from this test out of later ones.
        AppDatabase.resetInstance();
    }

    @Test
    public void listsTheArticlesAsCardsWhoseActionShowsTheArticle() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        SampleContent.install(context);
        // the host starts the manifest's image loader provider before the screen
        Robolectric.setupContentProvider(PicassoProvider.class, context.getPackageName() + ".com.squareup.picasso");
        ArticleListActivity activity = Robolectric.buildActivity(ArticleListActivity.class, new Intent(context, ArticleListActivity.class)).setup().get();
        // Twenty rounds of a 20 ms sleep plus 50 ms of looper time give the background load time
        // to post the list and bind its rows.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        // The list is reached as the container's first child rather than by its own id.
        RecyclerView list = (RecyclerView) ((ViewGroup) activity.findViewById(R.id.article_list_container)).getChildAt(0);
        assertEquals(2, list.getAdapter().getItemCount());
        // The list is laid out after setup, so position 0 has a view holder to inspect.
        RecyclerView.ViewHolder card = list.findViewHolderForAdapterPosition(0);
        assertTrue(DataBindingUtil.getBinding(card.itemView) instanceof ArticleDetailBinding);
        assertEquals("Why cakes sink", ((TextView) card.itemView.findViewById(R.id.title)).getText().toString());
        TextView action = card.itemView.findViewById(R.id.get_recipes);
        assertEquals(activity.getString(R.string.read_article_text), action.getText().toString());

        // The alert's title and message must carry the first article's title and full text.
        action.performClick();
        ShadowAlertDialog article = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("Why cakes sink", article.getTitle().toString());
        assertEquals("An oven opened too early or too much raising agent lets the middle of a cake fall.", article.getMessage().toString());
    }
}
