package listener;

import android.content.Intent;

/** Hands an intent built by a list row to its screen, with the request code to start it under. */
public interface IntentResultListener {
    void onIntentResult(int requestCode, Intent intent);
}
