/*
 * Binds home-screen tiles into a RecyclerView grid. Each tile's title, detail, icon and colour
 * image go into a holder. A click reports the tile's icon view and position to the listener. Tile
 * size comes from a single TableRow.LayoutParams. It is computed lazily from the screen width
 * divided by a column count from resources, then shared by every bound tile.
 */
package app.ui.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import model.HomeTile;

import cc.seltavik.com.chefchili.utils.AppUtils;

import com.seltavik.cc.cakesNConfectioneries.R;

import listener.ItemClickListener;

import java.util.ArrayList;

public class HomeTilesAdapter extends RecyclerView.Adapter {

    private final ArrayList tiles;
    private final Context context;
    private final ItemClickListener tileListener;
    private final LayoutInflater inflater;
    /**
     * Created on first use by tileLayoutParams and then reused for every tile.
     */
    private TableRow.LayoutParams layoutParams;

    public HomeTilesAdapter(Context context, ArrayList tiles, ItemClickListener tileListener) {
        this.tiles = tiles;
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.tileListener = tileListener;
    }

    /**
     * Requires the context to be an Activity, because it is cast for the screen-width helper.
     */
    private TableRow.LayoutParams tileLayoutParams() {
        if (layoutParams == null) {
            Resources res = context.getResources();
            double gridColumnWidth = AppUtils.getScreenWidthDivided((Activity) context, res.getInteger(R.integer.home_tips_coockwith_grid_items_row));
            // Width is the column width divided by 1.02 and height is 1.1 times it, both truncated
            // to int; a 300 px column gives 294 by 330.
            layoutParams = new TableRow.LayoutParams((int) (gridColumnWidth / 1.02), (int) (gridColumnWidth * 1.1));
            float scale = res.getDisplayMetrics().density;
            float margin = res.getDimension(R.dimen.margin_5_and_2);

            int valueInPixels = (int) (margin / scale);
            layoutParams.setMargins(valueInPixels, valueInPixels, valueInPixels, valueInPixels);
        }
        return layoutParams;
    }

    private void onTileClicked(HomeTileViewHolder holder, int position, View view) {

        // The icon view is passed to the listener instead of the clicked view. tileListener is not
        // null-checked here, so it must be set.
        tileListener.onItemClick(holder.icon, position);

    }

    public void bindTile(HomeTileViewHolder holder, int position) {

        holder.title.setText(((HomeTile) tiles.get(position)).getTitle());
        holder.detail.setText(((HomeTile) tiles.get(position)).getDetail());
        holder.icon.setImageResource(((HomeTile) tiles.get(position)).getIconRes());
        holder.colorLayout.setImageResource(((HomeTile) tiles.get(position)).getColorRes());

        // The click lambda captures the bind-time position.
        holder.itemView.setOnClickListener(view -> onTileClicked(holder, position, view));

        // Only layouts that contain the outer container get the shared size.
        if (holder.outer != null) {
            holder.outer.setLayoutParams(tileLayoutParams());
        }

    }

    @Override
    public HomeTileViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflated against the parent with attachToRoot false, as RecyclerView requires.
        View itemView = inflater.inflate(R.layout.home_tips_cookwith_item, parent, false);
        return new HomeTileViewHolder(itemView);

    }

    @Override
    public int getItemCount() {
        return tiles.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindTile((HomeTileViewHolder) holder, position);
    }

    public class HomeTileViewHolder extends RecyclerView.ViewHolder {

        private final ImageView icon;
        private final ImageView colorLayout;
        private final TextView detail;
        private final TextView title;

        private final RelativeLayout outer;

        public HomeTileViewHolder(View itemView) {
            super(itemView);
            colorLayout = (ImageView) itemView.findViewById(R.id.tile_color_layout);
            icon = (ImageView) itemView.findViewById(R.id.tile_icon);
            title = (TextView) itemView.findViewById(R.id.tile_text);
            detail = (TextView) itemView.findViewById(R.id.tile_detail);
            outer = (RelativeLayout) itemView.findViewById(R.id.home_tile_outer);
        }
    }

}
