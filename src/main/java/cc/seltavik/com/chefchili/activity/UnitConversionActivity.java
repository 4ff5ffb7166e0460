/*
 * Lists cooking units for the chosen measurement system in a recycler shown in a window with no
 * title bar. When the language setting is not English, it loads NutrientDri records from the
 * database and keeps, for each unit name, the first record whose name matches ignoring case,
 * leaving out names with no record. When it is English, units stays null and each name becomes a
 * NutrientDri holding only the name. The adapter gets this list, the loaded records and the metric
 * flag; the close button finishes the activity.
 */
package cc.seltavik.com.chefchili.activity;

import database.AppDatabase;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.databinding.UnitConversionLayoutBinding;

import model.NutrientDri;

import cc.seltavik.com.chefchili.utils.AppUtils;
import cc.seltavik.com.chefchili.utils.SessionGuard;
import cc.seltavik.com.chefchili.utils.AnalyticsTracker;
import cc.seltavik.com.chefchili.utils.UnitSystemData;

import com.seltavik.cc.cakesNConfectioneries.R;

import java.util.ArrayList;

import app.ui.adapters.UnitConversionAdapter;

public class UnitConversionActivity extends CentralizedActivity {

    private SharedPreferences prefs;
    private UnitConversionLayoutBinding binding;
    private ArrayList units;

    private void bindLayout() {
        binding = DataBindingUtil.setContentView(this, R.layout.dialog_unit_conversion);
    }

    private void setupListeners() {
        binding.closeButton.setOnClickListener(v -> onCloseClicked(v));
    }

    private void onCloseClicked(View view) {
        finish();
    }

    private void setupUnitList() {
        prefs = getPrefs(this);
        if (!AppUtils.isEnglishLanguage(prefs)) {
            units = AppDatabase.getInstance(this).getNutrientDris();
        }
        // The flag defaults to false, which selects the imperial list.
        boolean mks = prefs.getBoolean("mks_system_enabled", false);
        UnitSystemData unitSystemData = new UnitSystemData();
        ArrayList<String> listToBeDisplayed = (mks) ? unitSystemData.getMetricUnits() : unitSystemData.getImperialUnits();
        ArrayList<NutrientDri> dataSource = new ArrayList<>();
        for (String name : listToBeDisplayed) {
            if (units != null) {
                // Only the first matching entry is used for each unit
                for (NutrientDri dri : (ArrayList<NutrientDri>) units) {
                    if (name.equalsIgnoreCase(dri.getName())) {
                        dataSource.add(dri);
                        break;
                    }
                }
            }
            else{
                NutrientDri placeholder = new NutrientDri();
                placeholder.setName(name);
                dataSource.add(placeholder);
            }
        }
        binding.unitList.setLayoutManager(new LinearLayoutManager(this));
        binding.unitList.setAdapter(new UnitConversionAdapter(dataSource, this, units, mks));
    }

    protected void onCreate(Bundle savedInstanceState) {

        // Window features must be requested before content is set, so this runs before
        // super.onCreate and the layout binding.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(null);
        super.onCreate(savedInstanceState);
        if (handleStartupRedirect()) {
            return;
        }
        bindLayout();
        setupUnitList();
        setupListeners();
    }
    /**
     * Returns true after redirecting to startup and finishing when SessionGuard.state is 0, so
     * onCreate stops; otherwise it logs the screen view.
     */
    private boolean handleStartupRedirect() {
        SessionGuard.refresh();
        if (SessionGuard.state == 0) {
            SessionGuard.redirectToStartup(this);
            finish();
            return true;
        }
        AnalyticsTracker.getInstance(this).logScreenView("Unit conversion page");
        return false;
    }
}
