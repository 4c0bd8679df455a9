/*
 * Stand-in for Google Play Billing 4 (com.android.billingclient.api.SkuDetailsResponseListener):
 * receives the products that BillingClient.querySkuDetailsAsync found.
 */
package com.android.billingclient.api;

import java.util.List;

public interface SkuDetailsResponseListener {
    void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList);
}
