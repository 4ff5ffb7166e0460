/*
 * Feeds a RecyclerView of course filter tiles built from CourseItem entries. Each tile shows a
 * name, an icon, and a background that reflects the item's selected flag. The constructor prepares
 * a combined label for the item whose id is 13, and bindCourse fills each tile and wires its
 * click. A click hands the position and selected state to the FilterClickListener, then rebinds
 * that tile. Icons come from bundled drawables found by name, with storage loading as the
 * fallback, and all tiles share one lazily built LayoutParams instance.
 */
package app.ui.adapters;

import database.AppDatabase;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import model.CourseItem;

import cc.seltavik.com.chefchili.utils.AppUtils;

import com.seltavik.cc.cakesNConfectioneries.R;

import listener.FilterClickListener;

import androidx.appcompat.content.res.AppCompatResources;

import java.util.ArrayList;

public class CourseFilterAdapter extends RecyclerView.Adapter {

    //region Fields

    private final Context context;
    private final LayoutInflater inflater;
    private final ArrayList items;
    private final FilterClickListener listener;
    private final String packageName;
    /**
     * Label for the id-13 item; stays null if the list holds no such item.
     */
    private String headerText;
    private TableRow.LayoutParams tileParams;

    //endregion

    //region Constructors

    public CourseFilterAdapter(Context context, ArrayList items, FilterClickListener filterClickListener) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        // The item with id 13 shows its name combined with the "course" setting
        for (CourseItem item : ((ArrayList<CourseItem>) items)) {
            // Only the first id-13 item is read. Its text is the item name, " / ", then the stored
            // course setting; for example, name "All" with setting "Dinner" gives "All / Dinner".
            if (item.getId() == 13) {
                String meals = AppDatabase.getInstance(context).getSetting("course", 16);
                headerText = item.getName() + " / " + meals;
                break;
            }
        }
        this.items = items;
        this.listener = filterClickListener;
        this.packageName = context.getPackageName();
    }


    private TableRow.LayoutParams buildLayoutParams() {
        // Built on the first bind and cached, so every tile gets the same LayoutParams object:
        // full width, wrapped height, and equal top and bottom margins.
        if (tileParams == null) {
            AppUtils.getWidthRatio115((Activity) context, context.getResources().getInteger(R.integer.home_filter_min_count_for_course));
            tileParams = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT);
            // The pixel dimension is divided by display density and truncated; at density 2.0 a 15
            // px dimension gives a margin of 7.
            int margin = (int)(context.getResources().getDimension(R.dimen.margin_10_and_5)/context.getResources().getDisplayMetrics().density);
            tileParams.setMargins(0, margin, 0, margin);
        }
        return tileParams;
    }

    /**
     * Reports the click with the item's current selected flag, then rebinds the tile so its
     * background is redrawn from that flag.
     */
    private void notifyCourseClick(int position, View view) {
        listener.onFilterClick(view, position, ((CourseItem) items.get(position)).isSelected());
        notifyItemChanged(position);
    }


    //endregion

    //region View Binding

    public void bindCourse(CourseViewHolder viewHolder, int position) {
        // Any id-13 tile shows the combined label from the constructor instead of its own name.
        String nameText = ((CourseItem) items.get(position)).getId() == 13
                ?headerText
                :((CourseItem) items.get(position)).getName();

        viewHolder.textView.setText(nameText);

        try {
            // The drawable name is derived from the image URL, so "cake.png" becomes
            // "icn_filter_cake". replaceAll takes a regex, so the dot there matches any character.
            String drawableKey =  "icn_filter_" + ((CourseItem) items.get(position)).getImageUrl().replaceAll(".png", "");
            // getIdentifier returns 0 when no drawable has that name, and loading resource 0
            // throws, which sends control to the catch below.
            viewHolder.imageView.setImageDrawable(AppCompatResources.getDrawable(context, context.getResources().getIdentifier(drawableKey, "drawable", packageName)));
        } catch (Exception e) {
            System.out.println("Missing filter course drawable image:" + ((CourseItem) items.get(position)).getImageUrl());
            // Fallback: the raw image URL is loaded from storage into the same view.
            AppUtils.loadStorageImage(context, (((CourseItem) items.get(position)).getImageUrl()), viewHolder.imageView, true);
        }

        // Selected items get the selected circular background and others the plain one. This is
        // re-evaluated on every bind, including the rebind after a click.
        viewHolder.container.setBackground(AppCompatResources.getDrawable(context,
                ((CourseItem) items.get(position)).isSelected()
                        ? R.drawable.home_filter_circular_selector_selected
                        : R.drawable.home_filter_circular_selector));

        // The lambda captures the position from this bind, so the tile must be rebound whenever
        // item order changes.
        viewHolder.itemView.setOnClickListener(v -> notifyCourseClick(position, v));
        viewHolder.itemView.setLayoutParams(buildLayoutParams());
    }

    //endregion

    //region RecyclerView Overrides

    @Override
    public CourseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CourseViewHolder(inflater.inflate(R.layout.home_course_tile_item, parent, false));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindCourse((CourseViewHolder) holder, position);
    }

    //endregion

    //region View Holder

    public class CourseViewHolder extends RecyclerView.ViewHolder {

        /**
         * Looked up once per inflated tile and reused on every rebind.
         */
        private final TextView textView;
        private final ImageView imageView;
        private final RelativeLayout container;

        public CourseViewHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.main_layout);
            textView = itemView.findViewById(R.id.tile_text);
            imageView = itemView.findViewById(R.id.tile_image);
        }
    }

    //endregion
}
