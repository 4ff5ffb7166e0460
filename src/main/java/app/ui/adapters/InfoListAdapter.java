/*
 * Binds a list of InfoItem values into RecyclerView rows through data binding. The layout passed
 * to the constructor doubles as the single view type: getItemViewType returns it and
 * onCreateViewHolder inflates it into an InfoBinding. bindRow then writes the title, a
 * value-plus-unit string and the divider visibility.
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

public class InfoListAdapter extends RecyclerView.Adapter {

    private final Context context;
    private ArrayList items;
    private final int layoutRes;

    public InfoListAdapter(@LayoutRes int layoutRes, Context context, ArrayList array) {
        this.layoutRes = layoutRes;
        this.context = context;
        this.items = array;
    }

    public void bindRow(InfoViewHolder viewHolder, int position) {
        // With three items, positions 0 and 1 show the divider and position 2 hides it. Value and
        // unit are concatenated with one space between them.
        viewHolder.binding.titleText.setText(((InfoItem) items.get(position)).getTitle());
        viewHolder.binding.detailText.setText(String.valueOf(((InfoItem) items.get(position)).getValue() + " " + ((InfoItem) items.get(position)).getUnit()));
        if (position == items.size() - 1) {
            viewHolder.binding.divider.setVisibility(View.GONE);
        } else {
            viewHolder.binding.divider.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public InfoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates the layout id received as viewType. That layout must generate InfoBinding with
        // titleText, detailText and divider.
        InfoBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), viewType, parent, false);
        return new InfoViewHolder(binding);
    }

    @Override
    public int getItemCount() {
        // Returns 0 when the adapter was constructed with a null list.
        return items==null?0:items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returns a layout id as the view type, which onCreateViewHolder relies on.
        return layoutRes;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindRow((InfoViewHolder) holder, position);

    }

    static class InfoViewHolder extends RecyclerView.ViewHolder {
        final InfoBinding binding;

        InfoViewHolder(@NonNull InfoBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

    }
}
