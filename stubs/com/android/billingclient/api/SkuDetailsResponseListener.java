// Stand-in for Google Play Billing (not served here; billing services are not rebuilt): hears the products' details.
package com.android.billingclient.api;

import java.util.List;

public interface SkuDetailsResponseListener {
    void onSkuDetailsResponse(BillingResult _billingResult, List<SkuDetails> _skuDetailsList);
}
