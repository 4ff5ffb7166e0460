/*
 * Shows similar recipes as cards with image, name, rating and calories, and reports a tap to an
 * ItemClickListener with the recipe image view and the holder's current position. Each bind reads
 * the recipe at the holder's adapter position; a null entry gets only the default image.
 */
package app.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import model.RecipeItem;

import cc.seltavik.com.chefchili.utils.AppUtils;

import com.seltavik.cc.cakesNConfectioneries.R;

import listener.ItemClickListener;

import java.util.ArrayList;

/**
 * Cards for similar recipes. context comes from the parent in onCreateViewHolder, so it stays null until
 * the first holder is created.
 */
public class SimilarRecipesAdapter extends RecyclerView.Adapter {

    private final ArrayList recipes;
    private Context context;
    private final boolean showFooter;
    private final ItemClickListener listener;

    public SimilarRecipesAdapter(ArrayList recipes,
                                 boolean showFooter,
                                 ItemClickListener listener) {
        this.listener = listener;
        this.recipes = recipes;
        this.showFooter = showFooter;
    }

    @Override
    public SimilarRecipeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Stored here and reused by bindRecipe for image loading and for the calorie unit string.
        context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        return new SimilarRecipeViewHolder(inflater.inflate(R.layout.item_similar_recipe, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        bindRecipe((SimilarRecipeViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return recipes.size();
    }

    public void bindRecipe(SimilarRecipeViewHolder holder, int position) {
        String calorieText = " ";
        // Uses the holder's adapter position rather than the position argument.
        RecipeItem recipe = ((RecipeItem) recipes.get(holder.getAdapterPosition()));

        if (recipe != null) {
            AppUtils.loadStorageImage(context, recipe.getImageUrl(), holder.imageView, false);
            String rating = "";
            try {
                // A rating that does not parse, such as "n/a", is replaced by randomInRange(4, 5);
                // a parsed "4" prints as "4.0".
                float ratingValue = Float.parseFloat(recipe.getRating());
                rating = "" + ratingValue;
            } catch (NumberFormatException e) {
                e.printStackTrace();
                rating = String.valueOf(AppUtils.randomInRange(4, 5));
            }
            holder.ratingView.setText(rating);
            holder.nameView.setText(recipe.getName());
            String calories = " ";
            try {
                calories = AppUtils.formatFloatShort(recipe.getCalories());
                // The unit text is added only to a non-blank formatted value; otherwise
                // calorieText stays a single space.
                if (calories != null && calories.trim().length() != 0)
                    calorieText = calories + " " + context.getString(R.string.calorie_text_sort);
            } catch (Exception e) {
                e.printStackTrace();
                calorieText = calories;
            }
            holder.calorieView.setText(calorieText);
        } else {
            // A null item gets only the placeholder image; its text views keep their current
            // contents.
            holder.imageView.setImageResource(R.drawable.default_image);
        }

        holder.itemView.setOnClickListener(v -> onRecipeClick(holder, v));
    }

    private void onRecipeClick(SimilarRecipeViewHolder holder, View v) {

        // The position is read at click time, so it follows any moves made after the row was
        // bound.
        listener.onItemClick(holder.imageView, holder.getAdapterPosition());
    }

    static class SimilarRecipeViewHolder extends RecyclerView.ViewHolder {
        private final TextView nameView;
        private final ImageView imageView;
        private final TextView ratingView;
        private final CardView cardView;
        private final TextView calorieView;

        public SimilarRecipeViewHolder(View view) {
            super(view);

            nameView = (TextView) view.findViewById(R.id.recipe_name);
            imageView = (ImageView) view.findViewById(R.id.recipe_image);
            ratingView = (TextView) view.findViewById(R.id.recipe_rating);
            cardView = (CardView) view.findViewById(R.id.card_view);
            calorieView = (TextView) view.findViewById(R.id.tv_calorie);
        }
    }
}
