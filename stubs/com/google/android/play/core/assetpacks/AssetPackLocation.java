// Stand-in for Play Asset Delivery's AssetPackLocation: the folder an installed pack's files lie in.
package com.google.android.play.core.assetpacks;

public class AssetPackLocation {
    private final String path;

    AssetPackLocation(String path) {
        this.path = path;
    }

    public String path() {
        return path;
    }
}
