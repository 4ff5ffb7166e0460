/*
 * Feeds a grid of recipe tiles, each showing a CourseItem name as a scrolling marquee and a
 * thumbnail loaded from storage. The context is taken from the parent in onCreateViewHolder, so
 * binding and the cached tile size depend on a holder having been created first. When an item has
 * no image URL, one is looked up in AppDatabase, passing the URLs this adapter has already loaded.
 * Clicks report the tile's image view and position to the ItemClickListener.
 */
package app.ui.adapters;

import database.AppDatabase;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableRow;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.databinding.RecipeTileBinding;

import model.CourseItem;

import cc.seltavik.com.chefchili.utils.AppUtils;

import com.seltavik.cc.cakesNConfectioneries.R;

import listener.ItemClickListener;

import java.util.ArrayList;

public class RecipeListAdapter extends RecyclerView.Adapter {

    //region Fields

    private Context context;
    private final ArrayList recipes;
    private final String courseId;
    /**
     * Built on the first bind and shared by all tiles.
     */
    private TableRow.LayoutParams tileParams;
    /**
     * Grows by one entry for every bind that resolves a URL, and is passed to each later database
     * lookup.
     */
    private final ArrayList imageUrls;
    private final ItemClickListener listener;

    //endregion

    //region Constructor

    public RecipeListAdapter(ArrayList recipes, String courseId, ItemClickListener listener) {
        this.recipes = recipes;
        this.courseId = courseId;
        this.listener = listener;
        imageUrls = new ArrayList();
    }

    //endregion

    //region Helper Methods

    private TableRow.LayoutParams buildLayoutParams() {
        if (tileParams == null) {
            // The tile height comes from getWidthRatio115 with the per-row item count resource,
            // and the width fills the cell.
            int height = AppUtils.getWidthRatio115((Activity) context,context.getResources().getInteger(R.integer.recipe_list_grid_items_row));
            tileParams = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, height);
        }
        return tileParams;
    }

    //endregion

    //region View Binding

    private void onRecipeClick(RecipeViewHolder viewHolder, int position, View v) {
        // Passes the tile image view rather than the clicked view v.
        listener.onItemClick(viewHolder.binding.tileImage, position);
    }


    public void bindRecipe(RecipeViewHolder viewHolder, int position) {
        viewHolder.itemView.setOnClickListener(v -> onRecipeClick(viewHolder, position, v));
        viewHolder.binding.titleText.setText(((CourseItem) (this.recipes.get(position))).getName());
        // A marquee scrolls only while its TextView is selected, so setSelected(true) starts it.
        // setMinLines(2) reserves two text lines even for short names.
        viewHolder.binding.titleText.setMinLines(2);
        viewHolder.binding.titleText.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        viewHolder.binding.titleText.setSelected(true);
        String thumbImageUrl = ((CourseItem) (this.recipes.get(position))).getImageUrl();
        // A missing URL is resolved from the database using the trimmed name, the URLs already
        // used, the course id and the recipe count.
        if (thumbImageUrl == null) {
            thumbImageUrl = AppDatabase.getInstance(context).findImageUrl(((CourseItem) this.recipes.get(position)).getName().trim(), this.imageUrls, courseId, recipes.size());
        }
        // If no URL is found, nothing is loaded and nothing is recorded.
        if (thumbImageUrl != null) {
            this.imageUrls.add(thumbImageUrl);
            AppUtils.loadStorageImage(context, thumbImageUrl, viewHolder.binding.tileImage,true);
        }
        viewHolder.itemView.setLayoutParams(buildLayoutParams());

    }

    //endregion

    //region RecyclerView Overrides

    @Override
    public RecipeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Sets the context used by bindRecipe and buildLayoutParams. The parent's context must be
        // an Activity for the cast in buildLayoutParams.
        context = parent.getContext();
        RecipeTileBinding binding = RecipeTileBinding.inflate(LayoutInflater.from(context), parent, false);
        return new RecipeViewHolder(binding);
    }

    @Override
    public int getItemCount() {
        return recipes == null ? 0 : recipes.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindRecipe((RecipeViewHolder) holder, position);
    }

    //endregion

    //region View Holder

    public class RecipeViewHolder extends RecyclerView.ViewHolder {

        private final RecipeTileBinding binding;

        public RecipeViewHolder(RecipeTileBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    //endregion
}
