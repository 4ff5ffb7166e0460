/*
 * Builds the list on a BackgroundTask. For each shopping category from the DAO, it fetches that
 * category's records and turns each into a row of two strings. onPostExecute then binds the rows
 * to a SimpleAdapter using the platform's two-line item layout, with the item line on top and the
 * recipe line below. Categories keep the order the DAO returns, and items keep the order within
 * each category.
 */
package cc.seltavik.com.chefchili.activity;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import androidx.databinding.DataBindingUtil;

import com.seltavik.cc.cakesNConfectioneries.R;

import app.feeds.BackgroundTask;

import cc.seltavik.com.chefchili.application.GlobalApplication;

import model.CategoryRecord;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The shopping list: the ingredients added from recipes, category by category, each with its
 * quantity and its recipe.
 */
public class ShoppingListActivity extends CentralizedActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DataBindingUtil.setContentView(this, R.layout.activity_shopping);
        setupToolbarTitle(getString(R.string.nav_shopping_list_text));
        ListView listView = findViewById(R.id.shopping_list_view);
        // The empty view also shows while no adapter is set, that is, until loading finishes.
        listView.setEmptyView(findViewById(R.id.no_items_text_view));
        new BackgroundTask() {
            // Written only in doInBackground and read only in onPostExecute.
            private final ArrayList<HashMap<String, String>> rows = new ArrayList<>();

            @Override
            protected void onPreExecute() {
            }

            @Override
            protected void doInBackground() {
                for (Object category : GlobalApplication.getDao().getShoppingCategories()) {
                    for (Object record : GlobalApplication.getDao().getByCategory((String) category)) {
                        CategoryRecord item = (CategoryRecord) record;
                        HashMap<String, String> row = new HashMap<>();
                        // For example, title Flour, quantity text 2 and unit cups give "Flour  2
                        // cups"; a null unit adds nothing.
                        row.put("item", item.getTitle() + "  " + item.getQuantityText() + (item.getUnit() != null ? " " + item.getUnit() : ""));
                        // The format resource receives the recipe name and the category name.
                        row.put("recipe", getString(R.string.shopping_item_recipe, item.getRecipeName(), category));
                        rows.add(row);
                    }
                }
            }

            @Override
            protected void onPostExecute() {
                listView.setAdapter(new SimpleAdapter(ShoppingListActivity.this, rows, android.R.layout.simple_list_item_2,
                        new String[]{"item", "recipe"}, new int[]{android.R.id.text1, android.R.id.text2}));
            }
        }.execute();
    }
}
