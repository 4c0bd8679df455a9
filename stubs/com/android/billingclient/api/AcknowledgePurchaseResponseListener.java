/*
 * Stand-in for Google Play Billing 4
 * (com.android.billingclient.api.AcknowledgePurchaseResponseListener): hears the answer to
 * BillingClient.acknowledgePurchase.
 */
package com.android.billingclient.api;

public interface AcknowledgePurchaseResponseListener {
    void onAcknowledgePurchaseResponse(BillingResult billingResult);
}
