/*
 * Shows diet-preference filters as clickable items in a RecyclerView. Each bind reads the record's
 * state to pick a background drawable and reads its name for the label. Clicks are passed on with
 * the bound position to the optional ItemClickListener.
 */
package app.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import model.DietPrefRecord;

import com.seltavik.cc.cakesNConfectioneries.R;

import listener.ItemClickListener;

import java.util.ArrayList;

public class FilterIngredientAdapter extends RecyclerView.Adapter {

    private final Context context;
    private final ArrayList filters;
    private final ItemClickListener listener;

    public FilterIngredientAdapter(Context context, ArrayList filters, ItemClickListener listener) {
        this.context = context;
        this.filters = filters;
        this.listener = listener;
    }

    /**
     * A null listener makes clicks do nothing.
     */
    private void onFilterClicked(int position, View view) {

        if (listener != null) {
            listener.onItemClick(view, position);
        }

    }

    public void bindFilter(FilterViewHolder holder, int position) {

        int status = ((DietPrefRecord) filters.get(position)).getState();
        int bgRes;
        // State 1 picks the selected background and state 2 the excluded one; any other value,
        // including 0, falls back to the default background.
        switch (status) {
            case 1:
                bgRes = R.drawable.filter_item_selector_selected;
                break;
            case 2:
                bgRes = R.drawable.filter_item_selector_excluded;
                break;
            default:
                bgRes = R.drawable.filter_item_selector_default;
                break;
        }
        holder.background.setBackgroundResource(bgRes);

        holder.label.setText(((DietPrefRecord) filters.get(position)).getName());
        // The lambda captures the position at bind time, so the listener receives that index
        // together with the clicked view.
        holder.itemView.setOnClickListener(view -> onFilterClicked(position, view));

    }

    @Override
    public FilterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FilterViewHolder(LayoutInflater.from(context).inflate(R.layout.one_item_filter_ingredients, null));
    }

    @Override
    public int getItemCount() {
        return filters.size();
    }

    @Override
    public long getItemId(int position) {
        // The id is just the adapter position.
        return (long) position;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindFilter((FilterViewHolder) holder, position);
    }

    class FilterViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout background;
        TextView label;

        public FilterViewHolder(View itemView) {
            super(itemView);
            // Both views are looked up once per holder, so binding does not repeat the
            // findViewById calls.
            label = (TextView) itemView.findViewById(R.id.textview);
            background = (RelativeLayout) itemView.findViewById(R.id.main_layout);
        }
    }
}
