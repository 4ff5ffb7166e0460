/*
 * Fetches key strings through ChannelFirestoreHelper.fetchApiKeys and stores the recognised ones
 * in shared preferences through the editor passed in, then reports success or failure to the
 * optional callback. doInBackground only starts the fetch, and saveApiKeys runs as the fetch's
 * result handler. The outcome therefore reaches the caller through the callback rather than
 * through onPostExecute, which is empty.
 */
package app.feeds;

import android.content.SharedPreferences;

import cc.seltavik.com.chefchili.utils.ChannelFirestoreHelper;

import callbacks.SuccessCallback;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class ApiKeySyncTask extends BackgroundTask {
    /**
     * May be null; both report paths check it before calling.
     */
    private final SuccessCallback callback;
    private final SharedPreferences.Editor editor;

    public ApiKeySyncTask(SharedPreferences.Editor prefsEditor, SuccessCallback cb) {
        this.editor = prefsEditor;
        this.callback = cb;
    }

    /**
     * Keys are matched ignoring case, so "youtubeapikey" is saved just like "YoutubeApiKey".
     * Unknown names and null values are not stored. A non-String key or value throws inside the
     * per-entry try, so later entries are still processed. A successful fetch with a null map
     * still reports true.
     */
    private void saveApiKeys(boolean success, HashMap map) {
        if (success) {
            if (map != null) {
                for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                    try {
                        String apiKey = (String) entry.getValue();
                        if (apiKey != null) {
                            if (((String) entry.getKey()).equalsIgnoreCase("CrossAppApiKey")) {
                                editor.putString("sp_cross_app_api_key", apiKey);
                            } else if (((String) entry.getKey()).equalsIgnoreCase("AppContributionApiKey")) {
                                editor.putString("sp_app_contribution_api_key", apiKey);
                            } else if (((String) entry.getKey()).equalsIgnoreCase("YoutubeApiKey")) {
                                editor.putString("sp_youtube_api_key", apiKey);
                            } else if (((String) entry.getKey()).equalsIgnoreCase("CloudMessagingKey")) {
                                editor.putString("sp_cloud_messaging_key", apiKey);
                            }
                            // Applying after each entry means keys already written stay saved if a
                            // later entry throws.
                            editor.apply();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            // Notify the caller once all keys are saved
            if (callback != null) callback.onResult(true);
        } else {
            System.out.println("Get from firebase API Key failed");
            if (callback != null) callback.onResult(false);
        }
    }

    @Override
    protected void doInBackground() {
        ChannelFirestoreHelper.fetchApiKeys((success, map) -> saveApiKeys(success, map));
    }

    @Override
    protected void onPreExecute() {
    }

    @Override
    protected void onPostExecute() {
    }
}
