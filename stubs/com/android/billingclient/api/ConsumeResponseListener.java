// Stand-in for Google Play Billing (not served here; billing services are not rebuilt): hears a consume's answer.
package com.android.billingclient.api;

public interface ConsumeResponseListener {
    void onConsumeResponse(BillingResult _billingResult, String _purchaseToken);
}
