package callbacks;

/** Follows a sign-in: its start, the progress of each sync after it (type, progress), and its end. */
public interface LoginListener {
    void start();

    void onProgress(int type, int progress);

    void onFailure();

    void onSuccess();
}
