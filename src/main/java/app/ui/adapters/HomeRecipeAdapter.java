package app.ui.adapters;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import database.AppDatabase;

import model.RecipeItem;

import cc.seltavik.com.chefchili.activity.CentralizedActivity;
import cc.seltavik.com.chefchili.activity.HomeActivity;
import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.utils.AnalyticsTracker;
import cc.seltavik.com.chefchili.utils.AppUtils;
import cc.seltavik.com.chefchili.utils.ChannelFirestoreHelper;

import com.seltavik.cc.cakesNConfectioneries.R;

import app.listener.RecipeClickListener;
import callbacks.LoginListener;
import app.listener.UnlockListener;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Home-screen RecyclerView adapter for a shelf of recipe cards, optionally
 * followed by a "View All" card at the end of the list. Handles adding and
 * removing recipes in the Edubank (with a daily limit for non-premium users),
 * blurred overlays for locked cards, and binds each card with its
 * preparation-video play icon, Edubank counter, calorie and view-count badges.
 */
public class HomeRecipeAdapter extends RecyclerView.Adapter {
    private final Context context;
    /**
     * This is a raw list. Every element is cast to RecipeItem where it is used.
     */
    private final ArrayList recipes;
    private final boolean locked;
    private final float blurAlpha;
    private final RecipeClickListener itemClickListener;
    private final UnlockListener unlockListener;
    private final LayoutInflater inflater;
    private final SharedPreferences prefs;
    private final String listType;
    private final boolean showCalories;
    private final String packageName;
    private final boolean showViewAll;
    /**
     * A value of 0 means not yet queried. If the database really returns 0, it is queried again on
     * every View All bind.
     */
    private int cachedAllRecipesCount;
    private TableRow.LayoutParams itemLayoutParams;


    /**
     * Builds the adapter for a home horizontal recipes shelf.
     *
     * @param context              host activity
     * @param recipeItems          recipes to render in this shelf (view-all adds one extra row at the end)
     * @param showCalories         true to display the card's calorie/edubank/view-count badges
     * @param locked               true to apply a blurred "lock" overlay
     * @param showViewAll          true to render an extra "View All" card after the recipes (count = items + 1)
     * @param listType             label for the shelf, e.g. "appliance"
     * @param itemClickListener    tap callback fired with the tapped view, position and whether it is the View All card
     * @param unlockListener       callback fired with the new Edubank state of a recipe
     */
    public HomeRecipeAdapter(Context context, ArrayList<RecipeItem> recipeItems, boolean showCalories, boolean locked, boolean showViewAll, String listType, RecipeClickListener itemClickListener, UnlockListener unlockListener) {
        this.context = context;
        this.recipes = recipeItems;
        this.inflater = LayoutInflater.from(context);
        this.itemClickListener = itemClickListener;
        this.unlockListener = unlockListener;
        this.showCalories = showCalories;
        this.listType = listType;
        this.prefs = GlobalApplication.getPreferences(context);
        this.locked = locked;
        TypedValue blurValue = new TypedValue();
        // Refs are resolved, and getFloat requires the dimen to be stored as a float item.
        context.getResources().getValue(R.dimen.home_card_blur_alpha, blurValue, true);
        this.blurAlpha = blurValue.getFloat();
        this.showViewAll = showViewAll;
        this.cachedAllRecipesCount = 0;
        this.packageName = context.getPackageName();
    }


    /**
     * Adds a recipe to the Edubank: shows the sign-in prompt on the first
     * favourite only, marks the recipe, swaps the Edubank pill background to
     * the "selected" drawable, stores the favourite via
     * {@link ChannelFirestoreHelper#addFavourite}, updates the recipe view
     * count, notifies the {@link UnlockListener}, refreshes the recipe state
     * and logs an analytics event.
     *
     * @param currentRecipe recipe being added
     * @param holder        bound view holder (Edubank pill is restyled)
     */
    private void unlockRecipe(final RecipeItem currentRecipe, RecipeViewHolder holder) {
        // The flag defaults to true, so the very first add shows the sign-in prompt. The flag is
        // cleared right after the prompt is shown, not on login success, so skipping the prompt
        // also uses up this one chance.
        if (prefs.getBoolean("first_item_favorited",true)) {
            ((CentralizedActivity) context).showLoginPromptOrStart(true, context.getString(R.string.sign_in_msg_edubank), context.getString(R.string.skip_button_text), true, true, false, new LoginListener() {
                @Override
                public void onProgress(int type, int progress) {
                }

                @Override
                public void onFailure() {

                }

                @Override
                public void onSuccess() {
                    AnalyticsTracker.getInstance(context).logEvent("login_behaviour", "Firebase login", "from edubank");
                }

                @Override
                public void start() {

                }
            });
            prefs.edit().putBoolean("first_item_favorited", false).apply();
        }
        currentRecipe.setFavourite(true);
        // The context must be a HomeActivity. The Edubank-tapped flag only changes while logged
        // in.
        if (((HomeActivity) context).isFirebaseLoggedIn()) {
            currentRecipe.setEdubankTapped(true);
        }
        // The pill is restyled at once, before the remote write completes.
        holder.edubankLayout.setBackground(androidx.appcompat.content.res.AppCompatResources.getDrawable(HomeRecipeAdapter.this.context, R.drawable.edubank_layout_selected_bg));
        String collectionName = context.getString(R.string.app_name);
        ChannelFirestoreHelper.addFavourite(currentRecipe, collectionName);
        ((CentralizedActivity)context).putRecipeViewCount(currentRecipe.getId(), 1);//Update recipe view count
        // The listener receives a null view and position 0. Only the boolean carries the new
        // state.
        unlockListener.onFavouriteChanged(null, 0, true);
        refreshRecipeState(currentRecipe, true);

        AnalyticsTracker.getInstance(context).logEvent("Edubank added");
    }

    private void lockRecipe(final RecipeItem currentRecipe, RecipeViewHolder holder) {
        // This mirrors unlockRecipe, but without the sign-in prompt or analytics. Removing a
        // recipe does not give back a daily credit.
        currentRecipe.setFavourite(false);

        if (((HomeActivity)context).isFirebaseLoggedIn()) {
            currentRecipe.setEdubankTapped(false);
        }

        holder.edubankLayout.setBackground(androidx.appcompat.content.res.AppCompatResources.getDrawable(HomeRecipeAdapter.this.context, R.drawable.edubank_layout_unselected_bg));
        ChannelFirestoreHelper.removeFavouriteRecipe(currentRecipe.getId());
        ((CentralizedActivity)context).putRecipeViewCount(currentRecipe.getId(), -1);//Update recipe view count
        unlockListener.onFavouriteChanged(null, 0, false);
        refreshRecipeState(currentRecipe, false);
    }

    /**
     * Routes a tap on a recipe's Edubank icon to the correct branch:
     * (a) if the recipe is already favorited -> {@link #lockRecipe}.
     * (b) else if the user is premium -> {@link #unlockRecipe}.
     * (c) else if the daily free limit is not reached -> consume one credit and {@link #unlockRecipe}.
     * (d) else -> show the daily-limit AlertDialog with "Go Premium" /
     *     "Watch Video" options handled by {@link #openPremium} and
     *     {@link #onWatchVideo}.
     *
     * @param view          tap source view
     * @param recipeItem    tapped recipe
     * @param recipeViewHolder bound view holder
     */
    private void onRecipeClicked(View view, final RecipeItem recipeItem, RecipeViewHolder recipeViewHolder) {
        // A null recipe is ignored.
        if (recipeItem != null) {
            // Toggle based on current favorite state from the model
            if (recipeItem.isFavourite()) {
                lockRecipe(recipeItem, recipeViewHolder);
            } else {
                if (GlobalApplication.isPremiumUser(prefs)) {
                    unlockRecipe(recipeItem, recipeViewHolder);
                } else if (prefs.getInt("edubank_daily_value", 0) < 3) {
                    prefs.edit().putInt("edubank_daily_value", prefs.getInt("edubank_daily_value", 0) + 1).apply();
                    unlockRecipe(recipeItem, recipeViewHolder);
                } else {
                    // The ads manager is set up before the dialog, so "Watch Video" can use
                    // HomeActivity.cachedAdsManager.
                    HomeActivity.initAdsManager(context);

                    new AlertDialog.Builder(context)
                            .setTitle(R.string.daily_limit_over)
                            .setMessage(R.string.edubank_per_day_limit_over)
                            .setPositiveButton(R.string.go_premium_alert_txt, (dialog, which) -> openPremium(dialog, which))
                            .setNegativeButton(R.string.watch_video, (dialog, which) -> onWatchVideo(recipeItem, recipeViewHolder, dialog, which)).show();
                }
            }
        }
    }

    /**
     * Captures a snapshot of the given view as an ARGB_4444 bitmap,
     * matrix-scaled by {@code scaleFactor}; used by the blur preview generator.
     *
     * @param view         view to rasterize
     * @param scaleFactor  matrix pre-scale; e.g. 1.0f for full size, 0.5f for half
     * @return captured bitmap
     */
    private Bitmap captureView(View view, float scaleFactor) {
        // A scale of 0.5 turns a 300x400 view into a 150x200 bitmap. A zero width or height makes
        // createBitmap throw, and applyBlurredOverlay catches that.
        Bitmap bitmap = Bitmap.createBitmap((int) ((float) view.getWidth() * scaleFactor), (int) ((float) view.getHeight() * scaleFactor), Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(bitmap);
        Matrix matrix = new Matrix();
        matrix.preScale(scaleFactor, scaleFactor);
        canvas.setMatrix(matrix);
        view.draw(canvas);
        return bitmap;
    }

    /**
     * Returns layout params sized to the home recipe row's grid, with equal
     * margins. Lazily built once and reused across every card bind.
     */
    private TableRow.LayoutParams getItemLayoutParams() {
        if (itemLayoutParams == null) {
            // Built once per adapter, so later size changes are not picked up.
            double result = AppUtils.getWidthRatio120((Activity) context, context.getResources().getInteger(R.integer.home_recipe_list_grid_items_row));
            // Width is the ratio / 1.11 and height is the ratio * 1.3. A ratio of 222 gives 200 x
            // 288 px.
            itemLayoutParams = new TableRow.LayoutParams((int) (result / 1.11d), (int) (result * 1.3d));
            // The pixel dimension is divided by density, so 30 px at density 3.0 gives a margin of
            // 10.
            int dimension = (int) (context.getResources().getDimension(R.dimen.margin_10_and_5) / context.getResources().getDisplayMetrics().density);
            itemLayoutParams.setMargins(dimension, dimension, dimension, dimension);
        }
        return itemLayoutParams;
    }

    /**
     * Lazily queries the total recipe count and caches it for
     * the "View All Recipes" card label.
     *
     * @return total recipe count
     */
    private int getAllRecipesCount() {
        if (cachedAllRecipesCount == 0) {
            cachedAllRecipesCount = AppDatabase.getInstance(context).getRecipeCount(true);
        }
        return cachedAllRecipesCount;
    }

    private void openPremium(DialogInterface dialog, int which) {
        AppUtils.openPremiumScreen(context, "com.ma.chefchili.premium");
    }

    private void unlockRecipeNow(final RecipeItem currentRecipe, final RecipeViewHolder holder) {
        unlockRecipe(currentRecipe, holder);
    }

    private void unlockAfterAd(final RecipeItem currentRecipe, final RecipeViewHolder holder) {
        // The counter is set to 1, not incremented. After an ad, two more free adds pass the check
        // of 3.
        prefs.edit().putInt("edubank_daily_value", 1).apply();
        // This runs 100 ms later on the looper of the calling thread, and then takes the normal
        // unlock path.
        new Handler().postDelayed(() -> unlockRecipeNow(currentRecipe, holder), 100L);
    }

    private void onWatchVideo(final RecipeItem currentRecipe, final RecipeViewHolder holder, DialogInterface dialog, int which) {
        // When offline or with no cached ads manager, nothing is unlocked. The dialog button still
        // closes the dialog.
        if (AppUtils.isNetworkConnected(context, true) && HomeActivity.cachedAdsManager != null) {
            HomeActivity.cachedAdsManager.show((Activity) context, () -> unlockAfterAd(currentRecipe, holder));
        }
    }

    private void onSelectClicked(final int position, final RecipeViewHolder holder, View view) {
        // The View All card sits at index recipes.size(), one past the last recipe.
        boolean isViewAll = showViewAll && position == recipes.size();
        // On locked shelves, the blur layer is handed to the listener instead of the recipe image.
        itemClickListener.onItemClick(locked ? holder.blurLayer : holder.recipeImage, position, isViewAll);
    }

    private static void performEdubankClick(final RecipeViewHolder holder, View view) {
        // A tap on the pill is routed through the icon, so both take the same favourite-toggle
        // path.
        holder.edubankIcon.performClick();
    }

    private void onEdubankIconClicked(final int position, final RecipeViewHolder holder, View view) {
        onRecipeClicked(view, (RecipeItem) recipes.get(position), holder);
    }

    private void loadLockedPreview(final RecipeViewHolder holder, final int state) {
        // The blur is redrawn only when the image-load callback passes 1 and the shelf is locked.
        if (state == 1 && locked) {
            showBlurPreview(holder.mainLayout, holder.blurLayer);
        }
    }

    private static void onFavouriteSynced(boolean success) {
    }

    private static void notifyRecipeViewed(final RecipeItem recipeItem) {
        GlobalApplication.getInstance().updateRecipeFavourite(recipeItem.getId(), recipeItem.isFavourite(), recipeItem.isEdubankTapped());
    }

    private static void hideView(View view) {
        view.setVisibility(View.INVISIBLE);
    }

    private void applyBlurredOverlay(final View view, ImageView target) {
        try {
            // The view is captured at full scale and then blurred with the alpha from the
            // constructor.
            Bitmap capturedView = captureView(view, 1.0f);
            target.setImageBitmap(AppUtils.blurBitmap(context, capturedView, blurAlpha));
            // The source is hidden 5 ms later so only the blurred copy shows. INVISIBLE keeps its
            // layout space.
            new Handler().postDelayed(() -> hideView(view), 5L);
        } catch (Exception blurException) {
            // On failure, the overlay is left unchanged.
            blurException.printStackTrace();
        }
    }

    /**
     * Stores the favourite change via
     * {@link ChannelFirestoreHelper#syncFavouriteState}, updates the recipe on a
     * single-thread executor in {@link #notifyRecipeViewed}, and tells
     * {@link HomeActivity} to flush its visible recipes.
     *
     * @param recipeItem recipe to mark
     * @param favourite  new favourite state of the recipe
     */
    private void refreshRecipeState(final RecipeItem recipeItem, final boolean favourite) {

        // The callback result is ignored.
        ChannelFirestoreHelper.syncFavouriteState(recipeItem.getId(), favourite, success -> onFavouriteSynced(success));

        // The update runs off the calling thread, on an executor created for this call.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(() -> notifyRecipeViewed(recipeItem));
        executor.shutdown();

        if (context instanceof HomeActivity) {
            ((HomeActivity) context).flushVisibleRecipes();
        }
    }

    private void showBlurPreview(final View sourceView, ImageView blurLayer) {
        // Posting delays the capture until the view has been laid out and has a size.
        sourceView.post(() -> applyBlurredOverlay(sourceView, blurLayer));
    }

    /**
     * @return recipe count plus one "View All" card when {@code showViewAll} is on
     */
    @Override
    public int getItemCount() {
        return showViewAll ? recipes.size() + 1 : recipes.size();
    }

    /**
     * Hooks the tap handler and binds either a normal recipe card or the
     * "View All" card based on position. For normal cards: writes the
     * recipe name, hides/shows the calorie + Edubank + view-count badges per
     * {@link #showCalories}, selects the correct Edubank pill drawable based
     * on the favorite state, applies blur for locked cards, and forwards
     * Edubank icon taps to {@link #onEdubankIconClicked}. For the appliance
     * list type, switches to an icon-mode render with a tinted background.
     */
    public void bindRecipe(final RecipeViewHolder holder, final int position) {
        // The click listener is set before the View All branch, so that card is tappable too.
        holder.itemView.setOnClickListener(view -> onSelectClicked(position, holder, view));

        // Check if this is the "View All Recipes" item (only when showViewAll is enabled)
        if (showViewAll && position == getItemCount() - 1) {
            String pluralSuffix = AppUtils.formatCount(getAllRecipesCount()) + " " + context.getString(R.string.all_recipes_subtitle);
            holder.nameText.setText(pluralSuffix);
            holder.cardView.setLayoutParams(getItemLayoutParams());
            // View All cards skip every badge, image and lock step below.
            return;
        }

        holder.nameText.setText(((RecipeItem) recipes.get(position)).getName());
        if (showCalories) {
            try {
                String formattedValue = AppUtils.formatFloatShort(((RecipeItem) recipes.get(position)).getCalories());
                if (formattedValue == null || formattedValue.trim().isEmpty()) {
                    // An empty formatted value becomes a single space with no unit.
                    formattedValue = " ";
                } else {
                    formattedValue = formattedValue + " " + context.getString(R.string.calorie_text_sort);
                }
                holder.calorieText.setText(formattedValue);
                holder.calorieLayout.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                e.printStackTrace();
                holder.calorieText.setText("");
            }
            // Display compact view count only when it is positive
            holder.viewCountLayout.setVisibility(((RecipeItem) recipes.get(position)).getViewCount() > 0 ? View.VISIBLE : View.INVISIBLE);
            holder.viewCountText.setText(((RecipeItem) recipes.get(position)).getViewCount() > 0 ? AppUtils.formatCount(((RecipeItem) recipes.get(position)).getViewCount()) : "");

            // Display Edubank counter
            holder.edubankLayout.setVisibility(View.VISIBLE);
            holder.edubankCounter.setVisibility(((RecipeItem) recipes.get(position)).getEdubankCount() > 0 ? View.VISIBLE : View.GONE);
            String edubankText = ((RecipeItem) recipes.get(position)).getEdubankCount() > 0 ? AppUtils.formatCount(((RecipeItem) recipes.get(position)).getEdubankCount()) + " " : "";
            holder.edubankCounter.setText(edubankText);
            // Show preparation video play icon if video exists for this recipe
            if (((RecipeItem) recipes.get(position)).getVideo() != null) {
                holder.videoPlayLayout.setVisibility(View.VISIBLE);
            } else {
                holder.videoPlayLayout.setVisibility(View.GONE);
            }
        } else {
            holder.calorieLayout.setVisibility(View.GONE);
            holder.edubankLayout.setVisibility(View.GONE);
            holder.viewCountLayout.setVisibility(View.GONE);
        }
        // The pill background follows the favourite state even when the badges are hidden.
        holder.edubankLayout.setBackground(androidx.appcompat.content.res.AppCompatResources.getDrawable(context, ((RecipeItem) recipes.get(position)).isFavourite() ? R.drawable.edubank_layout_selected_bg
                : R.drawable.edubank_layout_unselected_bg));
        holder.edubankLayout.setOnClickListener(view -> performEdubankClick(holder, view));
        holder.edubankIcon.setOnClickListener(view -> onEdubankIconClicked(position, holder, view));

        // listType must not be null, or this call throws.
        if (listType.equalsIgnoreCase("appliance")) {
            holder.nameText.setGravity(Gravity.CENTER_HORIZONTAL);
            // The padding is the dimen divided by density, times 3. A 60 px dimen at density 3.0
            // gives 60 px of padding.
            int padding = ((int) (context.getResources().getDimension(R.dimen.margin_20_and_5) / context.getResources().getDisplayMetrics().density)) * 3;
            holder.recipeImage.setPadding(padding, padding, padding, padding);
            holder.recipeImage.setBackgroundColor(ContextCompat.getColor(context, R.color.home_appliance_bg));
            try {
                // ".png" is a regex here too. A null image name throws and falls through to the
                // storage loader.
                holder.recipeImage.setImageDrawable(androidx.appcompat.content.res.AppCompatResources.getDrawable(context, context.getResources().getIdentifier("icn_" + ((RecipeItem) recipes.get(position)).getImage().replaceAll(".png", ""), "drawable", packageName)));
            } catch (Exception e2) {
                AppUtils.loadStorageImage(context, ((RecipeItem) recipes.get(position)).getImage(), holder.recipeImage, false);
            }
        } else {
            if (!showCalories) {
                holder.nameText.setGravity(Gravity.CENTER_HORIZONTAL);
            }
            // The callback's value goes to loadLockedPreview, which acts only on 1 for locked
            // shelves.
            AppUtils.loadStorageImageWithCallback(context, ((RecipeItem) recipes.get(position)).getImage(), holder.recipeImage, false, state -> loadLockedPreview(holder, state));
        }
        holder.cardView.setLayoutParams(getItemLayoutParams());
        // Locked cards disable both Edubank controls, show the lock and blur layers, and stop
        // here.
        if (locked) {
            holder.edubankLayout.setEnabled(false);
            holder.edubankIcon.setEnabled(false);
            holder.lockLayout.setVisibility(View.VISIBLE);
            holder.blurLayer.setVisibility(View.VISIBLE);
            showBlurPreview(holder.mainLayout, holder.blurLayer);
            return;
        }
        // Unlocked cards restore every state the locked branch changes, including mainLayout,
        // which the blur step hides.
        holder.edubankLayout.setEnabled(true);
        holder.edubankIcon.setEnabled(true);
        holder.lockLayout.setVisibility(View.GONE);
        holder.blurLayer.setVisibility(View.INVISIBLE);
        holder.mainLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Inflates one of two card layouts based on view type:
     * {@code R.layout.one_item_home_cat_view_all_recipe} for the "View All"
     * card ({@code viewType == 1}, only emitted when {@link #showViewAll}
     * is true) and the default {@code R.layout.one_item_home_cat_item} for
     * a normal recipe card.
     */
    @Override
    public RecipeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layoutId = R.layout.one_item_home_cat_item;
        // If showViewAll is false, all items are regular items (viewType 0)
        if (viewType == 0) {
            layoutId = R.layout.one_item_home_cat_item;
        } else if (viewType == 1) {
            layoutId = R.layout.one_item_home_cat_view_all_recipe;
        }
        return new RecipeViewHolder(inflater.inflate(layoutId, parent, false));
    }

    /**
     * @return 1 (view-all view type) for the last position when {@link #showViewAll}
     *         is true, 0 (default recipe view type) otherwise
     */
    @Override
    public int getItemViewType(int position) {
        // If showViewAll is false, always return 0 (default view type)
        // If showViewAll is true and this is the last item, return 1 (view-all view type)
        return (showViewAll && position == recipes.size()) ? 1 : 0;
    }

    /**
     * Binds the recipe at {@code position}. The cast is safe because this
     * adapter only creates {@link RecipeViewHolder}s.
     *
     * @param holder   generic view holder, cast to {@link RecipeViewHolder}
     * @param position target list index
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindRecipe((RecipeViewHolder) holder, position);
    }

    public class RecipeViewHolder extends RecyclerView.ViewHolder {
        private final TextView nameText;
        private final ImageView recipeImage;
        private final CardView cardView;
        private final TextView calorieText;
        private final LinearLayout viewCountLayout;
        private final ImageView edubankIcon;
        private final RelativeLayout calorieLayout;
        private final LinearLayout edubankLayout;
        private final TextView edubankCounter;
        private final TextView viewCountText;
        private final LinearLayout lockLayout;
        private final LinearLayout mainLayout;
        private final ImageView blurLayer;
        private final LinearLayout videoPlayLayout;

        /**
         * Resolves the views used by either home card layout.
         *
         * @param itemView inflated home card row
         */
        public RecipeViewHolder(View itemView) {
            // For View All cards, bindRecipe touches only nameText and cardView among these views.
            super(itemView);
            this.recipeImage = (ImageView) itemView.findViewById(R.id.recipe_image);
            this.edubankIcon = (ImageView) itemView.findViewById(R.id.edubank);
            this.edubankCounter = (TextView) itemView.findViewById(R.id.edubank_counter);
            this.edubankLayout = (LinearLayout) itemView.findViewById(R.id.edubank_layout);
            this.nameText = (TextView) itemView.findViewById(R.id.name);
            this.cardView = (CardView) itemView.findViewById(R.id.container_card_view);
            this.viewCountLayout = (LinearLayout) itemView.findViewById(R.id.current_view_count_ll);
            this.viewCountText = (TextView) itemView.findViewById(R.id.current_view_count);
            this.calorieText = (TextView) itemView.findViewById(R.id.tv_calorie);
            this.calorieLayout = (RelativeLayout) itemView.findViewById(R.id.ll_calorie);
            this.blurLayer = (ImageView) itemView.findViewById(R.id.blur_layer);
            this.mainLayout = (LinearLayout) itemView.findViewById(R.id.layout_main);
            this.lockLayout = (LinearLayout) itemView.findViewById(R.id.lock_ll);
            this.videoPlayLayout = (LinearLayout) itemView.findViewById(R.id.preparation_video_play);
        }
    }
}
