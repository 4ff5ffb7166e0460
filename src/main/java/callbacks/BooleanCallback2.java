package callbacks;

/** Told whether a piece of work succeeded. */
public interface BooleanCallback2 {
    void onResult(boolean status);
}
