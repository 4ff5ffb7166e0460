package callback;

import java.util.ArrayList;

/** Receives whether a feed was built and its items. */
public interface FeedCallback {
    void onResult(boolean status, ArrayList items);
}
