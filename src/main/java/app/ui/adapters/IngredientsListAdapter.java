/*
 * Binds recipe ingredient rows and routes their four controls: the image opens a full-screen
 * viewer, the tips button looks up benefits, the nutrition icon opens nutrition values, and the
 * shopping toggle adds the ingredient to or removes it from a shopping table. The constructor
 * reads preferences once for the unit-system flag, premium state, selected language and locale,
 * and every bind uses these cached values. Benefits, nutrition, shopping-list and premium intents
 * are not started here but handed to the IntentResultListener with request codes 203 to 206. Tips
 * and nutrition views are gated by per-day counters in preferences, which a rewarded-ad callback
 * resets.
 */
package app.ui.adapters;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import databinding.IngredientItemBinding;
import app.feeds.BackgroundTask;

import database.AppDatabase;
import model.CategoryRecord;
import model.LanguageItem;

import cc.seltavik.com.chefchili.activity.BenefitsActivity;
import cc.seltavik.com.chefchili.activity.FullScreenViewActivity;
import cc.seltavik.com.chefchili.activity.HomeActivity;
import cc.seltavik.com.chefchili.activity.NutritionValuesActivity;
import cc.seltavik.com.chefchili.activity.RecipeDetailActivity;
import cc.seltavik.com.chefchili.activity.ShoppingListActivity;
import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.dto.Ingredient;
import cc.seltavik.com.chefchili.utils.AnalyticsTracker;
import cc.seltavik.com.chefchili.utils.AppUtils;
import cc.seltavik.com.chefchili.utils.RewardedAdsManager;
import cc.seltavik.com.chefchili.utils.UnitSystemData;

import com.seltavik.cc.cakesNConfectioneries.R;
import com.google.android.material.snackbar.Snackbar;

import listener.IntentResultListener;
import androidx.appcompat.content.res.AppCompatResources;

import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class IngredientsListAdapter extends RecyclerView.Adapter {

    /**
     * Passed unchanged to the nutrition screen as bk_recipe_serving_count.
     */
    private final int servingCount;
    /**
     * One editor taken from pref and reused by both reset methods; each put is applied at once.
     */
    private final SharedPreferences.Editor editor;
    private final Context c;
    private final ArrayList<Ingredient> ingredients;
    private final LayoutInflater inflater;
    private final IntentResultListener listener;

    private final String recipeName;
    private final int userId;
    private final SharedPreferences pref;
    private final boolean isPremiumUser;
    /**
     * Set only from the selected language item; it stays false when no language is stored, and
     * while false the tips button is hidden on every row.
     */
    private boolean isLoggedIn;
    /**
     * Loaded only when the selected language key is not "english" (case-insensitive); otherwise it
     * stays null and is passed as null to formatSubtitle and getUnitSuffix.
     */
    private ArrayList translationsList;
    private final boolean isMksEnabled;
    private final UnitSystemData ingredientDataUtil;
    private final Locale currentLocale;

    public IngredientsListAdapter(ArrayList ingredients,
                                  int servingCount,
                                  Context c,
                                  String recipeName,
                                  int userId,
                                  IntentResultListener listener) {
        this.c = c;
        this.ingredients = ingredients;
        this.servingCount = servingCount;
        this.recipeName = recipeName;
        this.userId = userId;
        this.listener = listener;
        pref = GlobalApplication.getPreferences(c);
        editor = pref.edit();
        // Read once, so changing this preference later has no effect on an existing adapter; a new
        // adapter is needed to pick it up.
        isMksEnabled = pref.getBoolean("mks_system_enabled", false);
        inflater = (LayoutInflater) c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ingredientDataUtil = new UnitSystemData();

        isPremiumUser = GlobalApplication.isPremiumUser(pref);
        LanguageItem languageObj = AppUtils.getSelectedLanguage(pref);
        // With no stored language, isLoggedIn stays false and translationsList stays null.
        if (languageObj != null) {
            if (languageObj.isLoggedIn()) isLoggedIn = true;
            if (!languageObj.getKey().equalsIgnoreCase("english")) {
                // This database read runs synchronously in the constructor, unlike the benefit
                // lookup, which goes through a BackgroundTask.
                translationsList = AppDatabase.getInstance(c).getNutrientDris();
            }
        }
        currentLocale = AppUtils.getContentLocale(pref, true);
    }

    public class IngredientViewHolder extends RecyclerView.ViewHolder {

        private final IngredientItemBinding binding;

        public IngredientViewHolder(IngredientItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    /**
     * Queries benefits off the main thread. When at least one exists, a BenefitsActivity intent
     * goes to the listener as 203. A null or empty name, or no benefits, shows a toast instead.
     * The position is read again in onPostExecute, so whatever ingredient sits there at that moment
     * is the one sent.
     */
    private void showBenefits(int position) {
        // A null or empty name skips the database query entirely and shows the toast straight
        // away.
        if (ingredients.get(position).getName() != null && !ingredients.get(position).getName().equalsIgnoreCase("")) {
            new BackgroundTask() {

                private ArrayList benefitList;

                @Override
                protected void doInBackground() {
                    // The lookup is by the ingredient's id; the name only decides whether the
                    // query runs.
                    benefitList = AppDatabase.getInstance(c).getBenefitsForIngredient(ingredients.get(position).getId());
                }

                @Override
                protected void onPostExecute() {
                    if (benefitList != null && benefitList.size() > 0) {
                        Intent intent = new Intent(c, BenefitsActivity.class);
                        Bundle extras = new Bundle();
                        extras.putString("baseIngredientName", ingredients.get(position).getName());
                        extras.putString("title", ingredients.get(position).getTitle());
                        extras.putInt("baseIngredientId", ingredients.get(position).getId());
                        extras.putParcelableArrayList("benefit_list", benefitList);
                        String mediaArrStr = ingredients.get(position).getMediaUrls();
                        String mediaUrl = null;
                        // mediaUrls is a comma-separated list: with several entries one is picked
                        // at random, with one entry it is used directly, and with null the extra
                        // is stored as null.
                        if (mediaArrStr != null) {
                            try {
                                String[] mediaArr = mediaArrStr.split(",");

                                if (mediaArr.length > 1) {

                                    // Subtracting one turns the draw into a zero-based index; for
                                    // three URLs a draw of 2 picks mediaArr[1], the second URL.
                                    int idx = AppUtils.randomInRange(1, mediaArr.length) - 1;
                                    mediaUrl = mediaArr[idx].trim();
                                    System.out.println("benefit url:" + mediaUrl + " idx:" + idx);
                                } else {
                                    mediaUrl = mediaArr[0].trim();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        extras.putString("bk_media_url", mediaUrl);


                        intent.putExtras(extras);
                        if (listener != null) {
                            // With no listener nothing is sent, although the query has already
                            // run.
                            listener.onIntentResult(203, intent);
                        }
                    } else {
                        AppUtils.showToastRes(c, R.string.no_tips_found_for_this_ingredient);
                    }

                }

                @Override
                protected void onPreExecute() {
                }
            }.execute();
        } else {
            AppUtils.showToastRes(c, R.string.no_tips_found_for_this_ingredient);
        }
    }

    /**
     * Sends a NutritionValuesActivity intent to the listener under code 204; the title is trimmed,
     * so this needs a non-null title.
     */
    private void openNutritionValues(int position) {
        Intent intent = new Intent(c, NutritionValuesActivity.class);
        Bundle extras = new Bundle();
        extras.putString("title", ingredients.get(position).getTitle().trim());
        extras.putInt("baseIngredientId", ingredients.get(position).getId());
        extras.putInt("bk_recipe_serving_count", servingCount);
        extras.putString("bk_image_name", ingredients.get(position).getImageName());

        intent.putExtras(extras);
        if (listener != null) {
            listener.onIntentResult(204, intent);
        }
    }

    private void openPremium() {
        // Built with the premium product key shown and handed on under code 206; without a
        // listener nothing happens.
        Intent ii = AppUtils.createPremiumIntent(c, "com.ma.chefchili.premium");
        if (listener != null) {
            listener.onIntentResult(206, ii);
        }
    }

    /**
     * Each bind replaces all four listeners, capturing this holder and the bound position, so a
     * recycled holder acts on the row it was last bound to.
     */
    private void bindClickListeners(IngredientViewHolder holder, int position) {
        holder.binding.ivIngredientImage.setOnClickListener(v -> onImageClick(holder, position, v));
        holder.binding.helpButton.setOnClickListener(v -> onTipsClick(holder, position, v));
        holder.binding.icnNutritionValue.setOnClickListener(v -> onNutritionClick(holder, position, v));
        holder.binding.ivShoppingToggle.setOnClickListener(v -> onShoppingToggle(position, holder, v));
    }

    /**
     * Formatting depends on the unit-system flag, the translations list and the locale cached by
     * the constructor, so every row uses the same settings.
     */
    private String buildSubtitle(Ingredient ingredient) {
        return ingredientDataUtil.formatSubtitle(isMksEnabled,
                ingredient.getQuantityText(),
                ingredient.getUnit(),
                translationsList,
                currentLocale);
    }


    /**
     * Called back from fadeIn: state 1 disables the image view, state 2 re-enables it and starts
     * the full-screen viewer, and any other state does nothing.
     */
    private void handleImageState(IngredientViewHolder holder, int position, int state) {
        if (state == 1) {
            holder.binding.ivIngredientImage.setEnabled(false);
        } else if (state == 2) {
            holder.binding.ivIngredientImage.setEnabled(true);
            try {
                Bundle extras = new Bundle();
                extras.putString("bk_image_name", ingredients.get(position).getImageName());

                // The thumbnail's on-screen position and its size go along as loc, width and
                // height.
                int[] loc = new int[2];
                holder.binding.ivIngredientImage.getLocationOnScreen(loc);
                extras.putIntArray("loc", loc);
                extras.putInt("width", holder.binding.ivIngredientImage.getWidth());
                extras.putInt("height", holder.binding.ivIngredientImage.getHeight());
                Intent intent = new Intent(c, FullScreenViewActivity.class);
                intent.putExtras(extras);
                // Started directly on the context rather than through the listener, so no request
                // code is involved here.
                c.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    private void onImageClick(IngredientViewHolder holder, int position, View v) {
        AppUtils.fadeIn(v, 300, state -> handleImageState(holder, position, state));

    }


    /**
     * Negative button of the nutrition limit dialog. It needs a network connection and an ads
     * manager cached on HomeActivity, or nothing happens; when the ad is shown,
     * resetNutritionDailyCount is passed as its callback. c must be an Activity for the cast.
     */
    private void watchVideoForNutrition(DialogInterface dialog, int w) {
        if (AppUtils.isNetworkConnected(c, true)) {
            RewardedAdsManager mAdsManager = HomeActivity.cachedAdsManager;
            if (mAdsManager != null) {
                mAdsManager.show((Activity) c, this::resetNutritionDailyCount);
            }
        }
    }

    /**
     * The icon is disabled for 2000 ms to block repeated taps, then re-enabled through the holder
     * captured here.
     */
    private void onNutritionClick(IngredientViewHolder holder, int i, View v) {

        AppUtils.fadeIn(v, 400, null);
        holder.binding.icnNutritionValue.setEnabled(false);
        new Handler().postDelayed(() -> enableNutritionButton(holder), 2000);
        // With the default of 0 the view is allowed; at 2 or more, a non-premium user gets the
        // limit dialog instead. This method only reads the counter.
        int viewNutritionDailyValue = pref.getInt("nutrition_view_daily_value", 0);
        // free users are limited to two views a day
        if (isPremiumUser || viewNutritionDailyValue < 2) {
            openNutritionValues(i);
        } else {
            // Runs before the dialog appears, ahead of a possible watch-video choice that reads
            // HomeActivity.cachedAdsManager.
            HomeActivity.initAdsManager(c);
            new AlertDialog.Builder(c)
                    .setTitle(R.string.daily_limit_over)
                    .setMessage(R.string.nutrition_view_daily_limit_over)
                    .setPositiveButton(R.string.go_premium_alert_txt, this::goPremiumFromNutrition)
                    .setNegativeButton(R.string.watch_video, this::watchVideoForNutrition)
                    .show();
        }
    }

    /**
     * Runs on a worker thread started by onShoppingToggle; the row is matched by userId and by an
     * ingredient id looked up from the title.
     */
    private void removeFromShoppingDb(int position) {
        GlobalApplication.getDao().removeFromShopping(userId,
                AppDatabase.getInstance(c).getIngredientIdByName(ingredients.get(position).getTitle()));
    }

    private void showAddIcon(IngredientViewHolder holder) {
        holder.binding.ivShoppingToggle.setImageDrawable(AppCompatResources.getDrawable(c, R.drawable.icn_add_icon));
    }

    /**
     * Also runs on a worker thread; the record carries both the id looked up by title and the
     * ingredient's own id, and category and subcategory have already been defaulted by
     * onShoppingToggle, so they are not null here.
     */
    private void insertIntoShoppingDb(int position) {
        GlobalApplication.getDao().addToShopping(new CategoryRecord(userId,
                recipeName,
                AppDatabase.getInstance(c).getIngredientIdByName(ingredients.get(position).getTitle()),
                ingredients.get(position).getTitle(),
                ingredients.get(position).getQuantityText(),
                0,
                ingredients.get(position).getUnit(),
                ingredients.get(position).getId(),
                ingredients.get(position).getCategory(),
                ingredients.get(position).getSubCategory()));
    }

    /**
     * Action of the "added" snackbar; the intent goes to the listener under code 205.
     */
    private void openShoppingList(View view) {
        Intent intent = new Intent(c, ShoppingListActivity.class);
        if (listener != null) {
            listener.onIntentResult(205, intent);
        }
    }

    private void showMinusIcon(IngredientViewHolder holder) {
        holder.binding.ivShoppingToggle.setImageDrawable(AppCompatResources.getDrawable(c, R.drawable.icn_minus_icon));
    }


    /**
     * Decides by the in-memory flag, not by the database: the flag and icon change at once while
     * the insert or delete runs on a one-off single-thread executor, so the UI does not wait for
     * the write.
     */
    private void onShoppingToggle(int position, IngredientViewHolder holder, View v) {
        try {
            if (ingredients.get(position).isInShoppingList()) {
                // Calling shutdown right after execute lets the queued task finish and then ends
                // the thread.
                ExecutorService executor = Executors.newSingleThreadExecutor();
                executor.execute(() -> removeFromShoppingDb(position));
                executor.shutdown();
                Snackbar.make(v, R.string.shopping_single_ingredient_removed_msg, Snackbar.LENGTH_SHORT).show();
                ingredients.get(position).setInShoppingList(false);
                ((Activity) c).runOnUiThread(() -> showAddIcon(holder));

            } else {
                // A missing category or subcategory is set to the same default string on the
                // ingredient itself, before the insert reads them.
                if (ingredients.get(position).getCategory() == null)
                    ingredients.get(position).setCategory(c.getString(R.string.base_ingredient_default_type));
                if (ingredients.get(position).getSubCategory() == null)
                    ingredients.get(position).setSubCategory(c.getString(R.string.base_ingredient_default_type));


                ExecutorService executor = Executors.newSingleThreadExecutor();
                executor.execute(() -> insertIntoShoppingDb(position));
                executor.shutdown();


                // The snackbar's "view list" action opens the shopping list through the listener.
                Snackbar.make(v, c.getResources().getString(R.string.shopping_single_ingredient_added_msg), Snackbar.LENGTH_SHORT).setAction(c.getResources().getString(R.string.shopping_view_list), this::openShoppingList).setActionTextColor(ContextCompat.getColor(c, R.color.snackbar_action_color)).show();

                ingredients.get(position).setInShoppingList(true);
                ((Activity) c).runOnUiThread(() -> showMinusIcon(holder));
                AnalyticsTracker.getInstance(c).logEvent("Shopping list added");
            }

            // Hands the changed list back so the recipe screen sees the new shopping flags; other
            // hosts are not told.
            if (c instanceof RecipeDetailActivity) {
                ((RecipeDetailActivity) c).updateIngredients(ingredients);
            }
        } catch (Exception e) {
            System.out.println("IngredientsListAdapter : error while inserting and deleting data in/from Room DB : " + e);
            e.printStackTrace();
        }
    }

    private static void enableTipsButton(IngredientViewHolder holder) {
        holder.binding.helpButton.setEnabled(true);
    }

    /**
     * Positive button of the tips limit dialog; without a connection nothing happens.
     */
    private void goPremiumFromTips(DialogInterface dialog, int w) {
        if (AppUtils.isNetworkConnected(c, true)) openPremium();
    }

    private void resetTipsDailyCount() {
        // reset view_tips_daily_use_value
        editor.putInt("view_tips_daily_use_value", 0).apply();
    }

    /**
     * Negative button of the tips limit dialog; like the nutrition variant, it needs a connection
     * and a cached ads manager, and it passes resetTipsDailyCount as the ad callback.
     */
    private void watchVideoForTips(DialogInterface dialog, int w) {
        if (AppUtils.isNetworkConnected(c, true)) {
            RewardedAdsManager mAdsManager = HomeActivity.cachedAdsManager;
            if (mAdsManager != null) {
                mAdsManager.show((Activity) c, this::resetTipsDailyCount);
            }
        }
    }

    /**
     * Same gating as onNutritionClick but on view_tips_daily_use_value; within the limit it calls
     * showBenefits, which can still end in a toast.
     */
    private void onTipsClick(IngredientViewHolder holder, int i, View v) {
        AppUtils.fadeIn(v, 400, null);
        holder.binding.helpButton.setEnabled(false);
        new Handler().postDelayed(() -> enableTipsButton(holder), 2000);
        int view_tips_daily_use_value = pref.getInt("view_tips_daily_use_value", 0);
        // free users are limited to two views a day
        if (isPremiumUser || view_tips_daily_use_value < 2) {
            showBenefits(i);
        } else {
            HomeActivity.initAdsManager(c);
            new AlertDialog.Builder(c)
                    .setTitle(R.string.daily_limit_over)
                    .setMessage(R.string.benefits_per_day_limit_over)
                    .setPositiveButton(R.string.go_premium_alert_txt, this::goPremiumFromTips)
                    .setNegativeButton(R.string.watch_video, this::watchVideoForTips)
                    .show();
        }
    }

    private static void enableNutritionButton(IngredientViewHolder holder) {
        holder.binding.icnNutritionValue.setEnabled(true);
    }

    /**
     * Positive button of the nutrition limit dialog; without a connection nothing happens.
     */
    private void goPremiumFromNutrition(DialogInterface dialog, int w) {
        if (AppUtils.isNetworkConnected(c, true)) openPremium();
    }

    private void resetNutritionDailyCount() {
        // reset nutrition_view_daily_value
        editor.putInt("nutrition_view_daily_value", 0).apply();
    }


    @Override
    public int getItemCount() {
        return ingredients.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindIngredient((IngredientViewHolder) holder, position);
    }

    /**
     * Fills one row from ingredients.get(position) and the settings cached in the constructor,
     * then rebinds the click handlers so they point at this position.
     */
    public void bindIngredient(IngredientViewHolder holder, int position) {
        if (ingredients != null) {
            holder.binding.tvIngredient.setText(AppUtils.capitalizeWords(ingredients.get(position).getTitle(), ""));
            // Image names are lowercased before loading; when there is no name, no load is
            // started.
            if (ingredients.get(position).getImageName() != null) {
                AppUtils.loadStorageImage(c, ingredients.get(position).getImageName().toLowerCase(), holder.binding.ivIngredientImage, true);
            }
            holder.binding.tvSubtitle.setVisibility(View.VISIBLE);
            holder.binding.icnNutritionValue.setVisibility(View.VISIBLE);

            // Richness is compared case-insensitively. "Green" and "Amber" get their own colours;
            // any other value, or none, gets the default colour.
            String richness = ingredients.get(position).getRichness();
            int colorRes;
            if ("Green".equalsIgnoreCase(richness)) {
                colorRes = R.color.ingredient_rich_green;
            } else if ("Amber".equalsIgnoreCase(richness)) {
                colorRes = R.color.ingredient_rich_amber;
            } else {
                colorRes = R.color.ingredient_rich_default;
            }
            holder.binding.colorIndicator.setBackgroundColor(ContextCompat.getColor(c, colorRes));
            String subtitle = buildSubtitle(ingredients.get(position));
            holder.binding.tvSubtitle.setText(subtitle);
            // The quantity shows only when the subtitle is not blank and the quantity is positive;
            // a quantity of 0 or a blank subtitle hides it.
            if (!ingredientDataUtil.isBlank(subtitle) && ingredients.get(position).getQuantity() > 0) {
                holder.binding.tvQuantity.setVisibility(View.VISIBLE);
                // The rounded quantity is followed by the suffix from getUnitSuffix, which depends
                // on the translations list, null for english.
                String quantityText = AppUtils.formatRoundedUp(ingredients.get(position).getQuantity(), currentLocale) + ingredientDataUtil.getUnitSuffix(translationsList);
                holder.binding.tvQuantity.setText(quantityText);
            } else {
                holder.binding.tvQuantity.setVisibility(View.GONE);
            }


            // The tips button shows only when the selected language reported a logged-in state.
            holder.binding.helpButton.setVisibility(isLoggedIn ? View.VISIBLE : View.GONE);

            // The icon follows the in-memory flag that onShoppingToggle flips, so a rebind after a
            // toggle keeps the same icon.
            holder.binding.ivShoppingToggle.setImageDrawable(
                    AppCompatResources.getDrawable(c, (ingredients.get(position).isInShoppingList() ? R.drawable.icn_minus_icon : R.drawable.icn_add_icon)));

            bindClickListeners(holder, position);

        }
    }

    @Override
    public IngredientViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        IngredientItemBinding binding = IngredientItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new IngredientViewHolder(binding);
    }
}
