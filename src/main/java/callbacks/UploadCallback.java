package callbacks;

/** Follows an upload to storage. */
public interface UploadCallback {
    void onUploadProgress(int progress);

    void onUploadSuccess();

    void onUploadFailed(Exception e);
}
