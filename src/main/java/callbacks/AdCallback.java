package callbacks;

/** Told whether an interstitial was shown and dismissed (true) or none was ready (false). */
public interface AdCallback {
    void onResult(boolean shown);
}
