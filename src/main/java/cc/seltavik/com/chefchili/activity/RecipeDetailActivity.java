package cc.seltavik.com.chefchili.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.sqlite.db.SimpleSQLiteQuery;

import app.dao.ChefChiliDao;
import app.feeds.BackgroundTask;
import app.ui.adapters.IngredientsListAdapter;
import app.ui.adapters.NutrientAdapter;
import app.ui.adapters.SimilarRecipesAdapter;
import app.ui.adapters.TagsAdapter;
import app.viewmodel.ReviewViewModel;

import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.dto.Ingredient;
import cc.seltavik.com.chefchili.utils.AppUtils;
import cc.seltavik.com.chefchili.utils.ChannelFirestoreHelper;

import com.seltavik.cc.cakesNConfectioneries.R;

import database.AppDatabase;

import listener.IntentResultListener;

import model.PairRecord;
import model.RecipeItem;

import java.util.ArrayList;
import java.util.List;

/**
 * One recipe in full: the recipe at "selectedRecipePos" of "recipe_id_list", with its ingredients,
 * nutrients, tags and similar recipes. The lists hand the screens they open back to this activity,
 * which starts each for result under the list's request code (201 to 206).
 */
public class RecipeDetailActivity extends CentralizedActivity implements IntentResultListener {
    /** The shopping list is the one local user's; its rows are stored under this id. */
    private static final int SHOPPING_USER_ID = 0;
    /** The content gives no serving count, so the nutrition values are for one serving. */
    private static final int SERVING_COUNT = 1;
    private static final int SIMILAR_RECIPE_COUNT = 6;
    private static final int MEDIA_REQUEST = 226;
    private static final int REVIEW_REQUEST = 227;

    private RecipeItem recipe;
    private ArrayList<Ingredient> ingredients = new ArrayList<>();
    private ImageView recipeImage;
    private RecyclerView ingredientList;
    private RecyclerView nutrientList;
    private RecyclerView tagList;
    private RecyclerView similarRecipeList;
    private ReviewViewModel reviewViewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DataBindingUtil.setContentView(this, R.layout.activity_recipe_detail);
        setupToolbarTitle(getString(R.string.app_name));
        recipeImage = findViewById(R.id.recipe_detail_image);
        ingredientList = findViewById(R.id.ingredient_list);
        nutrientList = findViewById(R.id.nutrient_list);
        tagList = findViewById(R.id.tag_list);
        similarRecipeList = findViewById(R.id.similar_recipe_list);
        ingredientList.setLayoutManager(new LinearLayoutManager(this));
        nutrientList.setLayoutManager(new LinearLayoutManager(this));
        tagList.setLayoutManager(new LinearLayoutManager(this));
        similarRecipeList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        ArrayList<Integer> recipeIds = getIntent().getIntegerArrayListExtra("recipe_id_list");
        int recipeId = recipeIds.get(getIntent().getIntExtra("selectedRecipePos", 0));
        loadRecipe(recipeId);
        loadReviews(recipeId);
    }

    /** The review the recipe shows (one other user's), the user's own and the count of all. */
    private void loadReviews(int recipeId) {
        reviewViewModel = new ViewModelProvider(this).get(ReviewViewModel.class);
        String userId = ChannelFirestoreHelper.getCurrentUserId();
        reviewViewModel.loadUserReview(recipeId, userId).observe(this, this::showUserReview);
        reviewViewModel.loadLocalReview(recipeId, userId).observe(this, own -> ((TextView) findViewById(R.id.own_review_text))
                .setText(own == null || own.getUserReview() == null ? "" : getString(R.string.own_review_format, own.getUserReview())));
        reviewViewModel.loadReviewList(recipeId, userId).observe(this, all -> ((TextView) findViewById(R.id.review_count_text))
                .setText(getString(R.string.review_count_format, all.size())));
    }

    private void showUserReview(PairRecord review) {
        findViewById(R.id.user_review_layout).setVisibility(review == null ? View.GONE : View.VISIBLE);
        if (review != null) {
            ((TextView) findViewById(R.id.user_review_name)).setText(review.getUserName());
            ((RatingBar) findViewById(R.id.user_review_rating)).setRating(review.getUserRate());
            ((TextView) findViewById(R.id.user_review_text)).setText(review.getUserReview());
        }
    }

    /**
     * Reads the recipe and its lists off the main thread and shows them. Opening counts one view
     * of the recipe in Firestore (the trending shelves) and stamps it as viewed for the recent list.
     */
    private void loadRecipe(int recipeId) {
        currentRecipeId = recipeId;
        ChannelFirestoreHelper.incrementRecipeViewCount(recipeId, 1, status -> { });
        new BackgroundTask() {
            private ArrayList nutrients;
            private ArrayList tags;
            private ArrayList similarRecipes;

            @Override
            protected void onPreExecute() {
            }

            @Override
            protected void doInBackground() {
                AppDatabase content = AppDatabase.getInstance(RecipeDetailActivity.this);
                ArrayList<Integer> ids = new ArrayList<>();
                ids.add(recipeId);
                recipe = (RecipeItem) content.getRecipesByIds(ids).get(0);
                ingredients = content.getRecipeIngredients(recipeId);
                nutrients = content.getRecipeNutrients(recipeId);
                tags = content.getRecipeTags(recipeId);
                similarRecipes = content.getSimilarRecipes(recipeId, SIMILAR_RECIPE_COUNT);
                readShoppingFlags();
                markViewed();
            }

            @Override
            protected void onPostExecute() {
                getSupportActionBar().setTitle(AppUtils.toTitleCase(recipe.getName()));
                AppUtils.loadStorageImage(RecipeDetailActivity.this, recipe.getImageUrl(), recipeImage, false);
                ingredientList.setAdapter(new IngredientsListAdapter(ingredients, SERVING_COUNT, RecipeDetailActivity.this,
                        recipe.getName(), SHOPPING_USER_ID, RecipeDetailActivity.this));
                nutrientList.setAdapter(new NutrientAdapter(RecipeDetailActivity.this, nutrients));
                tagList.setAdapter(new TagsAdapter(tags, RecipeDetailActivity.this, RecipeDetailActivity.this));
                similarRecipeList.setAdapter(new SimilarRecipesAdapter(similarRecipes, false,
                        (view, position) -> openSimilarRecipe(similarRecipes, position)));
                findViewById(R.id.recipe_media_button).setOnClickListener(v -> startActivityForResult(recipeScreen(RecipePhotoVideoActivity.class), MEDIA_REQUEST));
                findViewById(R.id.write_review_button).setOnClickListener(v -> startActivityForResult(recipeScreen(RecipeReviewsActivity.class), REVIEW_REQUEST));
                findViewById(R.id.recipe_plan_button).setOnClickListener(v -> startActivity(new Intent(RecipeDetailActivity.this, MenuPlannerActivity.class)
                        .putExtra("recipe_id", recipe.getId()).putExtra("title", recipe.getName())));
            }
        }.execute();
    }

    /** A screen of the recipe's photos and videos or reviews, with the recipe's id, name and image. */
    private Intent recipeScreen(Class<?> screen) {
        return new Intent(this, screen).putExtra("term_id", recipe.getId()).putExtra("term_name", recipe.getName())
                .putExtra("imageName", recipe.getImageUrl());
    }

    /** Sets each ingredient's flag from the user's shopping list; runs off the main thread. */
    private void readShoppingFlags() {
        for (Ingredient ingredient : ingredients) {
            ingredient.setInShoppingList(GlobalApplication.getDao().existsByQuery(new SimpleSQLiteQuery(
                    "SELECT 1 FROM shopping_list WHERE user_id = ? AND id = ?", new Object[]{SHOPPING_USER_ID, ingredient.getId()})));
        }
    }

    /** Stamps the recipe's row in the user's recipes, keeping its other fields; runs off the main thread. */
    private void markViewed() {
        ChefChiliDao dao = GlobalApplication.getDao();
        RecipeItem viewed = dao.findById(recipe.getId());
        if (viewed == null) {
            viewed = recipe;
        }
        viewed.setLastViewed(System.currentTimeMillis());
        dao.updateRecipe(viewed);
    }

    private void openSimilarRecipe(ArrayList similarRecipes, int position) {
        ArrayList<Integer> ids = new ArrayList<>();
        for (Object similar : similarRecipes) {
            ids.add(((RecipeItem) similar).getId());
        }
        Intent intent = new Intent(this, RecipeDetailActivity.class);
        intent.putExtra("selectedRecipePos", position);
        intent.putExtra("recipe_count", ids.size());
        intent.putIntegerArrayListExtra("recipe_id_list", ids);
        startActivity(intent);
    }

    /** The lists' screens: tag list 201, course list 202, benefits 203, nutrition 204, shopping list 205, premium 206. */
    @Override
    public void onIntentResult(int requestCode, Intent intent) {
        startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // a user reported on the photos and videos screen no longer shows here
        if (requestCode == MEDIA_REQUEST && data != null && data.getBooleanExtra("is_review_reported", false)) {
            reviewViewModel.loadUserReview(recipe.getId(), ChannelFirestoreHelper.getCurrentUserId());
        }
        // the user's review, written on the reviews screen, shows here
        if (requestCode == REVIEW_REQUEST && resultCode == RESULT_OK) {
            reviewViewModel.loadLocalReview(recipe.getId(), ChannelFirestoreHelper.getCurrentUserId());
            reviewViewModel.loadReviewList(recipe.getId(), ChannelFirestoreHelper.getCurrentUserId());
        }
        // the shopping list may have dropped some of this recipe's ingredients
        if (requestCode == 205 && recipe != null) {
            new BackgroundTask() {
                @Override
                protected void onPreExecute() {
                }

                @Override
                protected void doInBackground() {
                    readShoppingFlags();
                }

                @Override
                protected void onPostExecute() {
                    ingredientList.getAdapter().notifyDataSetChanged();
                }
            }.execute();
        }
    }

    /**
     * Called by CentralizedActivity before the account is signed out while a recipe is open: the
     * user's shopping list goes with the account, so no row shows as on it.
     */
    public void prepareForLogout() {
        for (Ingredient ingredient : ingredients) {
            ingredient.setInShoppingList(false);
        }
        if (ingredientList.getAdapter() != null) {
            ingredientList.getAdapter().notifyDataSetChanged();
        }
    }

    /**
     * Called by IngredientsListAdapter with the ingredients whose shopping-list flags changed.
     */
    public void updateIngredients(List ingredients) {
        this.ingredients = new ArrayList<>(ingredients);
    }
}
