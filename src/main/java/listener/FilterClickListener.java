package listener;

import android.view.View;

/** A tap on a filter chip: its view, position and whether it is selected now. */
public interface FilterClickListener {
    void onFilterClick(View view, int position, boolean selected);
}
