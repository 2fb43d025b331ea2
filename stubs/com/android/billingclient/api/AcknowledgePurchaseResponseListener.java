// Stand-in for Google Play Billing (not served here; billing services are not rebuilt): hears an acknowledge's answer.
package com.android.billingclient.api;

public interface AcknowledgePurchaseResponseListener {
    void onAcknowledgePurchaseResponse(BillingResult _billingResult);
}
