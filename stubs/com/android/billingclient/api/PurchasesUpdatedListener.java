/*
 * Stand-in for Google Play Billing 4 (com.android.billingclient.api.PurchasesUpdatedListener):
 * hears the outcome of a billing flow.
 */
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases);
}
