/*
 * Stand-in for Google Play Billing 4 (com.android.billingclient.api.AcknowledgePurchaseParams):
 * the token of the purchase to acknowledge.
 */
package com.android.billingclient.api;

/**
 * Carries a purchase token; build here allows none set, unlike Play Billing, which throws.
 */
public final class AcknowledgePurchaseParams {
    final String purchaseToken;

    private AcknowledgePurchaseParams(String purchaseToken) {
        this.purchaseToken = purchaseToken;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private String purchaseToken;

        public Builder setPurchaseToken(String purchaseToken) {
            this.purchaseToken = purchaseToken;
            return this;
        }

        public AcknowledgePurchaseParams build() {
            return new AcknowledgePurchaseParams(purchaseToken);
        }
    }
}
