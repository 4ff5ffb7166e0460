package callbacks;

/** A yes/no answer, such as whether an e-mail already has an account. */
public interface BooleanCallback {
    void onResult(boolean result);
}
