/*
 * Lists the categories of the table named by the tableName extra in a grid and, unless tile taps
 * are turned off, opens the recipe list filtered to a tapped category. onCreate reads the extras
 * and starts a BackgroundTask that loads the categories from the content database. The adapter is
 * attached only after that task finishes, so taps always find the loaded list. openRecipeList
 * turns one category into a single-entry filter map for RecipeListActivity.
 */
package cc.seltavik.com.chefchili.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.feeds.BackgroundTask;
import app.ui.adapters.RecipeListAdapter;

import cc.seltavik.com.chefchili.dto.RecipeFrom;

import com.seltavik.cc.cakesNConfectioneries.R;

import database.AppDatabase;

import model.CourseItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

/**
 * The categories of one filter table (course, food_type, action or taste_bud, in the tableName
 * extra). A tile lists that category's recipes, unless the caller set
 * bundle_key_disable_recipe_list_callers (a recipe's tag info shows the categories alone).
 */
public class CourseListActivity extends CentralizedActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DataBindingUtil.setContentView(this, R.layout.courses_list_layout);
        String title = getIntent().getStringExtra("title");
        setupToolbarTitle(title != null ? title : getString(R.string.sub_title_courses_list));
        String tableName = getIntent().getStringExtra("tableName");
        // Read once here; when true, the tile callback still fires but does nothing, so the grid
        // only shows the categories.
        boolean listsDisabled = getIntent().getBooleanExtra("bundle_key_disable_recipe_list_callers", false);
        RecyclerView courseList = findViewById(R.id.course_list);
        courseList.setLayoutManager(new GridLayoutManager(this, getResources().getInteger(R.integer.recipe_list_grid_items_row)));
        new BackgroundTask() {
            private ArrayList courses;

            @Override
            protected void onPreExecute() {
            }

            @Override
            protected void doInBackground() {
                // Runs off the main thread; the field is read only in onPostExecute, after this
                // has filled it.
                courses = AppDatabase.getInstance(CourseListActivity.this).getCategoryItems(tableName);
            }

            @Override
            protected void onPostExecute() {
                courseList.setAdapter(new RecipeListAdapter(courses, tableName, (view, position) -> {
                    if (!listsDisabled) {
                        openRecipeList(tableName, (CourseItem) courses.get(position));
                    }
                }));
            }
        }.execute();
    }

    private void openRecipeList(String tableName, CourseItem course) {
        HashMap<String, ArrayList<String>> filter = new HashMap<>();
        // A one-key map from the table to a one-name list, e.g. {course: [the tile's name]}; a
        // mutable ArrayList wraps the singleton.
        filter.put(tableName, new ArrayList<>(Collections.singletonList(course.getName())));
        Intent intent = new Intent(this, RecipeListActivity.class);
        intent.putExtra("recipe_from_parcelable", new RecipeFrom.RecipeFromBuilder("bkFromCourseList").setFilterMap(filter).build());
        intent.putExtra("title", course.getName());
        startActivity(intent);
    }
}
