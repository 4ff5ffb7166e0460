package callbacks;

/** Reports a sync's status: 0 started, 1 done, 2 failed. */
public interface IntCallback {
    void onResult(int status);
}
