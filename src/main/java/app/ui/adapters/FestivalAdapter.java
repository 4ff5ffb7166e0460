/*
 * Feeds a RecyclerView of festival tiles, each showing a Festival's title in a fixed decorative
 * typeface, its subtitle, and an image loaded from storage. bindTile sets the text, starts the
 * image load and wires the click to the ItemClickListener. It also sizes the outer tile with one
 * cached LayoutParams instance. When the load callback reports 2, the tile image is replaced with
 * one of two selector drawables chosen by row parity.
 */
package app.ui.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import model.Festival;

import cc.seltavik.com.chefchili.utils.AppUtils;

import com.seltavik.cc.cakesNConfectioneries.R;

import listener.ItemClickListener;

import androidx.appcompat.content.res.AppCompatResources;

import java.util.ArrayList;

public class FestivalAdapter extends RecyclerView.Adapter {

    //region Fields

    private final Context context;
    private final LayoutInflater inflater;
    private final ArrayList items;
    /**
     * Loaded once in the constructor and applied to every title on bind.
     */
    private final Typeface typeface;
    private TableRow.LayoutParams tileParams;
    private final ItemClickListener listener;

    //endregion

    //region Constructor

    public FestivalAdapter(Context context, ArrayList items, ItemClickListener listener) {
        this.context = context;
        this.items = items;
        this.inflater = LayoutInflater.from(context);
        this.listener = listener;
        this.typeface = AppUtils.getTypefaceByRes(context, R.string.font_berkshire_swash);
    }

    //endregion

    //region Helper Methods

    private TableRow.LayoutParams buildLayoutParams() {
        // Computed once and shared by every tile. The height is half the divided screen width and
        // the width is that value divided by 1.08, so 540 gives 500 wide by 270 high.
        if (tileParams == null) {
            int famousRecipeTileWidth = AppUtils.getScreenWidthDivided((Activity) context, context.getResources().getInteger(R.integer.home_filter_festival_item));
            int famousRecipeTileHeight = famousRecipeTileWidth / 2;
            tileParams = new TableRow.LayoutParams((int) (famousRecipeTileWidth / 1.08), famousRecipeTileHeight);
           // The pixel dimension is divided by density, truncated, and applied to all four sides;
           // 40 px at density 3.0 gives 13.
           int marginDp = (int) (context.getResources().getDimension(R.dimen.margin_20_and_5) / context.getResources().getDisplayMetrics().density);
            tileParams.setMargins(marginDp, marginDp, marginDp, marginDp);
        }
        return tileParams;
    }

    private void notifyItemClick(int position, View view) {
        listener.onItemClick(view, position);
    }

    private void loadFestivalImage(ImageView imageView, int position, int result) {
        // Runs from the load callback; results other than 2 leave whatever the loader put in the
        // view. Even positions get the first selector and odd ones the second.
        if (result == 2) {
            imageView.setImageDrawable(AppCompatResources.getDrawable(context,
                    position % 2 == 0 ? R.drawable.home_festival_selector1 : R.drawable.home_festival_selector2));
        }
    }

    private void loadImage(int position, ImageView imageView) {
        // Starts a storage load of the item's image URL. The callback passes the result code,
        // together with the position from this bind, to loadFestivalImage.
        AppUtils.loadStorageImageWithCallback(context,
                ((Festival) items.get(position)).getImageUrl(), imageView, false, result ->
                        loadFestivalImage(imageView, position, result));
    }

    //endregion

    //region View Binding

    public void bindTile(FestivalViewHolder viewHolder, int position) {
        viewHolder.titleText.setTypeface(typeface);
        viewHolder.titleText.setText(((Festival) items.get(position)).getTitle());
        viewHolder.detailText.setText(((Festival) items.get(position)).getSubtitle());

        // The image may arrive after bindTile returns, since it is delivered through the callback.
        loadImage(position, viewHolder.tileImage);

        // The click reports the clicked view and the position captured at this bind.
        viewHolder.itemView.setOnClickListener(v -> notifyItemClick(position, v));
        // Size goes on the outer layout rather than on itemView.
        viewHolder.tileOuter.setLayoutParams(buildLayoutParams());
    }

    //endregion

    //region RecyclerView Overrides

    @Override
    public FestivalViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FestivalViewHolder(inflater.inflate(R.layout.home_festival_item, parent, false));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindTile((FestivalViewHolder) holder, position);
    }

    //endregion

    //region View Holder

    public class FestivalViewHolder extends RecyclerView.ViewHolder {

        /**
         * Found once per inflated tile; tileOuter receives the shared size from buildLayoutParams.
         */
        private final RelativeLayout tileOuter;
        private final ImageView tileImage;
        private final TextView titleText;
        private final TextView detailText;
        private final RelativeLayout mainLayout;

        public FestivalViewHolder(View itemView) {
            super(itemView);
            tileOuter = itemView.findViewById(R.id.home_tile_outer);
            mainLayout = itemView.findViewById(R.id.main_layout);
            titleText = itemView.findViewById(R.id.tile_text);
            detailText = itemView.findViewById(R.id.tile_detail);
            tileImage = itemView.findViewById(R.id.tile_image);
        }
    }

    //endregion
}
