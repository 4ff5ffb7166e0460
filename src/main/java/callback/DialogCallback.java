package callback;

/** The button the user pressed in a dialog: 1 ok, 2 cancel. */
public interface DialogCallback {
    void onAction(int action);
}
