// Stand-in for Google Play Billing (not served here; billing services are not rebuilt): hears how a purchase flow ended.
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(BillingResult _billingResult, List<Purchase> _purchases);
}
