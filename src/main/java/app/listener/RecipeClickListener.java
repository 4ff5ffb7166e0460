package app.listener;

import android.view.View;

/** A tap on a home recipe card: its view, position and whether it is the view-all card. */
public interface RecipeClickListener {
    void onItemClick(View view, int position, boolean isViewAll);
}
