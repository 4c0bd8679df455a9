/*
 * Stand-in for Google Play Billing 4 (com.android.billingclient.api.Purchase): the purchase data
 * the app reads. The stand-in BillingClient never hands one out.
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
