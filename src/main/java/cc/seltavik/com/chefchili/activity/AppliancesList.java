/*
 * Shows the content's appliances as a grid and, on a tap, opens RecipeListActivity filtered to
 * that one appliance. onCreate loads the appliances list before building the adapter, and
 * openAppliance reads the same list by the tapped position, so the adapter's positions must follow
 * its order.
 */
package cc.seltavik.com.chefchili.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.seltavik.cc.cakesNConfectioneries.R;

import app.ui.adapters.ApplianceListAdapter;

import cc.seltavik.com.chefchili.dto.RecipeFrom;

import database.AppDatabase;

import model.FilterItem;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The appliances list: a grid of the content's appliances, each opening the recipes made with it.
 */
public class AppliancesList extends CentralizedActivity {

    /**
     * Kept after onCreate because openAppliance looks up the tapped position in it; the adapter is
     * handed this same list.
     */
    private ArrayList<FilterItem> appliances;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DataBindingUtil.setContentView(this, R.layout.activity_applances_list);
        String title = getIntent().getStringExtra("title");
        setupToolbarTitle(title != null ? title : getString(R.string.appliances_recipe_list_subtitle));
        // Read before the adapter is built, since the click lambda indexes into this field.
        appliances = AppDatabase.getInstance(this).getFilterItems("appliance");
        RecyclerView grid = findViewById(R.id.appliance_list_view);
        // The column count comes from an integer resource, so it can differ by screen
        // configuration.
        grid.setLayoutManager(new GridLayoutManager(this, getResources().getInteger(R.integer.appliance_list_items)));
        grid.setAdapter(new ApplianceListAdapter(appliances, this, (view, position) -> openAppliance(position)));
    }

    /** Opens the recipes made with the appliance, as a recipe tag does. */
    private void openAppliance(int position) {
        // The filter map holds one key, "appliance", with a one-element list; e.g. tapping Oven
        // gives {appliance=[Oven]}.
        HashMap filters = new HashMap<>();
        ArrayList<String> names = new ArrayList<>();
        names.add(appliances.get(position).getName());
        filters.put("appliance", names);
        Intent intent = new Intent(this, RecipeListActivity.class);
        intent.putExtra("recipe_from_parcelable", new RecipeFrom.RecipeFromBuilder("bkFromCourseList").setFilterMap(filters).build());
        // The appliance name also becomes the title of the recipe list screen.
        intent.putExtra("title", appliances.get(position).getName());
        startActivity(intent);
    }
}
