/*
 * Lists the user's chosen sub-category entries, each labelled with a category name and its first
 * ingredient and each carrying a remove button. The label and the button both report to the same
 * ItemClickListener with the row position. The listener therefore has only the view argument to
 * tell a row tap from a removal.
 */
package app.ui.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import model.CategoryItem;
import model.IngredientItem;

import com.seltavik.cc.cakesNConfectioneries.R;

import listener.ItemClickListener;

import java.util.List;

public class SelectedSubCategoryAdapter extends BaseAdapter {

    private class IngredientViewHolder {
        TextView label;
        ImageView removeButton;
    }

    private final Context context;
    private final List items;
    private final ItemClickListener listener;

    public SelectedSubCategoryAdapter(Context context, List items, ItemClickListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    /**
     * A null listener turns clicks into no-ops.
     */
    private void onItemClick(int position, View view) {
        if (listener != null)
            listener.onItemClick(view, position);
    }

    private void onRemoveClick(int position, View view) {
        if (listener != null)
            listener.onItemClick(view, position);
    }


    @Override
    public String getItem(int position) {
        // Builds "category - ingredient" from the category name and the name of its first
        // ingredient, such as "Fruit - Apple". Each category must have at least one ingredient.
        return ((CategoryItem) items.get(position)).getName()
                + " - "
                + ((IngredientItem) ((CategoryItem) items.get(position)).getIngredients().get(0)).getName();
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return items == null ? 0 : items.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        IngredientViewHolder viewHolder = new IngredientViewHolder();
        // The context is cast to Activity to get its inflater, so only an Activity context works.
        // The holder is stored as the tag and read back for recycled rows.
        if (convertView == null) {
            convertView = ((Activity) context).getLayoutInflater().inflate(R.layout.one_item_selected_ingredient, parent, false);
            viewHolder.label = convertView.findViewById(R.id.text);
            viewHolder.removeButton = convertView.findViewById(R.id.cross_button);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (IngredientViewHolder) convertView.getTag();
        }

        viewHolder.label.setText(getItem(position));
        // Listeners are reset on every call so they carry this row's position, not the one the
        // recycled view last showed.
        viewHolder.label.setOnClickListener(v -> onItemClick(position, v));
        viewHolder.removeButton.setOnClickListener(v -> onRemoveClick(position, v));


        return convertView;
    }


}
