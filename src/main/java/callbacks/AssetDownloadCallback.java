package callbacks;

/**
 * Follows an asset-pack download. The methods keep the names their caller uses: a(success) reports
 * the end (false on failure), b(progress) the percentage downloaded, c(path) the folder of the
 * installed pack.
 */
public interface AssetDownloadCallback {
    void a(boolean success);

    void b(int progress);

    void c(String path);
}
