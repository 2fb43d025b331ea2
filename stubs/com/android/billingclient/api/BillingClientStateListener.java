// Stand-in for Google Play Billing (not served here; billing services are not rebuilt): hears the connection.
package com.android.billingclient.api;

public interface BillingClientStateListener {
    void onBillingSetupFinished(BillingResult _billingResult);
    void onBillingServiceDisconnected();
}
