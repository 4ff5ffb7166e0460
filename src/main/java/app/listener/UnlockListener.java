package app.listener;

import android.view.View;

/** Told when a recipe is added to (true) or removed from (false) the Edubank. */
public interface UnlockListener {
    void onFavouriteChanged(View view, int position, boolean added);
}
