package callback;

import java.util.List;

/** Receives whether the store answered and the purchases it holds. */
public interface PurchaseCallback {
    void onPurchasesLoaded(boolean success, List purchases);
}
