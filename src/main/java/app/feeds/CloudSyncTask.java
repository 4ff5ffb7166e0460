/*
 * Hands the callback to ChannelFirestoreHelper.loadUserData and does nothing else; any result
 * reaches the caller only through that callback, since the pre and post hooks are empty.
 */
package app.feeds;

import cc.seltavik.com.chefchili.utils.ChannelFirestoreHelper;

import callbacks.IntCallback;

public class CloudSyncTask extends BackgroundTask {
    private final IntCallback callback;

    public CloudSyncTask(IntCallback cb) {
        this.callback = cb;
    }

    @Override
    protected void doInBackground() {
        ChannelFirestoreHelper.loadUserData(callback);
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
