/*
 * Lists selected ingredients through BaseAdapter, reusing rows through a holder kept in each row's
 * view tag. A tap on a row's container passes the row position to the delete listener. Rows in a
 * CookWithActivity also load an image, and retry with an indexed file name when the first load
 * reports state 2.
 */
package app.ui.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import models.SelectedIngredient;

import cc.seltavik.com.chefchili.activity.CookWithActivity;
import cc.seltavik.com.chefchili.utils.AppUtils;

import com.seltavik.cc.cakesNConfectioneries.R;

import listener.ItemClickListener;

import java.util.ArrayList;

/**
 * List adapter for the selected ingredients. The row layout, and whether the image view exists,
 * depend on whether context is a CookWithActivity. context must be an Activity for the inflater cast.
 */
public class SelectedIngredientAdapter extends BaseAdapter {

    private final Context context;
    /**
     * Shared with the caller as passed in; a null list counts as empty in getCount.
     */
    private final ArrayList selectedIngredients;
    private final ItemClickListener deleteIngredientListener;

    public SelectedIngredientAdapter(Context context,
                                     ArrayList selectedIngredients,
                                     ItemClickListener deleteIngredientListener) {
        this.context = context;
        this.selectedIngredients = selectedIngredients;
        this.deleteIngredientListener = deleteIngredientListener;
    }

    public class SelectedIngredientViewHolder {

        private TextView nameView;
        private ImageView imageView;
        private RelativeLayout container;
    }

    @Override
    public SelectedIngredient getItem(int position) {

        return (SelectedIngredient) selectedIngredients.get(position);
    }

    @Override
    public long getItemId(int position) {

        // The id is just the position, so it shifts when earlier items are removed.
        return position;
    }

    @Override
    public int getCount() {

        return selectedIngredients != null ? selectedIngredients.size() : 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A fresh holder is made on every call but replaced by the tagged one when a recycled view
        // is supplied.
        SelectedIngredientViewHolder holder = new SelectedIngredientViewHolder();

        // The layout is chosen only at inflation; a recycled view keeps the layout it was first
        // inflated with, which matches as long as context is the same.
        if (convertView == null) {

            LayoutInflater inflater = ((Activity) context).getLayoutInflater();

            if (context instanceof CookWithActivity) {

                convertView = inflater.inflate(R.layout.one_item_selected_ingredient_cook_with, parent, false);
            } else {

                convertView = inflater.inflate(R.layout.one_item_selected_ingredient, parent, false);
            }

            holder.nameView = (TextView) convertView.findViewById(R.id.text);

            holder.container = (RelativeLayout) convertView.findViewById(R.id.rl);
            // The image view is looked up only for the CookWith layout.
            if (context instanceof CookWithActivity) {

                holder.imageView = (ImageView) convertView.findViewById(R.id.ing_image);
            }

            convertView.setTag(holder);
        } else {

            holder = (SelectedIngredientViewHolder) convertView.getTag();
        }

        // The name is set on every call, so a recycled row shows the current item's name.
        holder.nameView.setText(getItem(position).getName());

        if (context instanceof CookWithActivity) {

            // A loading error is only logged, so the row is still returned.
            try {

                if (getItem(position).getImageName() != null) {

                    loadImage(holder.imageView, getItem(position).getImageName().trim(), getItem(position).getImageIndex());
                }
            } catch (Exception e) {

                e.printStackTrace();
            }
        }

        // The click handler captures this call's position and is replaced each time the row is
        // reused.
        holder.container.setOnClickListener(v -> onItemClick(position, v));
        return convertView;
    }

    private void onItemClick(int position, View v) {

        // The clicked container view and position go to the listener, which decides what happens.
        deleteIngredientListener.onItemClick(v, position);
    }

    private void loadImage(ImageView imageView, String imageName, int imageIndex) {

        // The loader reports back through the callback, which decides whether the indexed fallback
        // is needed.
        AppUtils.loadStorageImageWithCallback(context, imageName, imageView, false, state -> loadFallbackImage(imageName, imageIndex, imageView, state));
    }

    // on a failed load, retries with the image index appended to the file name
    private void loadFallbackImage(String imageName, int imageIndex, ImageView imageView, int state) {

        // Only state 2 triggers the retry; any other state is ignored.
        if (state == 2) {

            if (imageName != null && imageName.contains(".")) {

                try {

                    // Inserts "_index" before the last dot: "tomato.png" with index 3 becomes
                    // "tomato_3.png"; names without a dot are skipped by the check above.
                    String imageNameAdjusted = ((imageName.substring(0, imageName.lastIndexOf(".")) + "_" + imageIndex + imageName.substring(imageName.lastIndexOf("."))));
                    System.out.println("image not loaded, hitting:" + imageNameAdjusted);
                    // The retry uses the loader without a callback, so a failed fallback is not
                    // retried again.
                    AppUtils.loadStorageImage(context, imageNameAdjusted, imageView, false);
                } catch (Exception ex) {

                    ex.printStackTrace();
                }
            }
        }
    }
}
