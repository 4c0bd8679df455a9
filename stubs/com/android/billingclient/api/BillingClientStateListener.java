/*
 * Stand-in for Google Play Billing 4 (com.android.billingclient.api.BillingClientStateListener):
 * hears the end of BillingClient.startConnection.
 */
package com.android.billingclient.api;

public interface BillingClientStateListener {
    void onBillingSetupFinished(BillingResult billingResult);

    void onBillingServiceDisconnected();
}
