package interfaces;

/** Told when the user cancels a running load, e.g. by backing out of its progress dialog. */
public interface CancelCallback {
    void onCancelled();
}
