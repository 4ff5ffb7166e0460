/*
 * Builds the tag cards of a recipe detail screen, one card per TagsKeyVal group of key, display
 * name and tag values. bindTags turns a group's tags into comma-separated text in which each tag
 * can be a clickable span. It also picks an icon and title for the group's key and sizes the card
 * from shared layout params. A tapped tag or a tapped info icon does not start an activity here.
 * Instead it builds an Intent and hands it to the IntentResultListener with code 201 or 202, so
 * the host decides what to run. Groups with no tags collapse to zero size.
 */
package app.ui.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.databinding.RecipeDetailsTagBinding;

import cc.seltavik.com.chefchili.activity.CourseListActivity;
import cc.seltavik.com.chefchili.activity.RecipeListActivity;
import cc.seltavik.com.chefchili.dto.RecipeFrom;
import cc.seltavik.com.chefchili.dto.TagsKeyVal;
import cc.seltavik.com.chefchili.utils.AppUtils;

import com.seltavik.cc.cakesNConfectioneries.R;

import listener.IntentResultListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.ListIterator;

public class TagsAdapter extends RecyclerView.Adapter {
    /**
     * Built on first use and then shared by every non-empty card.
     */
    private TableRow.LayoutParams layoutParams;
    private final ArrayList items;
    private final Context context;
    private final IntentResultListener listener;

    public TagsAdapter(ArrayList list, Context ctx, IntentResultListener listener) {
        this.items = list;
        this.context = ctx;
        this.listener = listener;
    }

    /**
     * Returns null for a null or empty list. Span offsets come from the raw tag lengths plus two
     * characters per ", " separator, so ["spicy","sweet"] gives "spicy, sweet" with spans from 0
     * to 5 and from 7 to 12.
     */
    private SpannableString buildClickableTags(ArrayList tags, final String key, final String label) {
        StringBuilder sb = new StringBuilder();
        int start = 0;
        if (tags == null || tags.size() <= 0) {
            return null;
        }
        ListIterator iterator = tags.listIterator();
        while (iterator.hasNext()) {
            sb.append(iterator.next());
            if (iterator.hasNext()) {
                sb.append(", ");
            }
        }
        String tagList = sb.toString().trim();
        // capitalizeWords changes the displayed text, but the spans are still placed using the raw
        // tag lengths counted below.
        final SpannableString clickableTags = new SpannableString(AppUtils.capitalizeWords(tagList, " "));
        for (int idx = 0; idx < tags.size(); idx++) {
            try {
                if (tags.get(idx) != null) {
                    int endIndex = ((String) tags.get(idx)).length() + start;
                    // Tags under also_known_as and eating_time get no span and stay plain text.
                    if (!key.equalsIgnoreCase("also_known_as") && !key.equalsIgnoreCase("eating_time")) {
                        // Copied to a final local so the anonymous span reads the tag of this
                        // iteration, not the loop counter's later value.
                        final int tagIndex = idx;
                        ClickableSpan clickableSpan = new ClickableSpan() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(TagsAdapter.this.context, RecipeListActivity.class);
                                Bundle extras = new Bundle();
                                HashMap filters = new HashMap<>();
                                ArrayList<String> filterVal = new ArrayList<>();
                                filterVal.add((String) tags.get(tagIndex));
                                filters.put(key, filterVal);
                                // The intent carries a filter map from the single key to a
                                // one-element list holding the tapped tag. Its title, such as
                                // "Course - Dessert", is built from the group label and the
                                // capitalized tag.
                                extras.putParcelable("recipe_from_parcelable", new RecipeFrom.RecipeFromBuilder("bkFromCourseList").setFilterMap(filters).build());
                                extras.putString("title", label + " - " + AppUtils.capitalizeWords((String) tags.get(tagIndex), " "));
                                intent.putExtras(extras);
                                // With no listener, the tap builds the intent and drops it.
                                if (listener != null) {
                                    listener.onIntentResult(201, intent);
                                }
                            }
                        };
                        clickableTags.setSpan(clickableSpan, start, endIndex, 0);
                        // skip the ", " separator
                        start = endIndex + 2;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return clickableTags;
    }

    private TableRow.LayoutParams getLayoutParams() {
        if (this.layoutParams == null) {
            double width = AppUtils.getWidthRatio115((Activity) this.context, this.context.getResources().getInteger(R.integer.recipe_detail_min_tag_count));
            // With a ratio of 204, the card is 200 wide and 127 high, since the int casts drop the
            // fraction.
            int suitableWidth = (int) (width / 1.02d);
            int suitableHeight = (int) (width / 1.6d);
            this.layoutParams = new TableRow.LayoutParams(suitableWidth, suitableHeight);
            // getDimension returns pixels, and dividing by density turns them back into the dp
            // count, so 40 px at density 2.0 gives a margin of 20 on each side.
            int margin20_5 = (int) (this.context.getResources().getDimension(R.dimen.margin_20_and_5) / this.context.getResources().getDisplayMetrics().density);
            this.layoutParams.setMargins(margin20_5, margin20_5, margin20_5, margin20_5);
        }
        return this.layoutParams;
    }

    private void openCourseList(String filterKey, TagsHolder holder, int dialogDisplayed) {
        // Only callback code 2 from pulseGrow opens the list; any other code does nothing.
        if (dialogDisplayed == 2) {
            Intent intent = new Intent(this.context, CourseListActivity.class);
            // The extras pass the group key as the table to list, the card's title as the screen
            // title, and a flag that disables recipe-list callers. CLEAR_TOP closes any activities
            // above an existing instance of the target in the task.
            intent.putExtra("bundle_key_disable_recipe_list_callers", true);
            intent.putExtra("tableName", filterKey);
            intent.putExtra("title", holder.binding.tagCountText.getText().toString());
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            if (this.listener != null) {
                this.listener.onIntentResult(202, intent);
            }
        }
    }

    private void setupInfoClick(String filterKey, TagsHolder holder, View buttonView) {
        // pulseGrow animates the tapped icon and reports a code back, which openCourseList checks
        // before acting.
        AppUtils.pulseGrow(buttonView, code -> { openCourseList(filterKey, holder, code); });
    }

    public void bindTags(TagsHolder holder, int index) {
        if (this.items == null || this.items.size() <= 0) {
            return;
        }
        String tableName = ((TagsKeyVal) this.items.get(index)).getKey();
        String displayName = ((TagsKeyVal) this.items.get(index)).getDisplayName();
        ArrayList tagList = (ArrayList) ((TagsKeyVal) this.items.get(index)).getValues();
        // An empty group collapses its card to 0 by 0, on a copy of the shared params, so it takes
        // no space. A later bind of a non-empty group restores the shared params.
        if (tagList == null || tagList.size() <= 0) {
            holder.binding.tagNameText.setText("");
            holder.binding.tagCountText.setText("");
            holder.binding.tagImage.setVisibility(View.GONE);
            ViewGroup.LayoutParams params = new TableRow.LayoutParams(getLayoutParams());
            params.height = 0;
            params.width = 0;
            holder.binding.cardView.setLayoutParams(params);
            return;
        }
        // LinkMovementMethod is what makes the ClickableSpan regions respond to taps.
        holder.binding.tagNameText.setMovementMethod(LinkMovementMethod.getInstance());
        SpannableString tagsSpan = buildClickableTags(tagList, tableName, displayName);
        if (tagsSpan != null) {
            holder.binding.tagNameText.setText(tagsSpan, TextView.BufferType.SPANNABLE);
        }
        holder.binding.tagNameText.setAllCaps(false);
        // Keys are trimmed and lower-cased first, so " Course " matches "course". An unknown key
        // leaves matchIndex at -1 and falls to the default case.
        String normalized = tableName.trim().toLowerCase();
        int matchIndex = -1;
        switch (normalized) {
            case "eating_time":
                matchIndex = 0;
                break;
            case "action":
                matchIndex = 1;
                break;
            case "course":
                matchIndex = 2;
                break;
            case "food_type":
                matchIndex = 3;
                break;
            case "taste_bud":
                matchIndex = 4;
                break;
            case "also_known_as":
                matchIndex = 5;
                break;
            case "type_of_diet":
                matchIndex = 6;
                break;
            default:
                break;
        }
        int iconResource;
        boolean showInfo;
        boolean showIcon = true;
        switch (matchIndex) {
            case 0:
                iconResource = R.drawable.eating_time_tags;
                showInfo = false;
                break;
            case 1:
                // For action and also_known_as, the group's own display name is replaced by a
                // string resource.
                displayName = this.context.getString(R.string.cooking_type_title);
                iconResource = R.drawable.action_tags;
                showInfo = true;
                break;
            case 2:
                iconResource = R.drawable.course_tags;
                showInfo = true;
                break;
            case 3:
                iconResource = R.drawable.food_type_tags;
                showInfo = true;
                break;
            case 4:
                iconResource = R.drawable.taste_bud_tags;
                showInfo = true;
                break;
            case 5:
                displayName = this.context.getString(R.string.also_known_as_tab_text);
                iconResource = R.drawable.icn_also_know_as;
                showInfo = false;
                break;
            case 6:
                iconResource = R.drawable.type_of_diet_tags;
                showInfo = true;
                break;
            default:
                // Unknown keys get image id 0 and a hidden image view.
                iconResource = 0;
                showInfo = false;
                showIcon = false;
                break;
        }
        holder.binding.tagCountText.setText(displayName);
        holder.binding.tagImage.setImageResource(iconResource);
        // Visibility is set on every bind, which also undoes the GONE set for an empty group on a
        // recycled holder.
        holder.binding.tagImage.setVisibility(showIcon ? View.VISIBLE : View.GONE);
        // A disabled image delivers no clicks, so the info listener only acts for keys where
        // showInfo is true: action, course, food_type, taste_bud and type_of_diet.
        holder.binding.tagImage.setEnabled(showInfo);
        holder.binding.tagImage.setOnClickListener(view -> { setupInfoClick(tableName, holder, view); });
        holder.binding.cardView.setLayoutParams(getLayoutParams());
    }

    public class TagsHolder extends RecyclerView.ViewHolder {
        private final RecipeDetailsTagBinding binding;

        public TagsHolder(RecipeDetailsTagBinding viewBinding) {
            super(viewBinding.getRoot());
            this.binding = viewBinding;
        }
    }

    @Override
    public TagsHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        RecipeDetailsTagBinding binding = RecipeDetailsTagBinding.inflate(inflater, parent, false);
        return new TagsHolder(binding);
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindTags((TagsHolder) holder, position);
    }
}
