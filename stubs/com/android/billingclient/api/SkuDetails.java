// Stand-in for Google Play Billing (not served here; billing services are not rebuilt): a product's details, as the store gives them.
package com.android.billingclient.api;

public final class SkuDetails {
    private final String m_sku;
    private final String m_type;

    SkuDetails(String _sku, String _type) { m_sku = _sku; m_type = _type; }

    public String getSku() { return m_sku; }
    public String getType() { return m_type; }
}
