package callbacks;

/**
 * Follows an asset-pack download: onDownloadEnded(success) reports the end (false on failure),
 * onProgress(progress) the percentage downloaded, onPackReady(path) the folder of the installed
 * pack.
 */
public interface AssetDownloadCallback {
    void onDownloadEnded(boolean success);

    void onProgress(int progress);

    void onPackReady(String path);
}
