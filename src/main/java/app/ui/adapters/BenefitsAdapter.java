/*
 * Shows a numbered list of benefit descriptions in a RecyclerView, one row per element of the list
 * passed in. The constructor builds a parallel list of one-based row numbers. onCreateViewHolder
 * inflates a row binding, and bindBenefit writes the number and the description into it and hides
 * the divider for each position.
 */
package app.ui.adapters;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import databinding.BenefitItemBinding;

import cc.seltavik.com.chefchili.dto.Benefits;

import java.util.ArrayList;

public class BenefitsAdapter extends RecyclerView.Adapter {

    /**
     * Kept by reference as passed in; elements are cast to Benefits only when a row is bound, so
     * an element of any other type fails at bind time rather than at construction.
     */
    private final ArrayList benefits;
    private final ArrayList positions;
    private final Context context;
    private final BitmapFactory.Options options;

    public BenefitsAdapter(Context context, ArrayList benefits) {
        this.benefits = benefits;
        positions = new ArrayList();
        this.context = context;

        options = new BitmapFactory.Options();
        options.inDensity = DisplayMetrics.DENSITY_HIGH;

        // positions is sized from benefits once, here, and bindBenefit relies on both lists having
        // the same length; for three benefits it holds 1, 2, 3.
        for (int i = 0; i < benefits.size(); i++) {
            positions.add(i + 1);
        }
    }

    public class BenefitViewHolder extends RecyclerView.ViewHolder {

        private final BenefitItemBinding binding;

        public BenefitViewHolder(BenefitItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    @Override
    public BenefitViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        BenefitItemBinding binding = BenefitItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new BenefitViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        bindBenefit((BenefitViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return benefits.size();
    }

    public void bindBenefit(BenefitViewHolder holder, int position) {

        // Row 0 shows "1." and row 2 shows "3.", taken from the precomputed positions list.
        holder.binding.tvNumber.setText(positions.get(position) + ".");
        holder.binding.tvBenefit.setText(((Benefits) benefits.get(position)).getDescription());
        holder.binding.divider.setVisibility(View.GONE);
    }
}
