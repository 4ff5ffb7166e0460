package callbacks;

/** Follows a video's compression and the upload that comes after it. */
public interface CompressionCallback {
    void onCompressionStart();

    void onCompressionProgress(float progressPercentage);

    void onCompressionComplete();

    void onUploadProgress(int progressPercentage);

    void onUploadComplete();

    void onUploadFail(Exception e);
}
