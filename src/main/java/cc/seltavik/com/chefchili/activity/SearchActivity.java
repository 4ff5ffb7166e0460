/*
 * Builds the search screen partly in code: a ViewPager2 holding the recipe search fragment and the
 * articles fragment is added to the layout root. TabLayout tabs switch the pages. When the turbo
 * extra is set, an inflated turbo-search view is added as an extra first tab, and the pager starts
 * hidden. The turbo view loads ingredient categories on a BackgroundTask. Tapping a category lists
 * its ingredients, tapping an ingredient appends it to picks, and the go button turns picks into a
 * base_ing filter for RecipeListActivity. Permission results reach the recipe fragment only after
 * it has reported source 101.
 */
package cc.seltavik.com.chefchili.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import app.databinding.RecipeSearchBinding;
import app.feeds.BackgroundTask;
import app.search.ArticlesFragment;
import app.search.SimpleSearchFragment;
import app.ui.adapters.CategoryAdapter;
import app.ui.adapters.ContentPagerAdapter;
import app.ui.adapters.SelectedSubCategoryAdapter;
import app.ui.adapters.SubCategorySearchAdapter;

import cc.seltavik.com.chefchili.dto.RecipeFrom;

import database.AppDatabase;

import model.CategoryItem;
import model.IngredientItem;

import com.seltavik.cc.cakesNConfectioneries.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Recipe and ingredient search with the articles page. Opened from the drawer with
 * "bk_for_turbo_search", it first shows the turbo search: ingredients picked by category open
 * their recipes. Tabs switch between the turbo search and the pager's pages.
 */
public class SearchActivity extends CentralizedActivity {
    /**
     * Kept so that permission results can be handed to this fragment.
     */
    private SimpleSearchFragment recipesFragment;
    /**
     * The last source reported by the fragment; it stays 0 until setPermissionRequestSource is
     * called.
     */
    private int permissionRequestSource;
    /**
     * Null unless the turbo extra was set; firstPageTab and the tab listener both test it.
     */
    private RecipeSearchBinding turbo;
    /**
     * Filled by the background task. The category list has no adapter until then, so no category
     * clicks can arrive earlier.
     */
    private ArrayList categories;
    /**
     * The category whose ingredients are listed now; pickIngredient copies its name into each
     * pick.
     */
    private CategoryItem shownCategory;
    /**
     * Shared with SelectedSubCategoryAdapter, which shows changes only after showPicks notifies
     * it. Picking the same ingredient twice adds two entries.
     */
    private final ArrayList<CategoryItem> picks = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewDataBinding binding = DataBindingUtil.setContentView(this, R.layout.search_layout);
        setupToolbarTitle(getString(R.string.nav_search_text));
        // page 0 searches recipes and ingredients, page 1 lists articles
        recipesFragment = new SimpleSearchFragment();
        ViewPager2 pager = new ViewPager2(this);
        pager.setAdapter(new ContentPagerAdapter(this, recipesFragment, new ArticlesFragment()));
        // the tabs alone switch pages, so the selected tab always names the page shown
        pager.setUserInputEnabled(false);
        ViewGroup root = (ViewGroup) binding.getRoot();
        root.addView(pager, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        TabLayout tabs = findViewById(R.id.search_tabs);
        if (getIntent().getBooleanExtra("bk_for_turbo_search", false)) {
            // Added before the other tabs, so the turbo tab sits at position 0 and is the one
            // selected first.
            tabs.addTab(tabs.newTab().setText(R.string.turbo_search_text));
            setupTurboSearch(root);
            // The listener is attached after the tabs exist, so it does not run for the first
            // selection; the pager is hidden here instead.
            pager.setVisibility(View.GONE);
        }
        tabs.addTab(tabs.newTab().setText(R.string.nav_search_text));
        tabs.addTab(tabs.newTab().setText(R.string.nav_article_text));
        // The number of tabs that come before the pager's pages: 1 when the turbo tab exists, else
        // 0.
        int firstPageTab = turbo == null ? 0 : 1;
        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // With the turbo tab, tab 0 gives page -1 (turbo view shown, pager hidden) and tab
                // 2 gives page 1 (articles). Without it, tab 1 gives page 1.
                int page = tab.getPosition() - firstPageTab;
                if (turbo != null) {
                    turbo.getRoot().setVisibility(page < 0 ? View.VISIBLE : View.GONE);
                }
                pager.setVisibility(page < 0 ? View.GONE : View.VISIBLE);
                if (page >= 0) {
                    // Passing false jumps straight to the page without a scroll animation.
                    pager.setCurrentItem(page, false);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    private void setupTurboSearch(ViewGroup root) {
        turbo = DataBindingUtil.inflate(getLayoutInflater(), R.layout.turbo_search, root, false);
        root.addView(turbo.getRoot());
        // The adapter reads picks directly, and clicks on a pick's child views come back through
        // onPickClicked.
        turbo.gridViewSelectedSubCategories.setAdapter(new SelectedSubCategoryAdapter(this, picks, (view, position) -> onPickClicked(view, position)));
        turbo.categoryList.setOnItemClickListener((parent, view, position, id) -> showCategory(position));
        turbo.subCategoryList.setOnItemClickListener((parent, view, position, id) -> pickIngredient(position));
        turbo.goTurboSearch.setOnClickListener(view -> openRecipeList());
        showPicks();
        // onPreExecute shows the spinner, doInBackground reads the categories, and onPostExecute
        // hides the spinner and binds the list.
        new BackgroundTask() {
            @Override
            protected void onPreExecute() {
                turbo.progress.setVisibility(View.VISIBLE);
            }

            @Override
            protected void doInBackground() {
                categories = AppDatabase.getInstance(SearchActivity.this).getIngredientCategories();
            }

            @Override
            protected void onPostExecute() {
                turbo.progress.setVisibility(View.GONE);
                turbo.categoryList.setAdapter(new CategoryAdapter(SearchActivity.this, categories));
            }
        }.execute();
    }

    /** Highlights the category and lists its ingredients. */
    private void showCategory(int position) {
        ((CategoryAdapter) turbo.categoryList.getAdapter()).setSelectedPosition(position);
        // Cast because categories is a raw list.
        shownCategory = (CategoryItem) categories.get(position);
        turbo.subCategoryList.setAdapter(new SubCategorySearchAdapter(this, shownCategory.getIngredients()));
    }

    /** Adds the ingredient to the picks, as its category with that one ingredient. */
    private void pickIngredient(int position) {
        SubCategorySearchAdapter adapter = (SubCategorySearchAdapter) turbo.subCategoryList.getAdapter();
        adapter.setSelectedPosition(position);
        ArrayList<IngredientItem> ingredient = new ArrayList<>();
        ingredient.add(adapter.getItem(position));
        // Each pick wraps exactly one ingredient under its category name; openRecipeList reads
        // only index 0.
        picks.add(new CategoryItem(shownCategory.getName(), ingredient));
        showPicks();
    }

    /** A pick's cross removes it. */
    private void onPickClicked(View view, int position) {
        if (view.getId() == R.id.cross_button) {
            // The position matches the index in picks, because the adapter is built on that list.
            picks.remove(position);
            showPicks();
        }
    }

    private void showPicks() {
        ((SelectedSubCategoryAdapter) turbo.gridViewSelectedSubCategories.getAdapter()).notifyDataSetChanged();
        turbo.noItemsSelectedMsg.setVisibility(picks.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /** Opens the recipes of the picked ingredients, under the tag key base_ing as the ingredient search does. */
    private void openRecipeList() {
        if (picks.isEmpty()) {
            // With nothing picked, the button does nothing.
            return;
        }
        ArrayList<String> names = new ArrayList<>();
        for (CategoryItem pick : picks) {
            // For example, picks [Vegetables:[Tomato], Dairy:[Cheese]] give names [Tomato,
            // Cheese].
            names.add(((IngredientItem) pick.getIngredients().get(0)).getName());
        }
        HashMap<String, ArrayList<String>> baseIngredientMap = new HashMap<>();
        baseIngredientMap.put("base_ing", names);
        Bundle bundle = new Bundle();
        // The list screen receives the filter map inside a RecipeFrom parcelable, along with the
        // title string.
        bundle.putParcelable("recipe_from_parcelable", new RecipeFrom.RecipeFromBuilder("bkFromCourseList")
                .setFilterMap(baseIngredientMap)
                .build());
        bundle.putString("title", getString(R.string.search_look_up_by_text));
        startActivity(new Intent(this, RecipeListActivity.class).putExtras(bundle));
    }

    /**
     * Called by SimpleSearchFragment when the search field gains or loses the keyboard.
     */
    public void setKeyboardVisible(boolean visible) {
    }

    /**
     * Called by SimpleSearchFragment before it asks for a permission, with the request's source.
     */
    public void setPermissionRequestSource(int source) {
        // Read later by onRequestPermissionsResult to decide whether to forward the result.
        permissionRequestSource = source;
    }

    /** The recipe page asks for the microphone through this activity (source 101), so it gets the answer. */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // For any other source, only the superclass sees the result.
        if (permissionRequestSource == 101) {
            recipesFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
