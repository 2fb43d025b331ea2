// Stand-in for Google Play Billing (not served here; billing services are not rebuilt): which purchase to acknowledge.
package com.android.billingclient.api;

public final class AcknowledgePurchaseParams {
    private String m_purchaseToken;

    public static Builder newBuilder() { return new Builder(); }

    public String getPurchaseToken() { return m_purchaseToken; }

    public static final class Builder {
        private final AcknowledgePurchaseParams m_params = new AcknowledgePurchaseParams();

        public Builder setPurchaseToken(String _purchaseToken) { m_params.m_purchaseToken = _purchaseToken; return this; }
        public AcknowledgePurchaseParams build() { return m_params; }
    }
}
