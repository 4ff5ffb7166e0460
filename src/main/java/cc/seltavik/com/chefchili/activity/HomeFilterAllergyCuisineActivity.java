/*
 * Lets the user pick allergies (food_type entries) and cuisines (ethnicity entries) in two tile
 * grids and saves them as the home filter. onCreate marks each tile whose id is in the saved
 * selection list, tile taps flip the CourseItem flags in place, and the footer's save turns the
 * flagged tiles back into FilterSelection lists. Saving writes the preferences and mirrors the
 * lists to Firestore for signed-in, non-anonymous users. It then applies the filter to the content
 * database in the background and sets HomeActivity's reload flag before finishing.
 */
package cc.seltavik.com.chefchili.activity;

import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.seltavik.cc.cakesNConfectioneries.R;

import app.databinding.ActivityHomeFilterAllergyCuisineBinding;
import app.feeds.BackgroundTask;
import app.ui.adapters.CuisineTileAdapter;

import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.dto.FilterSelection;
import cc.seltavik.com.chefchili.utils.AppUtils;
import cc.seltavik.com.chefchili.utils.ChannelFirestoreHelper;

import database.AppDatabase;

import model.CourseItem;

import java.util.ArrayList;

/**
 * The food preferences (allergies and cuisines) of the home screen. The tiles start from the saved
 * lists; saving stores them where the database setup restores them from and applies them to the
 * content database.
 */
public class HomeFilterAllergyCuisineActivity extends CentralizedActivity {

    /**
     * The tile items; their selected flags are the only record of the user's choices until save.
     */
    private ArrayList allergies;
    private ArrayList cuisines;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityHomeFilterAllergyCuisineBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_home_filter_allergy_cuisine);
        setupToolbar(getString(R.string.nav_change_food_preferences_text), true, null, binding.toolbar);
        // The toolbar's own title view shows the title; the action bar's would repeat it.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        SharedPreferences prefs = GlobalApplication.getPreferences(this);
        allergies = tiles("food_type", AppUtils.getSavedFilterSelections(prefs, "sp_home_filter_allergy_list", this, "food_type", false));
        cuisines = tiles("ethnicity", AppUtils.getSavedFilterSelections(prefs, "sp_home_filter_cuisine_list", this, "ethnicity", true));
        showTiles(binding.primaryList, allergies);
        showTiles(binding.secondaryList, cuisines);
        binding.footerLayout.setOnClickListener(view -> save(prefs));
    }

    /** The entries of one category type, those in the saved list selected. */
    private ArrayList tiles(String type, ArrayList saved) {
        // Every entry of the table is returned; saved selections only set the flags, matched by
        // id, so a saved id no longer in the table is dropped.
        ArrayList items = AppDatabase.getInstance(this).getCategoryItems(type);
        for (Object item : items) {
            for (Object selection : saved) {
                if (((FilterSelection) selection).getId() == ((CourseItem) item).getId()) {
                    ((CourseItem) item).setSelected(true);
                }
            }
        }
        return items;
    }

    private void showTiles(RecyclerView list, ArrayList items) {
        list.setLayoutManager(new GridLayoutManager(this, getResources().getInteger(R.integer.home_filter_min_count_for_cuisine)));
        // Sets the item's flag to the opposite of the reported state; this items list is the same
        // one save later reads.
        list.setAdapter(new CuisineTileAdapter(this, items, (view, position, selected) -> ((CourseItem) items.get(position)).setSelected(!selected)));
    }

    private static ArrayList selections(ArrayList items) {
        // Unselected tiles are skipped, so choosing none saves an empty list.
        ArrayList selections = new ArrayList();
        for (Object item : items) {
            if (((CourseItem) item).isSelected()) {
                FilterSelection selection = new FilterSelection();
                selection.setId(((CourseItem) item).getId());
                selection.setName(((CourseItem) item).getName());
                selection.setType(((CourseItem) item).getType());
                selections.add(selection);
            }
        }
        return selections;
    }

    /**
     * Saves the chosen allergies and cuisines with the course and diet lists as they are, then
     * applies all four to the content database and returns.
     */
    private void save(SharedPreferences prefs) {
        ArrayList allergyList = selections(allergies);
        ArrayList cuisineList = selections(cuisines);
        // The course and diet lists are not edited here; they are reread so that the database
        // update and Firestore get all four lists.
        ArrayList courseList = AppUtils.getSavedFilterSelections(prefs, "sp_home_filter_course_list", this, "course", false);
        ArrayList dietList = AppUtils.getSavedFilterSelections(prefs, "sp_home_filter_diet_list", this, "type_of_diet", false);
        prefs.edit().putBoolean("sp_home_filter_applied", true).apply();
        AppUtils.saveJsonList(prefs, "sp_home_filter_allergy_list", allergyList);
        AppUtils.saveJsonList(prefs, "sp_home_filter_cuisine_list", cuisineList);
        // Firestore is written only for a signed-in, non-anonymous user; the preference copy is
        // written for everyone.
        if (ChannelFirestoreHelper.getCurrentUserId() != null && !ChannelFirestoreHelper.isAnonymousUser()) {
            ChannelFirestoreHelper.saveFilterSelections(allergyList, cuisineList, courseList, dietList, null);
        }
        new BackgroundTask() {
            @Override
            protected void onPreExecute() {
            }

            @Override
            protected void doInBackground() {
                // updateHomeFilter takes the cuisines before the allergies, the reverse of the
                // order used above; refreshCategoryData runs after it, still in the background.
                AppDatabase.getInstance(HomeFilterAllergyCuisineActivity.this).updateHomeFilter(cuisineList, allergyList, dietList, courseList);
                GlobalApplication.refreshCategoryData();
            }

            @Override
            protected void onPostExecute() {
                // Set before finishing, so the home screen reloads its shelves on its next resume.
                HomeActivity.pendingFitnessRefresh = true;
                finish();
            }
        }.execute();
    }
}
