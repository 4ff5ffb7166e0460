/*
 * Lists frequent daily activities as icon-and-title rows and forwards each tap to an
 * ItemClickListener. onCreateViewHolder inflates one row layout, and ActivityHolder looks up its
 * two views once. bindActivity then fills the title and icon from the ActivityEntry at that
 * position and sets the click handler. onBindViewHolder only casts the holder and delegates.
 */
package app.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import model.ActivityEntry;

import cc.seltavik.com.chefchili.utils.AppUtils;

import com.seltavik.cc.cakesNConfectioneries.R;

import listener.ItemClickListener;

import androidx.appcompat.content.res.AppCompatResources;

import java.util.ArrayList;

public class DailyActivityAdapter extends RecyclerView.Adapter {
    private final ArrayList items;
    private final Context context;
    private final ItemClickListener listener;
    private final LayoutInflater inflater;

    public class ActivityHolder extends RecyclerView.ViewHolder {
        private final ImageView icon;
        private final TextView title;

        public ActivityHolder(View view) {
            super(view);
            this.icon = view.findViewById(R.id.icon);
            this.title = view.findViewById(R.id.tv_frequent_exercise_1);
        }
    }

    public DailyActivityAdapter(Context context, ArrayList list, ItemClickListener listener) {
        this.items = list;
        this.context = context;
        this.listener = listener;
        this.inflater = LayoutInflater.from(context);
    }

    private void notifyItemClicked(int clickedPos, View view) {
        // Passes the tapped view and position straight through; the adapter keeps no selection
        // state of its own.
        this.listener.onItemClick(view, clickedPos);
    }

    private void loadIcon(ImageView target, int resourceId) {
        target.setImageDrawable(AppCompatResources.getDrawable(this.context, resourceId));
    }

    public void bindActivity(ActivityHolder holder, int position) {
        // Set on every bind, so a recycled row reports the position it now shows rather than the
        // one it showed before.
        holder.itemView.setOnClickListener(view -> { notifyItemClicked(position, view); });
        holder.title.setText(((ActivityEntry) this.items.get(position)).getName());
        // The icon key is mapped to a drawable id and resolved through AppCompatResources, which
        // also inflates vector drawables.
        loadIcon(holder.icon, AppUtils.getActivityIcon(((ActivityEntry) this.items.get(position)).getIconKey()));
    }

    @Override
    public ActivityHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = this.inflater.inflate(R.layout.one_item_daily_activity_frequent, parent, false);
        return new ActivityHolder(view);
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindActivity((ActivityHolder) holder, position);
    }
}
