package listener;

import java.util.HashMap;

/** Receives whether a document was read and its fields. */
public interface MapCallback {
    void onResult(boolean success, HashMap map);
}
