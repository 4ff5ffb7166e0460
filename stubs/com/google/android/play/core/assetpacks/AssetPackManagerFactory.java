// Stand-in for Play Asset Delivery's AssetPackManagerFactory: one manager per process, serving packs from the app's own assets.
package com.google.android.play.core.assetpacks;

import android.content.Context;

public final class AssetPackManagerFactory {
    private static AssetPackManager instance;

    private AssetPackManagerFactory() {
    }

    public static synchronized AssetPackManager getInstance(Context context) {
        if (instance == null) {
            instance = new LocalAssetPackManager(context.getApplicationContext());
        }
        return instance;
    }
}
