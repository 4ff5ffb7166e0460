/*
 * Shows diet filter tiles from CourseItem objects in one of three states: disabled, selected or
 * unselected. A disabled tile gets a dimmed background and its views are turned off; otherwise the
 * background follows the selected flag. The icon is first looked up among bundled drawables by a
 * name built from the item's image file, with a storage image as the fallback. A tap reports the
 * item's current selected flag to the FilterClickListener and then redraws every tile with
 * notifyDataSetChanged.
 */
package app.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import model.CourseItem;

import cc.seltavik.com.chefchili.utils.AppUtils;

import com.seltavik.cc.cakesNConfectioneries.R;

import listener.FilterClickListener;

import androidx.appcompat.content.res.AppCompatResources;

import java.util.ArrayList;

public class DietFilterAdapter extends RecyclerView.Adapter {
    private final Context context;
    private final LayoutInflater inflater;
    private final ArrayList items;
    private final FilterClickListener listener;
    /**
     * Cached once for the getIdentifier lookups in bindDiet.
     */
    private final String packageName;

    public class DietHolder extends RecyclerView.ViewHolder {
        private final LinearLayout selectorLayout;
        private final TextView tileText;
        private final ImageView tileImage;

        public DietHolder(View view) {
            super(view);
            this.selectorLayout = view.findViewById(R.id.selector_layout);
            this.tileText = view.findViewById(R.id.tile_text);
            this.tileImage = view.findViewById(R.id.tile_image);
        }
    }

    public DietFilterAdapter(Context context, ArrayList list, FilterClickListener listener) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.items = list;
        this.listener = listener;
        this.packageName = context.getPackageName();
    }

    private void onItemClick(int clickedPos, View view) {
        this.listener.onFilterClick(view, clickedPos, ((CourseItem) this.items.get(clickedPos)).isSelected());
        // Rebinds every tile, not just the tapped one, so changes the listener makes to other
        // items are shown as well.
        notifyDataSetChanged();
    }

    public void bindDiet(DietHolder holder, int position) {
        if (((CourseItem) this.items.get(position)).isDisabled()) {
            holder.selectorLayout.setBackground(AppCompatResources.getDrawable(this.context, R.drawable.home_filter_item_round_rect_disable));
            holder.selectorLayout.setEnabled(false);
            holder.tileText.setEnabled(false);
            holder.tileImage.setEnabled(false);
            // Alpha 0.4 dims the whole tile. The else branch must reset alpha to 1.0 and re-enable
            // the views, because a recycled holder may arrive still dimmed and disabled.
            holder.selectorLayout.setAlpha(0.4f);
        } else {
            holder.selectorLayout.setEnabled(true);
            holder.tileText.setEnabled(true);
            holder.tileImage.setEnabled(true);
            holder.selectorLayout.setAlpha(1.0f);
            holder.selectorLayout.setBackground(AppCompatResources.getDrawable(this.context, ((CourseItem) this.items.get(position)).isSelected() ? R.drawable.home_filter_item_round_rect_selected : R.drawable.home_filter_item_round_rect_unselected));
        }
        holder.tileText.setText(((CourseItem) this.items.get(position)).getName());
        try {
            // The pattern is a regular expression, so "." matches any one character. "vegan.png"
            // becomes "icn_filter_vegan".
            String resourceName = "icn_filter_" + ((CourseItem) this.items.get(position)).getImage().replaceAll(".png", "");
            // getIdentifier gives 0 when no drawable has that name, and resolving id 0 throws,
            // which leads to the catch below.
            holder.tileImage.setImageDrawable(AppCompatResources.getDrawable(this.context, this.context.getResources().getIdentifier(resourceName, "drawable", this.packageName)));
        } catch (Exception e) {
            // No bundled drawable for this diet, load the stored image instead
            System.out.println("Missing filter diet drawable image:" + ((CourseItem) this.items.get(position)).getImage());
            AppUtils.loadStorageImage(this.context, ((CourseItem) this.items.get(position)).getImage(), holder.tileImage, true);
        }
        // The click goes on selectorLayout, which is disabled for disabled items, so those tiles
        // do not report taps.
        holder.selectorLayout.setOnClickListener(v -> {
            onItemClick(position, v);
        });
    }

    @Override
    public DietHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DietHolder(this.inflater.inflate(R.layout.home_diet_tile_item, parent, false));
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindDiet((DietHolder) holder, position);
    }
}
