/*
 * Starts two independent helper loads: review history, which reports to the given callback, and
 * user channel status, which gets no callback. Each load sits in its own try block, so a failure
 * in the first does not prevent the second.
 */
package app.feeds;

import cc.seltavik.com.chefchili.utils.ChannelFirestoreHelper;

import callbacks.IntCallback;

public class CleanupTask extends BackgroundTask {
    private final IntCallback callback;

    public CleanupTask(IntCallback cb) {
        this.callback = cb;
    }

    @Override
    protected void doInBackground() {
        try {
            ChannelFirestoreHelper.loadReviewHistory(callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            ChannelFirestoreHelper.loadUserChannelStatus(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPreExecute() {
        // no-op
    }

    @Override
    protected void onPostExecute() {
        // no-op
    }
}
