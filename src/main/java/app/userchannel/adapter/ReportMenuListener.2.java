package app.userchannel.adapter;

import android.view.MenuItem;

import com.seltavik.cc.cakesNConfectioneries.R;

import listener.MenuItemClickListener;

/**
 * Sends a report menu choice to the adapter, using the position captured when the menu was built.
 * Any other item returns false.
 */
class ReportMenuListener extends MenuItemClickListener {
    final CommentsAdapter adapter;
    int position;

    ReportMenuListener(CommentsAdapter adapter, int position) {
        super();
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId() == R.id.option_report_item) {
            adapter.reportComment(position);
            return true;
        } else if (item.getItemId() == R.id.option_report_user) {
            adapter.reportUser(position);
            return true;
        }
        return false;
    }
}
