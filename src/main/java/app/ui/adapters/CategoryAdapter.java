/*
 * Backs a list view of category rows, each showing a CategoryItem name, with at most one row
 * highlighted. setSelectedPosition stores the highlighted index and redraws the whole list.
 * getView then paints that row with the header color, white text and a visible arrow. Every other
 * row gets an alternating selector background.
 */
package app.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import model.CategoryItem;

import com.seltavik.cc.cakesNConfectioneries.R;

import java.util.List;

public class CategoryAdapter extends BaseAdapter {

    public class CategoryViewHolder {
        TextView label;
        ImageView arrowIcon;
        RelativeLayout container;
    }

    /**
     * Raw list; getItem casts each element to CategoryItem, so every element must be one.
     */
    private final List items;
    private final Context context;
    /**
     * -1 matches no position, so no row is highlighted until setSelectedPosition is called.
     */
    private int selectedPosition = -1;

    public CategoryAdapter(Context context, List items) {
        this.context = context;
        this.items = items;
    }


    @Override
    public CategoryItem getItem(int position) {
        return (CategoryItem) items.get(position);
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

        CategoryViewHolder viewHolder = new CategoryViewHolder();

        // A row is inflated only when no recycled view is offered. Its three views are looked up
        // once and kept in a holder stored as the view's tag, which the else branch reads back.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.one_item_category, null);

            viewHolder.label = convertView.findViewById(R.id.cat_textView);
            viewHolder.arrowIcon = convertView.findViewById(R.id.arrow_image);
            viewHolder.container = convertView.findViewById(R.id.rl);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (CategoryViewHolder) convertView.getTag();
        }

        // Recycled rows keep the look of their previous position, so both branches set background,
        // text color and arrow visibility. Unselected even positions get the alternate selector
        // and odd ones the plain selector. INVISIBLE, unlike GONE, keeps the arrow's space in the
        // layout.
        if (selectedPosition == position) {
            viewHolder.container.setBackgroundColor(ContextCompat.getColor(context, R.color.headerColor));
            viewHolder.label.setTextColor(ContextCompat.getColor(context, R.color.white));
            viewHolder.arrowIcon.setVisibility(View.VISIBLE);
        } else {
            viewHolder.container.setBackgroundResource(position % 2 == 0 ? R.drawable.selector_category_alternate : R.drawable.selector_category);
            viewHolder.label.setTextColor(ContextCompat.getColor(context, R.color.text_color_black_white));
            viewHolder.arrowIcon.setVisibility(View.INVISIBLE);
        }

        // Carriage returns and line feeds are removed, so a name stored on two lines shows joined
        // on one, with no space added.
        viewHolder.label.setText(getItem(position).getName().replace("\n","").replace("\r",""));
        return convertView;
    }
}
