/*
 * Fetches one Play asset pack through AssetPackManager and hands its folder path to an
 * AssetDownloadCallback. The constructor runs initPack, which checks the network, obtains the
 * manager and calls startPackDownload. If the manager already knows where the pack is,
 * initOnDemand reports the path at once. Otherwise a state listener is registered and fetch is
 * called. Updates then flow through packStateListener into onPackStateUpdate, which forwards
 * progress, asks about Wi-Fi at most once, and on the first COMPLETED for this pack calls
 * initOnDemand to report the path. The listener is removed only by unregisterListener.
 */
package cc.seltavik.com.chefchili.utils;

import android.app.Activity;
import android.content.Context;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;

import com.google.android.gms.tasks.Task;
import com.google.android.play.core.assetpacks.AssetPackState;
import com.google.android.play.core.assetpacks.model.AssetPackStatus;

import com.google.android.play.core.assetpacks.AssetPackManager;
import com.google.android.play.core.assetpacks.AssetPackStateUpdateListener;
import callbacks.AssetDownloadCallback;
import androidx.activity.result.contract.ActivityResultContracts;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Fetches one on-demand asset pack by name and reports progress and outcome through the callback
 * given at construction. Nothing is fetched unless AppUtils.isNetworkConnected passes in initPack.
 */
public class AssetPackDownloader {
    private String packName;
    private final Context context;
    private AssetPackManager assetPackManager;
    private AssetPackState packState;
    private long packSize;
    private boolean wifiDialogShown;
    private boolean initCalled;
    private AssetDownloadCallback callback;

    /**
     * Registered in startPackDownload before fetch. It captures this downloader, so every update
     * from the manager reaches onPackStateUpdate.
     */
    AssetPackStateUpdateListener packStateListener = state -> forwardPackState(this, state);

    ActivityResultLauncher wifiLauncher =
            registerWifiLauncher(
                    new ActivityResultContracts.StartIntentSenderForResult(), AssetPackDownloader::forwardWifiResult);

    private static void forwardPackState(
            AssetPackDownloader downloader,
            AssetPackState state
    ) {
        downloader.onPackStateUpdate(state);
    }

    private static void forwardWifiResult(
            androidx.activity.result.ActivityResult result
    ) {
        onWifiConfirmationResult(result);
    }

    /**
     * Appends subPath only when it has non-blank text, so null, "" or "  " all give basePath
     * itself. For example ("/data/pack", "") gives "/data/pack", and ("/data/pack", "img") gives
     * "/data/pack/img".
     */
    public static String joinPath(String basePath, String subPath) {
        File combined = new File(basePath);
        if (subPath != null && !subPath.trim().isEmpty()) {
            combined = new File(combined,subPath);
        }
        return combined.getPath();

    }

    /**
     * Returns null while the manager has no location for the pack, which callers treat as not yet
     * on the device. With relPath "" the result is the pack's root folder. It needs
     * assetPackManager, which is set in initPack.
     */
    private String getPackPath(String packName, String relPath) {
        com.google.android.play.core.assetpacks.AssetPackLocation loc =
                assetPackManager.getPackLocation(packName);
        if (loc == null) return null;

        return joinPath(
                loc.path(), relPath
        );
    }

    private void requestPackStates(String packName) {
        System.out.println("assetsPack getPackStates");

        // Queries a single pack. The result is handled later in onPackStatesResult, after this
        // method has returned.
        assetPackManager.getPackStates(Collections.singletonList(packName))
                .addOnCompleteListener(task -> onPackStatesResult(packName, task));
    }

    /**
     * Work starts here; there is no separate start call. If the network check fails, no manager is
     * created, and cancelPackDownload, removePack and unregisterListener then do nothing.
     */
    public AssetPackDownloader(Context context, String defaultPackName, AssetDownloadCallback callback) {
        this.context = context;
        this.packName = defaultPackName;
        this.callback = callback;
        //-------Download Asset Pack------

        initPack();
    }

    private void initPack() {
        // With no connection, initPack makes no callback call at all, and the downloader stays
        // inactive.
        if (AppUtils.isNetworkConnected(context, true)) {

            // Obtained once from the application context and reused. getPackPath and every later
            // manager call depend on it being set here.
            if (assetPackManager == null) {
                assetPackManager = com.google.android.play.core.assetpacks.AssetPackManagerFactory.getInstance(context.getApplicationContext());
            }
            startPackDownload();
        }
    }

    /**
     * Reached when the pack is already present (from startPackDownload) or on the first COMPLETED
     * update. A non-null path goes to onPackReady. A null path starts a states query and reports
     * onDownloadEnded(false) in the same call.
     */
    private void initOnDemand() {
        System.out.println("initOnDemand called");

        String path = getPackPath(
                packName,
                ""
        );

        if( path == null ) {
            requestPackStates(
                    packName
            );
        }
        if (path != null) {
            callback.onPackReady(path);
        } else {
            callback.onDownloadEnded(false);
        }
    }

    private void onPackStatesResult(
            String packName,
            Task<com.google.android.play.core.assetpacks.AssetPackStates> task
    ) {
        try {
            com.google.android.play.core.assetpacks.AssetPackStates states =
                    task.getResult();
            AssetPackState state =
                    states.packStates()
                            .get(packName);

            this.packState = state;

            // Only a pack waiting for Wi-Fi is acted on. Any other status, or no entry for this
            // name, only stores the state in packState.
            if (packState == null || packState.status() != AssetPackStatus.WAITING_FOR_WIFI) {
                return;
            }

            long size = packState.totalBytesToDownload();
            this.packSize = size;

            // With a non-positive size there is nothing to decide, so neither the dialog nor a new
            // fetch is started.
            if (size <= 0) return;

            // Integer division gives whole mebibytes. 157,286,400 bytes is 150 and asks the user;
            // 157,286,399 bytes is 149 and fetches again without asking.
            if (size / (1024 * 1024) >= 150) {
                showWifiConfirmationDialog();
            } else {
                startPackDownload();
            }

        } catch (Exception e) {
            // task.getResult throws when the query failed. The error is only logged, and the
            // callback gets no call.
            System.out.println("assetsPack " + e.getMessage());
        }
    }

    private void onPackStateUpdate(
            AssetPackState state) {

        // Every case logs. Only WAITING_FOR_WIFI, DOWNLOADING, COMPLETED and FAILED go on to open
        // the dialog, call the callback or start initOnDemand.
        switch (state.status()) {

            case AssetPackStatus.PENDING:
                System.out.println("assetsPack PENDING");
                break;

            case AssetPackStatus.WAITING_FOR_WIFI:
                System.out.println("assetsPack WAITING_FOR_WIFI");
                showWifiConfirmationDialog();

                break;

            case AssetPackStatus.DOWNLOADING:
                long downloaded = state.bytesDownloaded();
                long total = state.totalBytesToDownload()  ;
                // Computed in double, so downloaded*100 cannot overflow long and the fraction is
                // kept until the cast. For example, 30 of 120 bytes gives 25. A total of 0 makes
                // the quotient NaN or infinity, which the int cast turns into 0 or
                // Integer.MAX_VALUE.
                int progress =  (int) (  ( (double) downloaded * 100.0 )   /  (double) total);
                System.out.println("assetsPack DOWNLOADING: "+progress+"% of total: "+(int)total);
                callback.onProgress(progress);
                break;

            case AssetPackStatus.TRANSFERRING:
                System.out.println("assetsPack TRANSFERRING");
                break;

            case AssetPackStatus.COMPLETED:
                System.out.println("assetsPack COMPLETED, name:" + state.name());

                // can be multiple completed called, so check with pack name
                if (!initCalled && packName.equalsIgnoreCase(state.name())) {
                    // Set before the call so that repeated COMPLETED updates do not report the
                    // path again. It is never reset, so one downloader reports completion once.
                    initCalled = true;
                    System.out.println("assetsPack COMPLETED, initOnDemand called for:" + state.name());

                    initOnDemand();
                }
                break;

            case AssetPackStatus.FAILED:
                System.out.println("AssetsPack FAILED: " + packName + " error code:" + state.errorCode());
                // Every listener hears every pack, so only this downloader's pack fails it.
                if (packName.equalsIgnoreCase(state.name())) {
                    callback.onDownloadEnded(false);
                }
                break;

            case AssetPackStatus.CANCELED:
                System.out.println("assetsPack CANCELED");
                break;

            case AssetPackStatus.NOT_INSTALLED:
                System.out.println("assetsPack NOT_INSTALLED");
                break;

            case AssetPackStatus.UNKNOWN:
                System.out.println("assetsPack UNKNOWN, state" + state);
                break;
            default:
                System.out.println("assetsPack default, state" + state);
                break;
        }
    }

    /**
     * Only logs the user's answer. Neither result starts a fetch or calls the callback here.
     */
    private static void onWifiConfirmationResult(
            androidx.activity.result.ActivityResult result) {

        if (result.getResultCode() == Activity.RESULT_OK) {
            System.out.println("Confirmation dialog has been accepted.");
        } else if (result.getResultCode() == Activity.RESULT_CANCELED) {
            System.out.println("Confirmation dialog has been denied by the user.");
        }
    }

    /**
     * Starts the on-demand asset pack download, or uses the pack if it is already present.
     */
    private void startPackDownload() {
        String path = getPackPath(
                packName,
                ""
        );

        // A null location means the pack is not on the device yet. The listener is registered
        // before fetch so that updates caused by this fetch reach onPackStateUpdate.
        if (path == null) {
            List<String> list = new ArrayList<>();
            list.add(packName);
            System.out.println("assetsPack name:" + packName);
            assetPackManager.registerListener(packStateListener);
            assetPackManager.fetch(list);
        } else {
            initOnDemand();
        }
    }

    /**
     * wifiDialogShown makes the dialog appear at most once per downloader, whether a state update
     * or the size check in onPackStatesResult asked for it.
     */
    private void showWifiConfirmationDialog() {
        System.out.println("assetsPack showWifiConfirmationDialog called");

        if (!wifiDialogShown ) {
            assetPackManager.showConfirmationDialog(wifiLauncher);
            wifiDialogShown = true;
        }
    }

    private ActivityResultLauncher registerWifiLauncher(
            ActivityResultContracts.StartIntentSenderForResult contract,
            ActivityResultCallback<ActivityResult> resultCallback
    ) {
        return null;
    }

    /**
     * Lets outside code end the flow with its own result. A null callback is ignored.
     */
    public void notifyResult(boolean success) {
        if (callback != null) {
            callback.onDownloadEnded(success);
        }
    }

    /**
     * Takes an explicit pack name, which need not be the one this downloader fetched. Without a
     * manager nothing happens, and exceptions are printed rather than thrown.
     */
    public void cancelPackDownload(String packName) {
        try {
            if (assetPackManager != null) {
                System.out.println("assetsPack cancel called:" + packName);
                assetPackManager.cancel(
                        Collections.singletonList(packName)
                );
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void removePack(String packName) {
        try {
            if (assetPackManager != null) {
                System.out.println("assetsPack remove pack from internal:" + packName);
                assetPackManager.removePack(packName);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stops packStateListener from receiving updates. It does nothing when no manager was created,
     * and exceptions are printed rather than thrown.
     */
    public void unregisterListener() {
        try {

            if (context != null && assetPackManager != null) {
                System.out.println("assetPackManager unregisterListener called");
                assetPackManager.unregisterListener(
                        packStateListener
                );
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
