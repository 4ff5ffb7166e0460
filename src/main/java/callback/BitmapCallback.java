package callback;

/** Told whether a bitmap or thumbnail was saved. */
public interface BitmapCallback {
    void onComplete(boolean saved);
}
