/*
 * Stand-in for Google Play Billing 4 (com.android.billingclient.api.Purchase): a purchase that
 * the stand-in BillingClient hands out, and only while test code has set it to paid.
 */
package com.android.billingclient.api;

public class Purchase {
    private final String purchaseToken;

    Purchase(String purchaseToken) {
        this.purchaseToken = purchaseToken;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }
}
