/*
 * Shows one group's tips as a RecyclerView list, with each item string rendered as HTML into a
 * single text view.
 */
package app.ui.adapters;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import model.SearchResultGroup;

import com.seltavik.cc.cakesNConfectioneries.R;

public class TipsAdapter extends RecyclerView.Adapter {

    private final SearchResultGroup tips;

    public TipsAdapter(SearchResultGroup tips) {
        // A null group is replaced by a new empty group, so getItemCount and bindTip read that
        // group instead of dereferencing null.
        this.tips = tips != null ? tips : new SearchResultGroup();
    }

    public void bindTip(TipViewHolder holder, int position) {
        // Items are cast to String and passed through Html.fromHtml, so any markup in them is
        // rendered rather than shown as text.
        holder.description.setText(Html.fromHtml((String) tips.getItems().get(position)));
    }

    @Override
    public TipViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.one_item_tips, parent, false);
        return new TipViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        return tips.getItems().size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindTip((TipViewHolder) holder, position);
    }

    public class TipViewHolder extends RecyclerView.ViewHolder {

        private final TextView description;

        public TipViewHolder(View itemView) {
            super(itemView);
            description = (TextView) itemView.findViewById(R.id.text_description);
        }
    }

}
