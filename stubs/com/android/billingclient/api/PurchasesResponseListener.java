// Stand-in for Google Play Billing (not served here; billing services are not rebuilt): hears the purchases owned.
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesResponseListener {
    void onQueryPurchasesResponse(BillingResult _billingResult, List<Purchase> _purchases);
}
