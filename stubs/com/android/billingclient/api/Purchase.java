// Stand-in for Play Billing's Purchase (the Billing stand-in never reports one as owned).
package com.android.billingclient.api;

import java.util.List;

public class Purchase {
    private final String orderId;
    private final List<String> products;

    public Purchase(String orderId, List<String> products) {
        this.orderId = orderId;
        this.products = products;
    }

    public List<String> getProducts() {
        return products;
    }

    public String getOrderId() {
        return orderId;
    }
}
