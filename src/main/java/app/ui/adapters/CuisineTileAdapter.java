/*
 * Shows cuisine filter tiles from a list of CourseItem objects and reports taps to a
 * FilterClickListener. Each bind paints the tile background from the item's selected flag, sets
 * its name and storage image, and applies the shared, lazily built layout params. A tap goes to
 * the listener with the item's current selected flag and then redraws just that tile. The tile
 * background therefore follows whatever selection the listener leaves on the item. The context
 * must be an Activity, because the tile height is measured from it.
 */
package app.ui.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import model.CourseItem;

import cc.seltavik.com.chefchili.utils.AppUtils;

import com.seltavik.cc.cakesNConfectioneries.R;

import listener.FilterClickListener;

import androidx.appcompat.content.res.AppCompatResources;

import java.util.ArrayList;

public class CuisineTileAdapter extends RecyclerView.Adapter {
    /**
     * Null until the first bind; getLayoutParams fills it once and every tile shares it
     * afterwards.
     */
    private TableRow.LayoutParams layoutParams;
    private final Context context;
    private final LayoutInflater inflater;
    private final ArrayList items;
    private final FilterClickListener listener;

    public CuisineTileAdapter(Context context, ArrayList list, FilterClickListener listener) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.items = list;
        this.listener = listener;
    }

    /**
     * Built once and reused as the same LayoutParams instance for every tile. The width is
     * MATCH_PARENT. The height is the width ratio for the configured minimum tile count divided
     * by 1.03, so a ratio of 206 gives 200 px.
     */
    private TableRow.LayoutParams getLayoutParams() {
        if (this.layoutParams == null) {
            // The cast to Activity throws if the adapter was built with another kind of Context.
            int height = (int) (AppUtils.getWidthRatio115((Activity) this.context, this.context.getResources().getInteger(R.integer.home_filter_min_count_for_cuisine)) / 1.03d);
            this.layoutParams = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, height);
        }
        return this.layoutParams;
    }

    private void onItemClick(int pos, View view) {
        // The flag passed is the one held before the listener runs. notifyItemChanged then rebinds
        // only this position, so the background shows the flag as the listener left it.
        this.listener.onFilterClick(view, pos, ((CourseItem) this.items.get(pos)).isSelected());
        notifyItemChanged(pos);
    }

    public void bindCuisine(CuisineHolder holder, int pos) {
        holder.mainLayout.setBackground(AppCompatResources.getDrawable(this.context, ((CourseItem) this.items.get(pos)).isSelected() ? R.drawable.home_filter_item_round_rect_selected : R.drawable.home_filter_item_round_rect_unselected));
        holder.tileText.setText(((CourseItem) this.items.get(pos)).getName());
        AppUtils.loadStorageImage(this.context, ((CourseItem) this.items.get(pos)).getImage(), holder.tileImage, true);
        // The listener captures the position bound here, and each rebind replaces it with the
        // position the recycled view now shows.
        holder.itemView.setOnClickListener(view -> { onItemClick(pos, view); });
        holder.itemView.setLayoutParams(getLayoutParams());
    }

    @Override
    public CuisineHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CuisineHolder(this.inflater.inflate(R.layout.home_cuisine_tile_item, parent, false));
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindCuisine((CuisineHolder) holder, position);
    }

    public class CuisineHolder extends RecyclerView.ViewHolder {
        private final RelativeLayout mainLayout;
        private final TextView tileText;
        private final ImageView tileImage;

        public CuisineHolder(View view) {
            super(view);
            // Views are looked up once per holder, so binds only set their content.
            mainLayout = view.findViewById(R.id.main_layout);
            tileText = view.findViewById(R.id.tile_text);
            tileImage = view.findViewById(R.id.tile_image);
        }
    }
}
