package callbacks;

/** Told whether an e-mail sign-in or link succeeded, with the error when it did not. */
public interface EmailLinkCallback {
    void onResult(boolean success, Exception error);
}
