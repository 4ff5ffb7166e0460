// Stand-in for Play Asset Delivery's AssetPackManager.
package com.google.android.play.core.assetpacks;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.IntentSenderRequest;

import com.google.android.gms.tasks.Task;

import java.util.List;

/**
 * Declares fewer methods than Play Asset Delivery's AssetPackManager, which also has
 * getAssetLocation.
 */
public interface AssetPackManager {
    Task<AssetPackStates> fetch(List<String> packNames);

    AssetPackStates cancel(List<String> packNames);

    void registerListener(AssetPackStateUpdateListener listener);

    void unregisterListener(AssetPackStateUpdateListener listener);

    Task<AssetPackStates> getPackStates(List<String> packNames);

    AssetPackLocation getPackLocation(String packName);

    boolean showConfirmationDialog(ActivityResultLauncher<IntentSenderRequest> launcher);

    Task<Void> removePack(String packName);
}
