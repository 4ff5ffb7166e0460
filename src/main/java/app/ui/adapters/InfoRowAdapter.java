/*
 * Renders InfoItem entries as RecyclerView rows built from a layout that generates InfoRowBinding.
 * Because getItemViewType hands back the layout id for every position, onCreateViewHolder can
 * inflate that id directly. bindRow then sets the title and value-and-unit text, and hides the
 * divider under the final row.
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

import app.databinding.InfoRowBinding;

import model.InfoItem;

import java.util.ArrayList;

public class InfoRowAdapter extends RecyclerView.Adapter {


    /**
     * Elements must be InfoItem instances; each is cast on bind.
     */
    private final ArrayList items;
    private final int layoutRes;

    public InfoRowAdapter(@LayoutRes int layoutRes, Context context, ArrayList array) {
        this.layoutRes = layoutRes;
        this.items = array;
    }

    public void bindRow(InfoRowViewHolder viewHolder, int position) {
        // Value 2 and unit "cups" show "2 cups". Position items.size() - 1 hides the divider and
        // earlier positions show it.
        viewHolder.binding.titleText.setText(((InfoItem) items.get(position)).getTitle());
        viewHolder.binding.detailText.setText(String.valueOf(((InfoItem) items.get(position)).getValue() + " " + ((InfoItem) items.get(position)).getUnit()));
        if (position == items.size() - 1) {
            viewHolder.binding.divider.setVisibility(View.GONE);
        } else {
            viewHolder.binding.divider.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public InfoRowViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The viewType argument is the layout resource id.
        InfoRowBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), viewType, parent, false);
        return new InfoRowViewHolder(binding);
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows.
        return items==null?0:items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return layoutRes;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindRow((InfoRowViewHolder) holder, position);
    }

    static class InfoRowViewHolder extends RecyclerView.ViewHolder {
        final InfoRowBinding binding;

        InfoRowViewHolder(@NonNull InfoRowBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

    }
}
