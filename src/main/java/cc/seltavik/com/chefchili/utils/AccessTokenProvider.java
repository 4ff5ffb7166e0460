package cc.seltavik.com.chefchili.utils;

import cc.seltavik.com.chefchili.application.GlobalApplication;

/**
 * Gives the bearer token for topic messages: the cloud messaging key that ApiKeySyncTask keeps
 * under "sp_cloud_messaging_key". Null until that sync has run.
 */
public class AccessTokenProvider {

    public String getAccessToken() {
        return GlobalApplication.getPreferences(GlobalApplication.getInstance()).getString("sp_cloud_messaging_key", null);
    }
}
