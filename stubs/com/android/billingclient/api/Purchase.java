// Stand-in for Play Billing's Purchase (the Billing stand-in never reports one as owned).
package com.android.billingclient.api;

import java.util.List;

public class Purchase {
    public static final class PurchaseState {
        public static final int PURCHASED = 1;
        public static final int PENDING = 2;
    }

    private final String orderId;
    private final List<String> products;

    public Purchase(String orderId, List<String> products) {
        this.orderId = orderId;
        this.products = products;
    }

    public List<String> getProducts() {
        return products;
    }

    /**
     * Always PURCHASED here; Play Billing reports the real state, such as PENDING.
     */
    public int getPurchaseState() {
        return PurchaseState.PURCHASED;
    }

    public String getOrderId() {
        return orderId;
    }
}
