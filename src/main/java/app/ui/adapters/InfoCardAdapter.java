/*
 * Shows InfoItem entries as title-and-value rows in a RecyclerView, using a caller-chosen layout
 * that must generate InfoBinding. The layout id is returned as the view type, so
 * onCreateViewHolder receives it and inflates that layout through data binding. bindRow fills the
 * texts and hides the divider on the last row.
 */
package app.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import app.databinding.InfoBinding;

import model.InfoItem;

import java.util.ArrayList;

public class InfoCardAdapter extends RecyclerView.Adapter {

    private final Context context;
    private ArrayList items;
    private final int layoutRes;

    public InfoCardAdapter(@LayoutRes int layoutRes, Context context, ArrayList array) {
        this.layoutRes = layoutRes;
        this.context = context;
        this.items = array;
    }

    /**
     * The detail text joins value and unit with a space, so value 250 and unit "g" give "250 g".
     * Only the final row hides its divider and every other row shows it, which also resets
     * recycled rows.
     */
    public void bindRow(InfoCardViewHolder viewHolder, int position) {
        viewHolder.binding.titleText.setText(((InfoItem) items.get(position)).getTitle());
        viewHolder.binding.detailText.setText(String.valueOf(((InfoItem) items.get(position)).getValue() + " " + ((InfoItem) items.get(position)).getUnit()));
        if (position == items.size() - 1) {
            viewHolder.binding.divider.setVisibility(View.GONE);
        } else {
            viewHolder.binding.divider.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public InfoCardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType here is the layout id from getItemViewType, not an index.
        InfoBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), viewType, parent, false);
        return new InfoCardViewHolder(binding);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return items==null?0:items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every position reports the same id, so all rows share one holder pool.
        return layoutRes;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindRow((InfoCardViewHolder) holder, position);
    }

    static class InfoCardViewHolder extends RecyclerView.ViewHolder {
        final InfoBinding binding;

        InfoCardViewHolder(@NonNull InfoBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

    }
}
