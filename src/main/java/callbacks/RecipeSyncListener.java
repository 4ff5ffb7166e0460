package callbacks;

import java.util.ArrayList;

/**
 * Follows the loading of an ordered list of recipe ids (trending or popular): whether the stored
 * list is current, the ids, or the error that stopped the loading.
 */
public interface RecipeSyncListener {
    void onSyncChecked(boolean status);

    void onSuccess(ArrayList recipeIds);

    void onError(Exception e);
}
