/*
 * Tests TagsAdapter, which shows one card for each TagsKeyVal, a group of names under a key. Names
 * in the also_known_as group are plain text with no ClickableSpan, and that card's count view
 * shows the also-known-as label. A group with no names collapses its own card to zero width, even
 * in a holder that earlier showed a full group, while a holder bound to a full group keeps its
 * width.
 */
package app.ui.adapters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.seltavik.cc.cakesNConfectioneries.R;

import cc.seltavik.com.chefchili.dto.TagsKeyVal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class TagsAdapterTest {
    @Test
    public void alsoKnownAsNamesAreNotLinks() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TagsAdapter adapter = new TagsAdapter(new ArrayList<>(Arrays.asList(
                new TagsKeyVal(new ArrayList<>(Arrays.asList("fondant cake")), "also_known_as"))), activity, null);
        RecyclerView.ViewHolder names = adapter.onCreateViewHolder(new FrameLayout(activity), 0);
        adapter.onBindViewHolder(names, 0);
        TextView nameText = names.itemView.findViewById(R.id.tag_name_text);
        // No ClickableSpan over the whole text means no part of the name can be tapped.
        assertEquals(0, ((Spanned) nameText.getText()).getSpans(0, nameText.getText().length(), ClickableSpan.class).length);
        assertEquals(activity.getString(R.string.also_known_as_tab_text), ((TextView) names.itemView.findViewById(R.id.tag_count_text)).getText().toString());
    }

    @Test
    public void anEmptyGroupCollapsesOnlyItsOwnCard() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TagsAdapter adapter = new TagsAdapter(new ArrayList<>(Arrays.asList(
                new TagsKeyVal(new ArrayList<>(Arrays.asList("dessert")), "course"),
                new TagsKeyVal(new ArrayList<>(), "taste_bud"))), activity, null);
        RecyclerView.ViewHolder first = adapter.onCreateViewHolder(new FrameLayout(activity), 0);
        RecyclerView.ViewHolder second = adapter.onCreateViewHolder(new FrameLayout(activity), 0);
        // Both holders show group 0 first, so both cards start with a positive width.
        adapter.onBindViewHolder(first, 0);
        adapter.onBindViewHolder(second, 0);

        // Rebinding the second holder to the empty taste_bud group must shrink only that holder's
        // card; the first card's layout params stay as they were.
        adapter.onBindViewHolder(second, 1);

        assertEquals(0, second.itemView.findViewById(R.id.card_view).getLayoutParams().width);
        assertTrue(first.itemView.findViewById(R.id.card_view).getLayoutParams().width > 0);
    }
}
