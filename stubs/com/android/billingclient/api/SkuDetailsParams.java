// Stand-in for Google Play Billing (not served here; billing services are not rebuilt): which products' details to ask for.
package com.android.billingclient.api;

import java.util.List;

public final class SkuDetailsParams {
    private List<String> m_skusList;
    private String m_skuType;

    public static Builder newBuilder() { return new Builder(); }

    public List<String> getSkusList() { return m_skusList; }
    public String getSkuType() { return m_skuType; }

    public static final class Builder {
        private final SkuDetailsParams m_params = new SkuDetailsParams();

        public Builder setSkusList(List<String> _skusList) { m_params.m_skusList = _skusList; return this; }
        public Builder setType(String _skuType) { m_params.m_skuType = _skuType; return this; }
        public SkuDetailsParams build() { return m_params; }
    }
}
