/*
 * Lists planned menus in a RecyclerView and links each row to its recipes. Binding derives a meal
 * label from the entry's meal type. It turns the entry's pipe-separated recipe ids into a
 * comma-joined list of names from AppDatabase and formats the entry's date and time. The delete
 * button calls back into the hosting MenuPlannerListActivity with the entry id. Tapping the row
 * opens RecipeListActivity with the parsed recipe ids.
 */
package app.ui.adapters;

import database.AppDatabase;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cc.seltavik.com.chefchili.activity.MenuPlannerListActivity;
import cc.seltavik.com.chefchili.activity.RecipeListActivity;
import cc.seltavik.com.chefchili.dto.RecipeFrom;
import cc.seltavik.com.chefchili.utils.AppUtils;

import com.seltavik.cc.cakesNConfectioneries.R;

import model.MenuPlanEntry;

import java.util.ArrayList;
import java.util.List;

public class MenuPlanAdapter extends RecyclerView.Adapter {

    private Context context;
    private final List items;


    public MenuPlanAdapter(Context context, List items) {
        this.context = context;
        this.items = items;
    }

    /**
     * Casts the context, so with any other context type a delete throws a ClassCastException.
     */
    private void deletePlannedMenu(int position, View view) {

        ((MenuPlannerListActivity)context).deletePlannedMenu(((MenuPlanEntry)items.get(position)).getId());

    }

    private void openRecipesForMenu(int position, View view) {

        launchRecipeList(((MenuPlanEntry)items.get(position)).getRecipeIds());

    }

    /**
     * Splits on a literal pipe: "12|7" gives ids 12 and 7. Each piece must parse as an integer or
     * parseInt throws. A null string yields no ids, and then nothing is launched.
     */
    private void launchRecipeList(String eventAttachedRecipe) {

        ArrayList menuAlarmExtRecipeIds = new ArrayList();
        if (eventAttachedRecipe != null) {
            String[] idsAttachedWithEvent = eventAttachedRecipe.split("\\|");
            for (String id : idsAttachedWithEvent) {
                menuAlarmExtRecipeIds.add(Integer.parseInt(id));
            }
        }
        if (menuAlarmExtRecipeIds.size() > 0) {
            Intent intent = new Intent(context, RecipeListActivity.class);
            Bundle extras = new Bundle();
            // The ids go inside a parcelable RecipeFrom tagged fromMenuPlannerAlarm, stored under
            // the extra key recipe_from_parcelable, with a title string beside it.
            RecipeFrom rf = new RecipeFrom.RecipeFromBuilder("fromMenuPlannerAlarm")
                    .setRecipeIds(menuAlarmExtRecipeIds).build();
            extras.putParcelable("recipe_from_parcelable", rf);
            extras.putString("title", context.getString(R.string.sub_title_remove_planned_menu));
            intent.putExtras(extras);
            context.startActivity(intent);
        }

    }

    public void bindMenuPlan(MenuPlanViewHolder holder, int position) {

        int type = ((MenuPlanEntry) items.get(position)).getMealType();
        // Lunch is the default label. It is kept for type 0 titles that match no meal name and for
        // any type outside 0 to 3.
        String typeLabel = context.getString(R.string.lunch_planner_choice);
        switch (type) {
            // Type 0 has no fixed meal, so the title is searched for lunch, then breakfast, then
            // dinner. A title containing two meal names takes the first match in that order.
            case 0:

                String name = ((MenuPlanEntry) items.get(position)).getTitle();
                if (name != null) {
                    if (name.contains(context.getString(R.string.lunch_planner_choice))) {
                        typeLabel = context.getString(R.string.lunch_planner_choice);
                    } else if (name.contains(context.getString(R.string.breakfast_planner_choice))) {
                        typeLabel = context.getString(R.string.breakfast_planner_choice);
                    } else if (name.contains(context.getString(R.string.dinner_planner_choice))) {
                        typeLabel = context.getString(R.string.dinner_planner_choice);
                    }
                }
                break;
            case 1:
                typeLabel = context.getString(R.string.breakfast_planner_choice);
                break;
            case 2:
                typeLabel = context.getString(R.string.lunch_planner_choice);
                break;
            case 3:
                typeLabel = context.getString(R.string.dinner_planner_choice);
                break;
        }

        StringBuilder recipeNames = new StringBuilder("");
        if (((MenuPlanEntry) items.get(position)).getRecipeIds() != null) {
            String[] recipeIds = ((MenuPlanEntry) items.get(position)).getRecipeIds().split("\\|");
            for (int i = 0; i < recipeIds.length; i++) {
                if (i > 0) {
                    recipeNames.append(", ");
                }
                // Each id costs a database lookup during binding. Names are joined with ", ", so
                // ids "3|5" give "<name 3>, <name 5>".
                recipeNames.append(AppDatabase.getInstance(context).getRecipeName(Integer.parseInt(recipeIds[i])));
            }
        }

        // Produces "<meal>:- <prefix> <names>"; with no recipe ids the names part is empty.
        holder.description.setText(typeLabel + ":- " + context.getString(R.string.menu_alarm_prepare_prefix) + " " + recipeNames);

        String eventTime = AppUtils.formatTime(context, String.valueOf(((MenuPlanEntry) items.get(position)).getHour()), String.valueOf(((MenuPlanEntry) items.get(position)).getMinute()));
        // The month is passed with 1 added, so the stored value is treated as zero-based, with 0
        // for the first month.
        String eventDate = AppUtils.toIsoDate(context, ((MenuPlanEntry) items.get(position)).getDay(), ((MenuPlanEntry) items.get(position)).getMonth() + 1, ((MenuPlanEntry) items.get(position)).getYear());
        holder.datetime.setText(eventDate + " " + eventTime);
        // Both listeners capture the bind-time position and read items again when clicked.
        holder.deleteButton.setOnClickListener(view -> deletePlannedMenu(position, view));

        holder.itemView.setOnClickListener(view -> openRecipesForMenu(position, view));
    }

    @Override
    public MenuPlanViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.one_item_menu_plan_layout, parent, false);
        return new MenuPlanViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindMenuPlan((MenuPlanViewHolder) holder, position);
    }

    public class MenuPlanViewHolder extends RecyclerView.ViewHolder {

        private final TextView description;
        private final TextView datetime;
        private final LinearLayout deleteButton;

        public MenuPlanViewHolder(View itemView) {
            super(itemView);
            description = (TextView) itemView.findViewById(R.id.description);
            datetime = (TextView) itemView.findViewById(R.id.datetime);
            deleteButton = (LinearLayout) itemView.findViewById(R.id.delete_item);
        }
    }

}
