package cc.seltavik.com.chefchili.activity;

import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.seltavik.cc.cakesNConfectioneries.R;

import app.databinding.PlanListBinding;
import app.feeds.BackgroundTask;
import app.ui.adapters.MenuPlanAdapter;

import cc.seltavik.com.chefchili.application.GlobalApplication;

import java.util.ArrayList;

/**
 * The menu planner: the planned menus of the user database, each opening its recipes or deleted
 * from its row.
 */
public class MenuPlannerListActivity extends CentralizedActivity {

    private PlanListBinding binding;
    private final ArrayList plans = new ArrayList();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.menu_plan_list_layout);
        setupToolbarTitle(getString(R.string.nav_menu_planner_text));
        binding.noItemsTextView.setText(R.string.no_planned_menus);
        binding.planListView.setLayoutManager(new LinearLayoutManager(this));
        binding.planListView.setAdapter(new MenuPlanAdapter(this, plans));
        loadPlans(-1);
    }

    /**
     * Called by MenuPlanAdapter when a planned menu is deleted.
     */
    public void deletePlannedMenu(long id) {
        loadPlans((int) id);
    }

    /**
     * Deletes the plan with the given id (none for -1), then reads the plans again. The whole list
     * is rebound, since the adapter's rows keep the positions they were bound at.
     */
    private void loadPlans(int deleteId) {
        new BackgroundTask() {
            private ArrayList loaded;

            @Override
            protected void onPreExecute() {
            }

            @Override
            protected void doInBackground() {
                if (deleteId != -1) {
                    GlobalApplication.getDao().deleteMenuPlan(deleteId);
                }
                loaded = new ArrayList(GlobalApplication.getDao().getAllMenuPlans());
            }

            @Override
            protected void onPostExecute() {
                plans.clear();
                plans.addAll(loaded);
                binding.planListView.getAdapter().notifyDataSetChanged();
                binding.noItemsLayout.setVisibility(plans.isEmpty() ? View.VISIBLE : View.GONE);
            }
        }.execute();
    }
}
