package app.userchannel.adapter;

import android.view.MenuItem;

import cc.seltavik.com.chefchili.userChannel.dto.ChannelPostsDto;
import cc.seltavik.com.chefchili.utils.ChannelFirestoreHelper;

import com.seltavik.cc.cakesNConfectioneries.R;

import listener.BaseMenuListener;

/**
 * Handles the options popup for one bound position. The post item deletes for the post's owner and
 * reports for anyone else. For a comment row it sends the report choice to the comments adapter,
 * using the position captured when the menu was built; any other item returns false.
 */
class ReportMenuListener extends BaseMenuListener {
    final ChannelPostsAdapter adapter;
    final CommentsAdapter commentsAdapter;
    final int position;

    ReportMenuListener(ChannelPostsAdapter adapter, int position) {
        this.adapter = adapter;
        this.commentsAdapter = null;
        this.position = position;
    }

    ReportMenuListener(CommentsAdapter adapter, int position) {
        super();
        this.adapter = null;
        this.commentsAdapter = adapter;
        this.position = position;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (commentsAdapter != null) {
            if (item.getItemId() == R.id.option_report_item) {
                commentsAdapter.reportComment(position);
                return true;
            } else if (item.getItemId() == R.id.option_report_user) {
                commentsAdapter.reportUser(position);
                return true;
            }
            return false;
        }
        if (item.getItemId() == R.id.option_report_item) {
            // the owner of the post deletes it, anyone else reports it
            if (ChannelFirestoreHelper.getCurrentUserId().equalsIgnoreCase(((ChannelPostsDto) adapter.posts.get(this.position)).getUserId())) {
                adapter.confirmDeletePost(this.position);
            } else {
                adapter.reportPost(this.position);
            }
            return true;
        } else if (item.getItemId() != R.id.option_report_user) {
            return false;
        } else {
            adapter.reportUser(this.position);
            return true;
        }
    }
}
