/*
 * Lets the user pick ingredients by search, shows how many recipes use all of the picks, and opens
 * those recipes in RecipeListActivity. results backs the search list and selections backs the grid
 * of picks. Both adapters hold these same lists, so changes are made in place and then announced
 * with notifyDataSetChanged. showSelections recomputes recipeIds after every change, and Go opens
 * exactly that list.
 */
package cc.seltavik.com.chefchili.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.SearchView;

import androidx.databinding.DataBindingUtil;

import com.seltavik.cc.cakesNConfectioneries.R;

import app.databinding.IngredientsSelectionBinding;
import app.ui.adapters.SelectedIngredientAdapter;
import app.ui.adapters.SimpleSearchAdapter;

import cc.seltavik.com.chefchili.dto.RecipeFrom;

import database.AppDatabase;

import model.SearchResult;
import models.SelectedIngredient;

import java.util.ArrayList;

/**
 * Cook-with: recipes for the ingredients at hand. The search lists matching ingredients; each one
 * picked joins the grid, and the count shows how many recipes use all of the picks.
 */
public class CookWithActivity extends CentralizedActivity {

    private IngredientsSelectionBinding binding;
    /**
     * Filled in place and never replaced, because the search adapter was given this list.
     */
    private final ArrayList results = new ArrayList();
    private final ArrayList selections = new ArrayList();
    /**
     * Replaced on each showSelections with the ids of the recipes that contain every picked
     * ingredient.
     */
    private ArrayList recipeIds = new ArrayList();
    private String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.cook_with_layout);
        title = getIntent().getStringExtra("title") != null ? getIntent().getStringExtra("title") : getString(R.string.sub_title_cook_with);
        setupToolbarTitle(title);
        binding.voiceInput.setVisibility(View.GONE);
        binding.ingredientsListView.setAdapter(new SimpleSearchAdapter(this, results));
        binding.ingredientsListView.setOnItemClickListener((parent, view, position, id) -> addIngredient(position));
        binding.selectionsGridView.setAdapter(new SelectedIngredientAdapter(this, selections, (view, position) -> removeIngredient(position)));
        binding.searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                search(query);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Each keystroke runs the search again, so the list follows the query as it is
                // typed.
                search(newText);
                return true;
            }
        });
        binding.goButton.setOnClickListener(view -> openRecipes());
        // Run once at start, with no picks, to set the empty view, the count and the state of the
        // Go button.
        showSelections();
    }

    private void search(String query) {
        results.clear();
        // A blank or whitespace-only query leaves the list empty instead of matching everything.
        if (query.trim().length() > 0) {
            results.addAll(AppDatabase.getInstance(this).searchIngredients(query.trim()));
        }
        ((BaseAdapter) binding.ingredientsListView.getAdapter()).notifyDataSetChanged();
    }

    private void addIngredient(int position) {
        String name = ((SearchResult) results.get(position)).getName();
        // A name that is already picked is ignored, so the grid never holds the same ingredient
        // twice.
        for (Object selected : selections) {
            if (((SelectedIngredient) selected).getName().equals(name)) {
                return;
            }
        }
        // selections.size() before the add is the new pick's position at the time it is added.
        selections.add(new SelectedIngredient(name, AppDatabase.getInstance(this).getIngredientImage(name), selections.size()));
        // Clearing the query changes the search text, which calls onQueryTextChange with an empty
        // string and so empties the results list.
        binding.searchView.setQuery("", false);
        showSelections();
    }

    private void removeIngredient(int position) {
        selections.remove(position);
        showSelections();
    }

    /** Shows the picks and counts the recipes that use all of them. */
    private void showSelections() {
        ((BaseAdapter) binding.selectionsGridView.getAdapter()).notifyDataSetChanged();
        ArrayList names = new ArrayList();
        for (Object selected : selections) {
            names.add(((SelectedIngredient) selected).getName());
        }
        recipeIds = AppDatabase.getInstance(this).getRecipeIdsWithIngredients(names);
        binding.noItemsLayout.setVisibility(selections.isEmpty() ? View.VISIBLE : View.GONE);
        binding.noOfRecipes.setText(getString(R.string.cook_with_recipe_count, recipeIds.size()));
        // Go is enabled only while at least one recipe matches, so openRecipes never opens an
        // empty list.
        binding.goButton.setEnabled(!recipeIds.isEmpty());
    }

    private void openRecipes() {
        Intent intent = new Intent(this, RecipeListActivity.class);
        // The ids passed are the ones counted on screen after the last change to the picks.
        intent.putExtra("recipe_from_parcelable", new RecipeFrom.RecipeFromBuilder("cookWith").setRecipeIds(recipeIds).build());
        intent.putExtra("title", title);
        startActivity(intent);
    }
}
