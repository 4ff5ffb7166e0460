// Stand-in for Play Billing's ProductDetails (the Billing stand-in never returns one).
package com.android.billingclient.api;

public final class ProductDetails {
    private final String name;
    private final OneTimePurchaseOfferDetails offer;

    ProductDetails(String name, String formattedPrice) {
        this.name = name;
        this.offer = new OneTimePurchaseOfferDetails(formattedPrice);
    }

    public String getName() {
        return name;
    }

    /**
     * Never null here; Play Billing gives null when a product has no one-time offer.
     */
    public OneTimePurchaseOfferDetails getOneTimePurchaseOfferDetails() {
        return offer;
    }

    public static final class OneTimePurchaseOfferDetails {
        private final String formattedPrice;

        OneTimePurchaseOfferDetails(String formattedPrice) {
            this.formattedPrice = formattedPrice;
        }

        public String getFormattedPrice() {
            return formattedPrice;
        }
    }
}
