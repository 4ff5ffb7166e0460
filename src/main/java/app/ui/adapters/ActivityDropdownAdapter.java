package app.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.TextView;

import model.ActivityEntry;

import cc.seltavik.com.chefchili.utils.AppUtils;

import com.seltavik.cc.cakesNConfectioneries.R;

import androidx.appcompat.content.res.AppCompatResources;

import java.util.ArrayList;

/**
 * Adapter that renders an icon + label row inside the activity-dropdown's
 * {@link android.widget.ArrayAdapter}-backed dropdown menu.
 *
 * Bound to a list of {@link ActivityEntry} items (each with a name and an
 * icon); the matching icon drawable is loaded by its resource id.
 */
public class ActivityDropdownAdapter extends ArrayAdapter<ActivityEntry> {
	/**
	 * The list that was passed to the parent adapter. getCount, getItem and getView read the
	 * parent's list, which its filter narrows.
	 */
	private final ArrayList<ActivityEntry> items;
	private final Context context;

	/**
	 * Wires the adapter to its source list and host context.
	 *
	 * @param context  app context used to inflate the row layout
	 * @param textResId resource id passed on to the parent ArrayAdapter
	 * @param items    list of {@link ActivityEntry} entries to render
	 */
	public ActivityDropdownAdapter(Context context, int textResId,
			ArrayList<ActivityEntry> items) {
		// getDropDownView is not overridden, so the parent builds dropdown rows from textResId,
		// while getView builds rows from its own layout.
		super(context, textResId, items);
		this.context = context;
		this.items = items;
	}

	/**
	 * Inflates the activity-row layout for the given position, sets the
	 * label to the entry's name, and loads the corresponding icon.
	 *
	 * @param position        index into {@link #items}
	 * @param convertView     reused row view, or {@code null} for a fresh inflate
	 * @param parent          dropdown's parent {@link ViewGroup}
	 * @return the populated row view
	 */
	@SuppressWarnings("unchecked")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View row = convertView;

		if (row == null) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// With a null parent, the root layout params from the XML are not applied to the row.
			row = inflater.inflate(R.layout.one_item_activities_dropdown, null);
		}

		// Views are looked up on every call, because no holder is cached on the row.
		TextView activityTextView = row.findViewById(R.id.tv_dropdown_item);
		activityTextView.setText(getItem(position).getName());
		ImageView imageViewActivityIcon = row.findViewById(R.id.iv_activity_icon_drop_down_item);
		// The entry's icon value is mapped to a drawable resource id by AppUtils before loading.
		loadIcon(imageViewActivityIcon, AppUtils.getActivityIcon(getItem(position).getIcon()));
		return row;
	}

	/**
	 * Resolves the {@link ActivityEntry} backing the given dropdown position.
	 *
	 * @param position dropdown row index
	 * @return the entry to render at that row
	 */
	@Override
	public ActivityEntry getItem(int position) {
		return super.getItem(position);
	}

	/**
	 * @return number of items in the dropdown source list
	 */
	@Override
	public int getCount() {
		return super.getCount();
	}

	/**
	 * @return the parent ArrayAdapter's filter
	 */
	@Override
	public Filter getFilter() {
		return super.getFilter();
	}

	/**
	 * @param position row index
	 * @return the position itself, used as the item id
	 */
	@Override
	public long getItemId(int position) {
		// The id is the position, so ids do not stay with an entry if the list changes.
		return position;
	}

	/**
	 * Loads the Drawable for the given resource id and binds it to the icon view.
	 *
	 * @param view          the dropdown row's icon {@link ImageView}
	 * @param iconResId     drawable resource id
	 */
	private void loadIcon(ImageView view, int iconResId) {
		view.setImageDrawable(AppCompatResources.getDrawable(context, iconResId));
	}
}
