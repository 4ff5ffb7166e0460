package callback;

/** Told how an image load ended: 1 loaded, 2 failed. */
public interface ImageLoadCallback {
    void onResult(int status);
}
