/*
 * Drives the home screen: onCreate sets up the shelves' layouts, the toolbar, ads, promo and
 * tiles, then fills the shelves through loadHomeUiData and loadDietPrefs and starts background
 * syncs for festivals, videos and cleanup. Every database read runs in a BackgroundTask whose
 * onPostExecute attaches a fresh adapter. The courses list and selectedCourse are shared between
 * the course load and selectCourse, which marks one course and loads its recipes. The static
 * pendingFitnessRefresh flag lets other screens ask for a reload, which onResume performs once.
 */
package cc.seltavik.com.chefchili.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.databinding.HomeScreenBinding;
import app.feeds.BackgroundTask;
import app.feeds.CleanupTask;
import app.feeds.FestivalSyncTask;
import app.feeds.RecipeVideoSyncTask;
import app.feeds.RecipeViewSyncTask;
import app.ui.adapters.CourseFilterAdapter;
import app.ui.adapters.DietFilterAdapter;
import app.ui.adapters.FestivalAdapter;
import app.ui.adapters.HomeRecipeAdapter;
import app.ui.adapters.HomeTilesAdapter;
import app.userchannel.adapter.ChannelListAdapter;

import callbacks.RecipeSyncListener;

import cc.seltavik.com.chefchili.dto.RecipeFrom;
import cc.seltavik.com.chefchili.utils.ChannelFirestoreHelper;
import cc.seltavik.com.chefchili.utils.RewardedAdsManager;

import com.seltavik.cc.cakesNConfectioneries.R;

import database.AppDatabase;

import model.CourseItem;
import model.Festival;
import model.HomeTile;
import model.RecipeItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

/**
 * The home screen with the drawer. Its shelves come from the content database: the courses with
 * the recipes of the chosen one, the trending and popular recipes, the festivals and the diet
 * types, with tiles for tips and articles and the food channels from Firestore. It also starts
 * CentralizedActivity's banner, cross-promotion flyer, cross-app drawer slots and update check.
 */
public class HomeActivity extends CentralizedActivity {
    /**
     * Set by CentralizedActivity when a fitness screen returns and by the saved food preferences;
     * the shelves reload on the next resume.
     */
    public static boolean pendingFitnessRefresh;
    /**
     * The rewarded ad that the daily limits of the Edubank, ingredients and search offer.
     */
    public static RewardedAdsManager cachedAdsManager;

    /**
     * Kept from onCreate for every later load; all adapter and view updates go through it.
     */
    private HomeScreenBinding binding;
    private ArrayList courses = new ArrayList();
    /**
     * Index of the chosen course, kept across reloads and clamped to the new list's size.
     */
    private int selectedCourse;

    /**
     * Creates the shared rewarded ads manager only on the first call; later calls keep the
     * existing one for as long as the static field lives.
     */
    public static void initAdsManager(Context context) {
        if (cachedAdsManager == null) {
            cachedAdsManager = RewardedAdsManager.getInstance(context);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.home_activity_new);
        // The course titles form a grid whose column count comes from a resource; every other
        // shelf scrolls sideways.
        binding.catTitleList.setLayoutManager(new GridLayoutManager(this, getResources().getInteger(R.integer.home_filter_min_count_for_course)));
        for (RecyclerView list : new RecyclerView[]{binding.catItemList, binding.trendingRecipeList,
                binding.popularRecipesList, binding.festivalList, binding.healthyDietPrefList, binding.articleTipsList, binding.foodChannelList}) {
            list.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        }
        setupToolbar(getString(R.string.app_name), true, binding.drawerLayout, binding.toolbar);
        // The toolbar's own title view shows the title.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        initAdsManager(this);
        setupBannerAd();
        initViewModel();
        checkAppUpdate();
        showPromo(this, binding.chefchiliPromoLl, binding.chefchiliPromo, binding.promoClose, 1);
        showTiles();
        loadHomeUiData();
        loadDietPrefs();
        // The festival and video syncs keep their own yearly and weekly gates; fresh festivals
        // reload the shelves.
        new FestivalSyncTask(this, synced -> {
            // Only a sync that brought new data triggers a reload; runOnUiThread starts it on the
            // main thread whichever thread calls back.
            if (synced) {
                runOnUiThread(this::loadHomeUiData);
            }
        }).execute();
        // Neither task is given a callback, so their results do not touch this screen.
        new RecipeVideoSyncTask(this, null).execute();
        new CleanupTask(null).execute();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Cleared before reloading, so one request causes one reload however many screens set it.
        if (pendingFitnessRefresh) {
            pendingFitnessRefresh = false;
            loadHomeUiData();
        }
    }

    /**
     * Reads the shelves from the content database off the main thread and shows them; callers may
     * be on any thread.
     */
    public void loadHomeUiData() {
        new BackgroundTask() {
            private ArrayList loadedCourses;
            private ArrayList festivals;

            @Override
            protected void onPreExecute() {
            }

            @Override
            protected void doInBackground() {
                // Both lists are read in the same pass, so the course and festival shelves refresh
                // together.
                loadedCourses = AppDatabase.getInstance(HomeActivity.this).getCategoryItems("course");
                festivals = AppDatabase.getInstance(HomeActivity.this).getFestivals();
            }

            @Override
            protected void onPostExecute() {
                // The shared field is replaced on the main thread, where selectCourse also reads
                // it.
                courses = loadedCourses;
                binding.catTitleList.setAdapter(new CourseFilterAdapter(HomeActivity.this, courses, (view, position, selected) -> selectCourse(position)));
                // Keeps the earlier choice when it still exists: with selectedCourse 5 and 3
                // courses loaded, min(5, 2) picks index 2; an empty list gives 0, which
                // selectCourse ignores.
                selectCourse(Math.min(selectedCourse, Math.max(courses.size() - 1, 0)));
                binding.festivalList.setAdapter(new FestivalAdapter(HomeActivity.this, festivals, (view, position) -> openFestival((Festival) festivals.get(position))));
            }
        }.execute();
        // These three loads run independently of the task above and may finish in any order.
        loadFoodChannels();
        loadRankedShelf(true, binding.trendingRecipeTxt, binding.trendingRecipeList);
        loadRankedShelf(false, binding.popularRecipesTxt, binding.popularRecipesList);
    }

    /**
     * Shows the recipes of the course at the position in the course shelf.
     */
    private void selectCourse(int position) {
        if (courses.isEmpty()) {
            return;
        }
        // Exactly one course ends up flagged, the one at position; the adapter is then rebound to
        // show it.
        for (int i = 0; i < courses.size(); i++) {
            ((CourseItem) courses.get(i)).setSelected(i == position);
        }
        selectedCourse = position;
        binding.catTitleList.getAdapter().notifyDataSetChanged();
        CourseItem course = (CourseItem) courses.get(position);
        binding.catDetail.setText(course.getName());
        new BackgroundTask() {
            private ArrayList recipes;

            @Override
            protected void onPreExecute() {
            }

            @Override
            protected void doInBackground() {
                AppDatabase content = AppDatabase.getInstance(HomeActivity.this);
                // The course's recipes pass through forHome before showing. The course was
                // captured before the task started, and a later tap starts its own task; whichever
                // task finishes last fills the shelf.
                recipes = content.forHome(content.getCategoryRecipes(course.getId()));
            }

            @Override
            protected void onPostExecute() {
                showRecipes(binding.catItemList, recipes, true, "course");
            }
        }.execute();
    }

    /**
     * Fills a trending (or popular) shelf with the ids RecipeViewSyncTask ranks; an empty shelf
     * hides its header.
     */
    private void loadRankedShelf(boolean trending, TextView header, RecyclerView shelf) {
        // RecipeViewSyncTask supplies the ranked ids; a nested task then reads the recipes from
        // the content database.
        new RecipeViewSyncTask(this, trending, new RecipeSyncListener() {
            // The sync status is not used; only the ids matter here.
            @Override
            public void onSyncChecked(boolean status) {
            }

            @Override
            public void onSuccess(ArrayList recipeIds) {
                new BackgroundTask() {
                    private ArrayList recipes;

                    @Override
                    protected void onPreExecute() {
                    }

                    @Override
                    protected void doInBackground() {
                        AppDatabase content = AppDatabase.getInstance(HomeActivity.this);
                        recipes = content.forHome(content.getRecipesByIds(recipeIds));
                    }

                    @Override
                    protected void onPostExecute() {
                        // E.g. no ranked ids gives an empty list, which hides the header while the
                        // empty shelf stays.
                        header.setVisibility(recipes.isEmpty() ? View.GONE : View.VISIBLE);
                        // The list type string tells the adapter which shelf it fills; no view-all
                        // entry is offered here.
                        showRecipes(shelf, recipes, false, trending ? "Trending" : "Popular");
                    }
                }.execute();
            }

            @Override
            public void onError(Exception e) {
                // A failed sync only logs; the shelf keeps whatever it showed before.
                e.printStackTrace();
            }
        }).execute();
    }

    /**
     * Shows the verified food channels (Firestore user_channels with channel_status 1).
     */
    private void loadFoodChannels() {
        // The success flag is not checked; the adapter is set with whatever channels the helper
        // returns.
        ChannelFirestoreHelper.loadChannels((success, channels) -> binding.foodChannelList.setAdapter(new ChannelListAdapter(this, channels)));
    }

    private void showRecipes(RecyclerView shelf, ArrayList recipes, boolean showViewAll, String listType) {
        // Each shelf gets its own adapter over its own list; the second callback fires on an add
        // toggle and rebinds all recipe shelves.
        shelf.setAdapter(new HomeRecipeAdapter(this, recipes, true, false, showViewAll, listType,
                (view, position, isViewAll) -> openRecipe(recipes, position, isViewAll), (view, position, added) -> flushVisibleRecipes()));
    }

    private void openRecipe(ArrayList recipes, int position, boolean isViewAll) {
        if (isViewAll) {
            openAllRecipes(getString(R.string.all_recipes), false, null);
            return;
        }
        // The detail screen receives the whole shelf's ids with the tapped index, e.g. tapping the
        // third of five recipes sends position 2 and a count of 5.
        ArrayList<Integer> ids = new ArrayList<>();
        for (Object recipe : recipes) {
            ids.add(((RecipeItem) recipe).getId());
        }
        Intent intent = new Intent(this, RecipeDetailActivity.class);
        intent.putExtra("selectedRecipePos", position);
        intent.putExtra("recipe_count", ids.size());
        intent.putIntegerArrayListExtra("recipe_id_list", ids);
        startActivity(intent);
    }

    private void openFestival(Festival festival) {
        // The festival title is passed both as the screen title and as openAllRecipes' third
        // argument.
        openAllRecipes(festival.getTitle(), true, festival.getTitle());
    }

    /**
     * Shows the diet types; a tap lists that diet's recipes.
     */
    public void loadDietPrefs() {
        new BackgroundTask() {
            private ArrayList diets;

            @Override
            protected void onPreExecute() {
            }

            @Override
            protected void doInBackground() {
                diets = AppDatabase.getInstance(HomeActivity.this).getCategoryItems("type_of_diet");
            }

            @Override
            protected void onPostExecute() {
                binding.healthyDietPrefList.setAdapter(new DietFilterAdapter(HomeActivity.this, diets, (view, position, selected) -> openDiet((CourseItem) diets.get(position))));
            }
        }.execute();
    }

    private void openDiet(CourseItem diet) {
        HashMap<String, ArrayList<String>> filter = new HashMap<>();
        // The same single-name filter map a course tile uses, keyed by the type_of_diet table.
        filter.put("type_of_diet", new ArrayList<>(Collections.singletonList(diet.getName())));
        Intent intent = new Intent(this, RecipeListActivity.class);
        intent.putExtra("recipe_from_parcelable", new RecipeFrom.RecipeFromBuilder("bkFromCourseList").setFilterMap(filter).build());
        intent.putExtra("title", diet.getName());
        startActivity(intent);
    }

    private void showTiles() {
        ArrayList<HomeTile> tiles = new ArrayList<>();
        tiles.add(new HomeTile(getString(R.string.nav_tips_text), getString(R.string.home_tips_detail), R.drawable.icn_nav_all_recipes, R.drawable.home_festival_selector1));
        tiles.add(new HomeTile(getString(R.string.nav_article_text), getString(R.string.home_articles_detail), R.drawable.icn_nav_all_recipes, R.drawable.home_festival_selector2));
        binding.articleTipsList.setAdapter(new HomeTilesAdapter(this, tiles, (view, position) ->
                startActivity(new Intent(this, position == 0 ? TipsActivity.class : ArticleListActivity.class))));
    }

    /**
     * Rebinds the recipe shelves after a recipe's Edubank state changed.
     */
    public void flushVisibleRecipes() {
        // Only the course, trending and popular shelves hold recipes; shelves without an adapter
        // are skipped because their loads may not have finished.
        for (RecyclerView shelf : new RecyclerView[]{binding.catItemList, binding.trendingRecipeList, binding.popularRecipesList}) {
            if (shelf.getAdapter() != null) {
                shelf.getAdapter().notifyDataSetChanged();
            }
        }
    }
}
