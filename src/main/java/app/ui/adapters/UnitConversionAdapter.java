package app.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import model.NutrientDri;

import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.utils.AppUtils;
import cc.seltavik.com.chefchili.utils.UnitSystemData;

import com.seltavik.cc.cakesNConfectioneries.R;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Unit conversion rows: each unit of the chosen system (name translated when the row has a
 * translation) with what one of it makes in the other system, e.g. "cup" and "= 236.6 ml".
 * translations may be null, and then unit names are shown in English.
 */
public class UnitConversionAdapter extends RecyclerView.Adapter {
    private final ArrayList units;
    private final ArrayList translations;
    private final UnitSystemData unitSystemData = new UnitSystemData();
    private final Locale locale;

    public UnitConversionAdapter(ArrayList units, Context context, ArrayList translations, boolean mks) {
        // mks only chose which system's units the caller listed; each row converts to the other.
        this.units = units;
        this.translations = translations;
        this.locale = AppUtils.getContentLocale(GlobalApplication.getPreferences(context), true);
    }

    @Override
    public UnitViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new UnitViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.one_item_unit_conversion, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        NutrientDri unit = (NutrientDri) units.get(position);
        UnitViewHolder unitHolder = (UnitViewHolder) holder;
        unitHolder.name.setText("1 " + (unit.getTranslatedName() != null ? unit.getTranslatedName() : unit.getName()));
        unitHolder.value.setText("= " + unitSystemData.convertOne(unit.getName(), translations, locale));
    }

    @Override
    public int getItemCount() {
        return units == null ? 0 : units.size();
    }

    static class UnitViewHolder extends RecyclerView.ViewHolder {
        private final TextView name;
        private final TextView value;

        UnitViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.unit_name);
            value = itemView.findViewById(R.id.unit_value);
        }
    }
}
