/*
 * Backs a searchable list of sub-category rows, each showing an IngredientItem name capitalized
 * word by word with line breaks removed. setSelectedPosition records the highlighted index and
 * redraws the list. getView gives that row white text over the header color and gives other rows
 * alternating selector backgrounds.
 */
package app.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import model.IngredientItem;

import cc.seltavik.com.chefchili.utils.AppUtils;

import com.seltavik.cc.cakesNConfectioneries.R;

import androidx.appcompat.content.res.AppCompatResources;

import java.util.List;

public class SubCategorySearchAdapter extends BaseAdapter {

    public class SubCategoryViewHolder {
        private TextView label;
        private RelativeLayout container;
    }

    private final Context context;
    private final List items;
    /**
     * -1 means no row is highlighted.
     */
    private int selectedPosition = -1;

    public SubCategorySearchAdapter(Context context, List items) {
        this.context = context;
        this.items = items;
    }


    @Override
    public IngredientItem getItem(int position) {
        return (IngredientItem) items.get(position);
    }

    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        SubCategoryViewHolder viewHolder = new SubCategoryViewHolder();

        // Inflation and view lookup happen only for new rows; recycled rows read the holder back
        // from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.one_item_subcategory_turbo_search_listview, null);

            viewHolder.label = convertView.findViewById(R.id.sub_cattextview);
            viewHolder.container = convertView.findViewById(R.id.rl);
            convertView.setTag(viewHolder);

        } else {
            viewHolder = (SubCategoryViewHolder) convertView.getTag();
        }

        // Words are capitalized with a space as separator, then carriage returns and line feeds
        // are stripped.
        viewHolder.label.setText(AppUtils
                .capitalizeWords(getItem(position).getName()," ")
                .replace("\n","").replace("\r",""));

        viewHolder.label.setTextColor(ContextCompat.getColor(context, selectedPosition == position ? R.color.white : R.color.text_color_black_white));
        // Even positions use the plain selector and odd ones the alternate, the reverse of
        // CategoryAdapter. Every row gets a selector first, so a recycled row that was highlighted
        // loses that color.
        viewHolder.container.setBackground(AppCompatResources.getDrawable(context, position % 2 == 0 ? R.drawable.selector_category : R.drawable.selector_category_alternate));
        // Runs after the selector is set, so the solid header color replaces it on the selected
        // row.
        if (selectedPosition == position)
            viewHolder.container.setBackgroundColor(ContextCompat.getColor(context, R.color.headerColor));

        return convertView;
    }
}
