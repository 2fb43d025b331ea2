// Stand-in for Google Play Billing (not served here; billing services are not rebuilt): what a purchase flow buys.
package com.android.billingclient.api;

public final class BillingFlowParams {
    private SkuDetails m_skuDetails;

    public static Builder newBuilder() { return new Builder(); }

    public SkuDetails getSkuDetails() { return m_skuDetails; }

    public static final class Builder {
        private final BillingFlowParams m_params = new BillingFlowParams();

        public Builder setSkuDetails(SkuDetails _skuDetails) { m_params.m_skuDetails = _skuDetails; return this; }
        public BillingFlowParams build() { return m_params; }
    }
}
