/*
 * Shows nutrient rows, each with a name, a value with its unit, and a daily reference text. For
 * non-English content the constructor loads a table of unit names and their translations once.
 * Each bind then swaps a unit for its translation when a case-insensitive match exists. Values are
 * formatted to two decimals in the content locale.
 */
package app.ui.adapters;

import database.AppDatabase;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import model.NutrientDri;
import model.NutrientEntry;

import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.utils.AppUtils;

import com.seltavik.cc.cakesNConfectioneries.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class NutrientAdapter extends RecyclerView.Adapter {

    private final List nutrients;
    private final Locale locale;
    /**
     * Stays null for English, which makes resolveDriName return units unchanged.
     */
    private ArrayList driNames;

    public NutrientAdapter(Context context, List nutrients) {
        this.nutrients = nutrients;
        if (!AppUtils.isEnglishLanguage(GlobalApplication.getPreferences(context))) {
            driNames = AppDatabase.getInstance(context).getNutrientDris();
        }
        locale = AppUtils.getContentLocale(GlobalApplication.getPreferences(context), true);
    }

    /**
     * Scans the list and returns the translation of the first case-insensitive match. With no list
     * or no match the input comes back unchanged, so "mg" stays "mg". originalValue must not be
     * null, because equalsIgnoreCase is called on it.
     */
    private String resolveDriName(ArrayList driNames, String originalValue) {
        if (driNames != null) {
            for (NutrientDri driName : (ArrayList<NutrientDri>) driNames) {
                if (originalValue.equalsIgnoreCase(driName.getName())) {
                    return driName.getTranslatedName();
                }
            }
        }
        return originalValue;
    }

    public void bindNutrient(NutrientViewHolder holder, int position) {
        if (nutrients != null) {

            NutrientEntry entry = ((NutrientEntry) nutrients.get(position));
            holder.nameView.setText(entry.getName());

            String valueText = AppUtils.formatTwoDecimals(entry.getValue(), locale) + " " + resolveDriName(driNames, entry.getUnit());
            holder.valueView.setText(valueText);

            String driText;
            // A null or "-" reference is shown as it is, without a unit. Any other value gets the
            // translated unit appended, so "90" becomes "90 mg".
            if (entry.getDri() != null && !entry.getDri().equalsIgnoreCase("-"))
                driText = entry.getDri() + " " + resolveDriName(driNames, entry.getUnit());
            else driText = entry.getDri();

            holder.driView.setText(driText);
        }
    }

    @Override
    public NutrientViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflated from the parent's context, because this adapter keeps no context of its own.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.one_item_nutrient_layout, parent, false);
        return new NutrientViewHolder(itemView);

    }

    @Override
    public int getItemCount() {
        return nutrients.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindNutrient((NutrientViewHolder) holder, position);
    }

    public class NutrientViewHolder extends RecyclerView.ViewHolder {

        private final TextView nameView;
        private final TextView valueView;
        private final TextView driView;

        public NutrientViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.nutrition_name);
            valueView = (TextView) itemView.findViewById(R.id.nutrition_value);
            driView = (TextView) itemView.findViewById(R.id.nutrition_dri);
        }
    }

}
