package callback;

/** Called once an action has been carried out. */
public interface ActionCallback {
    void onComplete();
}
