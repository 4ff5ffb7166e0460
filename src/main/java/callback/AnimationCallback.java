package callback;

/** Follows an animation: state 1 when it starts, 2 when it ends or is cancelled. */
public interface AnimationCallback {
    void onStateChanged(int state);
}
