/*
 * Logs a start line when built and passes the callback to ChannelFirestoreHelper.loadUserSettings.
 * The result reaches the caller only through that callback, as the pre and post hooks are empty.
 */
package app.feeds;

import cc.seltavik.com.chefchili.utils.ChannelFirestoreHelper;

import callbacks.IntCallback;

public class ReviewSyncTask extends BackgroundTask {
    private final IntCallback callback;

    public ReviewSyncTask(IntCallback cb) {
        this.callback = cb;
        System.out.println("Review sync started");
    }

    @Override
    protected void doInBackground() {
        ChannelFirestoreHelper.loadUserSettings(callback);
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
