/*
 * Shows search results in a list, each row with a result's title and, when there is any, its help
 * text. getView inflates a row once and stores a holder in the view's tag, so reused rows skip the
 * view lookups. Elements of the raw-typed list are cast to SearchResult on every access. getItem
 * hands back the title string, not the result object.
 */
package app.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import model.SearchResult;

import com.seltavik.cc.cakesNConfectioneries.R;

import java.util.List;

public class SimpleSearchAdapter extends BaseAdapter {

	private final Context context;
	private final List results;

	public SimpleSearchAdapter(Context context, List list) {
		this.results = list;
		this.context = context;
	}

	@Override
	public int getCount() {
		return this.results.size();
	}

	@Override
	public String getItem(int position) {
		// A list element that is not a SearchResult throws here; this path has no catch.
		return ((SearchResult) results.get(position)).getTitle();
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressWarnings("unchecked")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View listItemView;
		SimpleSearchViewHolder simpleSearchViewHolder;
		if (convertView == null) {
			simpleSearchViewHolder = new SimpleSearchViewHolder();
			// Passing the parent with false gives the row the parent's layout params without
			// attaching it.
			listItemView = LayoutInflater.from(context).inflate(R.layout.one_item_simple_search, parent, false);
			simpleSearchViewHolder.titleView = (TextView) listItemView.findViewById(R.id.textview);
			simpleSearchViewHolder.helpView = (TextView) listItemView.findViewById(R.id.textview_help);
			simpleSearchViewHolder.icon = (ImageView) listItemView.findViewById(R.id.imageview);
			simpleSearchViewHolder.container = (RelativeLayout) listItemView.findViewById(R.id.main_layout);
			listItemView.setTag(simpleSearchViewHolder);
		} else {
			listItemView = convertView;
			simpleSearchViewHolder = (SimpleSearchViewHolder) listItemView.getTag();
		}

		simpleSearchViewHolder.icon.setVisibility(View.VISIBLE);

		try {
			String title = ((SearchResult) results.get(position)).getTitle();
			String help = ((SearchResult) results.get(position)).getHelpText();
			// A null or empty help text hides the help line, so the title stands alone.
			if (null != help && !help.equalsIgnoreCase("")) {
				simpleSearchViewHolder.helpView.setText(help);
				simpleSearchViewHolder.helpView.setVisibility(View.VISIBLE);
			} else {
				simpleSearchViewHolder.helpView.setText("");
				simpleSearchViewHolder.helpView.setVisibility(View.GONE);

			}
			simpleSearchViewHolder.titleView.setText(title);
		} catch (Exception e) {
			// Any failure, such as a bad cast, blanks the row so a reused view never keeps the
			// previous result's text.
			e.printStackTrace();
			simpleSearchViewHolder.titleView.setText("");
			simpleSearchViewHolder.helpView.setText("");
			simpleSearchViewHolder.helpView.setVisibility(View.GONE);
		}
		return listItemView;
	}

	public class SimpleSearchViewHolder {
		private ImageView icon;
		private TextView titleView, helpView;
		private RelativeLayout container;
	}

}
