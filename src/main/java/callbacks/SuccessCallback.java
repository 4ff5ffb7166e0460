package callbacks;

/** Told whether a piece of work succeeded. */
public interface SuccessCallback {
    void onResult(boolean success);
}
