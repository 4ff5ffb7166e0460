package app.ui.adapters;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.seltavik.cc.cakesNConfectioneries.R;

import cc.seltavik.com.chefchili.dto.RecipeFrom;
import cc.seltavik.com.chefchili.dto.TagsKeyVal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class TagsAdapterTest {
    @Test
    public void eachTagOpensItsFilteredListButAlsoKnownAsNamesAreNotLinks() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ArrayList<Intent> handedOn = new ArrayList<>();
        TagsAdapter adapter = new TagsAdapter(new ArrayList<>(Arrays.asList(
                new TagsKeyVal(new ArrayList<>(Arrays.asList("sweet", "tangy")), "taste_bud"),
                new TagsKeyVal(new ArrayList<>(Arrays.asList("fondant cake")), "also_known_as"))),
                activity, (requestCode, intent) -> handedOn.add(intent.putExtra("code", requestCode)));
        FrameLayout parent = new FrameLayout(activity);
        RecyclerView.ViewHolder tastes = adapter.onCreateViewHolder(parent, 0);
        adapter.onBindViewHolder(tastes, 0);
        TextView tags = tastes.itemView.findViewById(R.id.tag_name_text);
        ClickableSpan[] links = ((Spanned) tags.getText()).getSpans(0, tags.getText().length(), ClickableSpan.class);
        assertEquals(2, links.length);
        links[1].onClick(tags);
        assertEquals(201, handedOn.get(0).getIntExtra("code", 0));
        assertEquals("taste bud - Tangy", handedOn.get(0).getStringExtra("title"));
        RecipeFrom from = handedOn.get(0).getParcelableExtra("recipe_from_parcelable");
        HashMap filters = from.getFilterMap();
        assertEquals(Arrays.asList("tangy"), filters.get("taste_bud"));

        RecyclerView.ViewHolder names = adapter.onCreateViewHolder(parent, 0);
        adapter.onBindViewHolder(names, 1);
        TextView nameText = names.itemView.findViewById(R.id.tag_name_text);
        assertEquals(0, ((Spanned) nameText.getText()).getSpans(0, nameText.getText().length(), ClickableSpan.class).length);
        assertEquals(activity.getString(R.string.also_known_as_tab_text), ((TextView) names.itemView.findViewById(R.id.tag_count_text)).getText().toString());
    }
}
