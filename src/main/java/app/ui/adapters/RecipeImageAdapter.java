/*
 * Pages recipe images from one of two sources chosen at construction: an array of drawable ids, or
 * a list of stored image paths loaded through AppUtils. getItemCount and bindImage use the same
 * flag to pick the source, so counts and positions refer to the same one. While binding, it tells
 * a PageChangeListener when the first or last page is bound. After each bind it sets the tile's
 * height from its width.
 */
package app.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.utils.AppUtils;

import com.seltavik.cc.cakesNConfectioneries.R;

import listener.PageChangeListener;

import java.util.ArrayList;

public class RecipeImageAdapter extends RecyclerView.Adapter {
    private final ArrayList items;
    private final Context context;
    private final PageChangeListener pageListener;
    private final boolean useResourceImages;
    private final int[] resourceIds;
    private final String imageBaseUrl;

    public RecipeImageAdapter(Context context, boolean useResourceImages, int[] resourceIds, ArrayList list, PageChangeListener pageListener) {
        this.items = list;
        this.context = context;
        this.pageListener = pageListener;
        this.useResourceImages = useResourceImages;
        this.resourceIds = resourceIds;
        this.imageBaseUrl = GlobalApplication.getImageBaseUrl(context);
    }

    // Makes the tile square, minus a small gap.
    private static void adjustHeightToWidth(ImageHolder holder) {
        int width = holder.itemView.getWidth();
        ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
        // For a width of 300 px, the height becomes 295 px.
        params.height = width - 5;
        holder.itemView.setLayoutParams(params);
    }

    public void bindImage(ImageHolder holder, int position) {
        // Position 0 fires only onFirstItemBound, so with a single image the last-item callback
        // never fires. With five images, position 0 fires the first callback and position 4 fires
        // the last.
        if (position == 0) {
            this.pageListener.onFirstItemBound(position);
        } else {
            int itemCount = this.useResourceImages ? this.resourceIds.length : this.items.size();
            int lastPosition = itemCount - 1;
            if (position == lastPosition) {
                this.pageListener.onLastItemBound(position);
            }
        }
        // Posted rather than run now, because a freshly bound view may not have a width yet, and
        // getWidth would then return 0.
        holder.itemView.post(() -> { adjustHeightToWidth(holder); });
        try {
            if (this.useResourceImages) {
                holder.imageView.setImageResource(this.resourceIds[position]);
            } else if (this.items.get(position) != null) {
                AppUtils.loadStorageImage(this.context, (String) this.items.get(position), holder.imageView, false);
            } else {
                holder.imageView.setImageResource(R.drawable.default_image);
            }
        } catch (Exception err) {
            err.printStackTrace();
        }
    }

    @Override
    public ImageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ImageHolder(LayoutInflater.from(this.context).inflate(R.layout.one_item_language_loader, null));
    }

    @Override
    public int getItemCount() {
        // The same flag as in bindImage picks which source is counted.
        return this.useResourceImages ? this.resourceIds.length : this.items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindImage((ImageHolder) holder, position);
    }

    public class ImageHolder extends RecyclerView.ViewHolder {
        private final ImageView imageView;

        public ImageHolder(View view) {
            super(view);
            this.imageView = view.findViewById(R.id.image_recipe);
        }
    }
}
