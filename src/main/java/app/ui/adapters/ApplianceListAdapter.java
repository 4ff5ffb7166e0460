package app.ui.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import database.AppDatabase;

import model.FilterItem;

import cc.seltavik.com.chefchili.utils.AppUtils;

import com.seltavik.cc.cakesNConfectioneries.R;

import listener.ItemClickListener;

import java.util.ArrayList;

/**
 * Grid of appliances. Each item shows an appliance icon and its name.
 * Tapping an item invokes the supplied {@link ItemClickListener} with the
 * item's icon view and the row's position.
 */
public class ApplianceListAdapter extends RecyclerView.Adapter {

	private final ArrayList<FilterItem> items;
	private final Context context;
	/**
	 * Every image name resolved in bindItem is appended here, and the list is passed to
	 * findImageName on later lookups. Binding the same row again appends its name again.
	 */
	private final ArrayList addedImageNames = new ArrayList();
	private final String packageName;
	private final ItemClickListener listener;

	private TableRow.LayoutParams itemLayoutParams;

	public ApplianceListAdapter(ArrayList<FilterItem> items, Context context, ItemClickListener itemClickListener) {
		this.items = items;
		this.context = context;
		this.listener = itemClickListener;
		this.packageName = context.getPackageName();
	}

	/** Returns the cached layout params so the grid items share a uniform height. */
	private TableRow.LayoutParams getItemLayoutParams() {
		if (this.itemLayoutParams == null) {
			// The width is MATCH_PARENT. The height is 1.1 times the width-ratio value, so a
			// ratio of 100 gives 110 px. The context must be an Activity, or this cast throws. The
			// result is computed once and shared by all rows.
			this.itemLayoutParams = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, (int) (AppUtils.getWidthRatio115((Activity) this.context, this.context.getResources().getInteger(R.integer.appliance_list_items)) * 1.1d));
		}
		return this.itemLayoutParams;
	}

	/**
	 * Click delegate for a row. Forwards the icon view and position to the
	 * {@link ItemClickListener}.
	 */
	private void onItemClicked(ApplianceViewHolder holder, int position, View view) {
		this.listener.onItemClick(holder.imageView, position);
	}

	/**
	 * Applies per-row data (appliance label, drawable icon, marquee animation)
	 * and wires the row's click listener to {@link #onItemClicked(ApplianceViewHolder, int, View)}.
	 */
	public void bindItem(final ApplianceViewHolder holder, final int position) {
		// The position is captured at bind time. A row that is not rebound after the list shifts
		// reports the old index.
		holder.itemView.setOnClickListener(view -> onItemClicked(holder, position, view));
		holder.nameView.setText(this.items.get(position).getName());
		holder.nameView.setMinLines(2);
		holder.nameView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
		holder.nameView.setSelected(true);
		String imagePath = this.items.get(position).getImage();
		// An item with no image gets a name looked up by its trimmed name.
		if (imagePath == null) {
			imagePath = AppDatabase.getInstance(this.context).findImageName(this.items.get(position).getName().trim(), this.addedImageNames, "appliance", this.items.size());
		}
		if (imagePath != null) {
			this.addedImageNames.add(imagePath);
			try {
				// replaceAll treats ".png" as a regex, so the dot matches any character.
				// "toaster.png" becomes "icn_toaster". Any exception here falls back to loading
				// the file from storage.
				holder.imageView.setImageDrawable(androidx.appcompat.content.res.AppCompatResources.getDrawable(this.context, this.context.getResources().getIdentifier("icn_" + imagePath.replaceAll(".png", ""), "drawable", this.packageName)));
			} catch (Exception e) {
				System.out.println("Missing filter appliance drawable image:" + imagePath);
				AppUtils.loadStorageImage(this.context, imagePath, holder.imageView, true);
			}
		}
		holder.itemView.setLayoutParams(getItemLayoutParams());
	}

	@Override
	public ApplianceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// With a null parent, the root layout params from the XML are dropped, so bindItem sets
		// them explicitly.
		return new ApplianceViewHolder(LayoutInflater.from(this.context).inflate(R.layout.one_item_appliance, null));
	}

	@Override
	public int getItemCount() {
		return this.items.size();
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		bindItem((ApplianceViewHolder) holder, position);
	}

	/**
	 * Per-row view holder for the appliance grid. Grabs the appliance icon
	 * image and the label text view.
	 */
	public class ApplianceViewHolder extends RecyclerView.ViewHolder {
		private final ImageView imageView;
		private final TextView nameView;

		/**
		 * Resolves the icon image view and label TextView for one grid cell.
		 *
		 * @param view inflated {@code R.layout.one_item_appliance} row
		 */
		public ApplianceViewHolder(View view) {
			super(view);
			this.imageView = (ImageView) view.findViewById(R.id.large_recipe_image);
			this.nameView = (TextView) view.findViewById(R.id.course_name);
		}
	}
}
