/*
 * Reads one list of recipes from the content database on a background task, then turns each recipe
 * into a CourseItem tile in a grid whose column count comes from an integer resource. loadRecipes
 * picks the source by a fixed precedence: the "EduBank" source first, then a filter map, then
 * recipe ids, then a recipe list, otherwise every recipe. Tapping a tile opens
 * RecipeDetailActivity with the ids of the whole shown list and the tapped position, so the detail
 * screen starts at that recipe. getListLiveDataAndObserve can run again to rebuild both the list
 * and its adapter.
 */
package cc.seltavik.com.chefchili.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;

import app.databinding.TileItemBinding;
import app.feeds.BackgroundTask;
import app.ui.adapters.RecipeListAdapter;

import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.dto.RecipeFrom;

import com.seltavik.cc.cakesNConfectioneries.R;

import database.AppDatabase;

import model.CourseItem;
import model.RecipeItem;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of recipes, chosen by the RecipeFrom in the recipe_from_parcelable extra: the favourites
 * (EduBank), a filter map (category type or "base_ing" to names), given ids, given recipes, or else
 * all recipes. A tile opens the recipe among the listed ones.
 */
public class RecipeListActivity extends CentralizedActivity {
    private TileItemBinding binding;
    private RecipeFrom recipeFrom;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.recipe_list);
        String title = getIntent().getStringExtra("title");
        // A missing title falls back to the all-recipes string.
        setupToolbarTitle(title != null ? title : getString(R.string.all_recipes));
        recipeFrom = getIntent().getParcelableExtra("recipe_from_parcelable");
        binding.typeList.setLayoutManager(new GridLayoutManager(this, getResources().getInteger(R.integer.recipe_list_grid_items_row)));
        getListLiveDataAndObserve();
    }

    /**
     * Reads the list off the main thread and shows it. Also called by CentralizedActivity after an
     * Edubank sync, to reload the list.
     */
    public void getListLiveDataAndObserve() {
        new BackgroundTask() {
            private ArrayList recipes;

            @Override
            protected void onPreExecute() {
            }

            @Override
            protected void doInBackground() {
                recipes = loadRecipes();
            }

            @Override
            protected void onPostExecute() {
                showRecipes(recipes);
            }
        }.execute();
    }

    private ArrayList loadRecipes() {
        AppDatabase content = AppDatabase.getInstance(this);
        // Favourites come from the user database; only their ids are used, to read the recipes
        // again from the content database.
        if ("EduBank".equals(recipeFrom.getSource())) {
            return content.getRecipesByIds(idsOf(GlobalApplication.getDao().getAllFavorites()));
        }
        // The first non-null field wins: a RecipeFrom with both a filter map and ids is listed by
        // the filter alone.
        if (recipeFrom.getFilterMap() != null) {
            return content.getRecipesByFilter(recipeFrom.getFilterMap());
        }
        if (recipeFrom.getRecipeIds() != null) {
            return content.getRecipesByIds(recipeFrom.getRecipeIds());
        }
        if (recipeFrom.getRecipeList() != null) {
            // The given recipes are not shown as passed; they are read again by id.
            return content.getRecipesByIds(idsOf(recipeFrom.getRecipeList()));
        }
        return content.getAllRecipes();
    }

    /**
     * Keeps the input order; every element is cast to RecipeItem.
     */
    private static ArrayList<Integer> idsOf(List recipes) {
        ArrayList<Integer> ids = new ArrayList<>();
        for (Object recipe : recipes) {
            ids.add(((RecipeItem) recipe).getId());
        }
        return ids;
    }

    private void showRecipes(ArrayList recipes) {
        // The empty text shows only for an empty result; the adapter is still set, with no tiles.
        binding.tileText.setText(R.string.no_recipes_found);
        binding.tileText.setVisibility(recipes.isEmpty() ? View.VISIBLE : View.GONE);
        ArrayList<CourseItem> tiles = new ArrayList<>();
        for (Object recipe : recipes) {
            RecipeItem item = (RecipeItem) recipe;
            tiles.add(new CourseItem(item.getId(), item.getName(), item.getImage(), item.getImageUrl(), "recipe", false, false));
        }
        // The adapter's position indexes recipes, which holds because one tile was built per
        // recipe in the same order.
        binding.typeList.setAdapter(new RecipeListAdapter(tiles, null, (view, position) -> openRecipe(recipes, position)));
    }

    private void openRecipe(ArrayList recipes, int position) {
        // For example, recipes with ids 7, 3 and 9 and a tap on the second tile give position 1
        // and the list [7, 3, 9], so the detail screen opens recipe 3 with recipe_count 3.
        ArrayList<Integer> ids = idsOf(recipes);
        Intent intent = new Intent(this, RecipeDetailActivity.class);
        intent.putExtra("selectedRecipePos", position);
        intent.putExtra("recipe_count", ids.size());
        intent.putIntegerArrayListExtra("recipe_id_list", ids);
        startActivity(intent);
    }
}
