package callbacks;

/** Told whether a sync succeeded and how many items it handled. */
public interface CountCallback {
    void onResult(boolean success, int count);
}
