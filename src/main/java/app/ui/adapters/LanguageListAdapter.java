/*
 * Backs a list widget of languages and recycles row views through convertView. A row is
 * highlighted in bold white on the selected color when its code matches the app locale. It is
 * labelled either as the device's preferred language or as code and name. Both locale strings are
 * final fields set at construction, so showing a different selection takes a new adapter.
 */
package app.ui.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import model.LanguageItem;

import com.seltavik.cc.cakesNConfectioneries.R;

import java.util.ArrayList;

public class LanguageListAdapter extends BaseAdapter {
    private final Context context;
    private final ArrayList languages;
    private final String appLocale;
    private final String deviceLocale;

    public LanguageListAdapter(Context ctx, ArrayList list, String appLocale, String deviceLocale) {
        this.context = ctx;
        this.languages = list;
        this.appLocale = appLocale;
        this.deviceLocale = deviceLocale;
        System.out.println("Current deviceCurrentLocale:" + deviceLocale + ":appCurrentLocale:" + appLocale);
    }

    @Override
    public int getCount() {
        return this.languages.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The row id is simply its position.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row;
        // A null convertView means there is no row to recycle, so a new one is inflated without
        // attaching it to the parent.
        if (convertView == null) {
            row = LayoutInflater.from(this.context).inflate(R.layout.one_item_select_language, parent, false);
        } else {
            row = convertView;
        }
        TextView text = row.findViewById(R.id.text);
        View bg = row.findViewById(R.id.main_layout);
        // The comparison ignores case, so "EN" matches "en". Both branches set background,
        // typeface and color, which a recycled row needs in order to drop its earlier styling.
        if (((LanguageItem) this.languages.get(position)).getCode().equalsIgnoreCase(this.appLocale)) {
            bg.setBackgroundColor(ContextCompat.getColor(this.context, R.color.language_selected));
            text.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            text.setTextColor(ContextCompat.getColor(this.context, R.color.white));
        } else {
            bg.setBackgroundColor(ContextCompat.getColor(this.context, R.color.language_unselected));
            text.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            text.setTextColor(ContextCompat.getColor(this.context, R.color.text_color_black_white));
        }
        // A row matching the device locale reads as the device-preference text plus the name in
        // brackets. Any other row reads as the upper-case code, a dash and the name, so "fr" and
        // "Français" give "FR - Français". One row can be both highlighted and labelled as the
        // device language.
        text.setText(((LanguageItem) this.languages.get(position)).getCode().equalsIgnoreCase(this.deviceLocale) ? this.context.getString(R.string.device_pref_language_text) + " (" + ((LanguageItem) this.languages.get(position)).getName() + ")" : ((LanguageItem) this.languages.get(position)).getCode().toUpperCase() + " - " + ((LanguageItem) this.languages.get(position)).getName());
        return row;
    }
}
