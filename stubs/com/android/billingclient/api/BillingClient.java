// Stand-in for Google Play Billing (not served here; billing services are not rebuilt): a plain store that connects, answers
// details for the products asked for, and answers unpaid: the purchase flow ends in USER_CANCELED,
// consume and acknowledge in ITEM_NOT_OWNED, and no purchase is owned. Every answer comes on the
// main looper, as the library's do.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class BillingClient {
    public static final class BillingResponseCode {
        public static final int FEATURE_NOT_SUPPORTED = -2;
        public static final int SERVICE_DISCONNECTED = -1;
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int SERVICE_UNAVAILABLE = 2;
        public static final int BILLING_UNAVAILABLE = 3;
        public static final int ITEM_UNAVAILABLE = 4;
        public static final int DEVELOPER_ERROR = 5;
        public static final int ERROR = 6;
        public static final int ITEM_ALREADY_OWNED = 7;
        public static final int ITEM_NOT_OWNED = 8;
    }

    public static final class SkuType {
        public static final String INAPP = "inapp";
        public static final String SUBS = "subs";
    }

    public static final class Builder {
        private PurchasesUpdatedListener m_listener;

        public Builder setListener(PurchasesUpdatedListener _listener) { m_listener = _listener; return this; }
        /**
         * This does nothing, and build checks neither it nor the listener. The real builder's
         * build throws when pending purchases were not enabled or no listener was set.
         */
        public Builder enablePendingPurchases() { return this; }
        public BillingClient build() { return new BillingClient(m_listener); }
    }

    protected final PurchasesUpdatedListener m_listener;
    private boolean m_isReady = false;

    protected BillingClient(PurchasesUpdatedListener _listener) { m_listener = _listener; }

    /**
     * The context is ignored here, while the real builder keeps it for the client it builds.
     */
    public static Builder newBuilder(Context _context) { return new Builder(); }

    protected static void Post(Runnable _answer) { new Handler(Looper.getMainLooper()).post(_answer); }

    public void startConnection(final BillingClientStateListener _listener) {
        Post(() -> {
            m_isReady = true;
            _listener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK));
        });
    }

    public boolean isReady() { return m_isReady; }

    public void querySkuDetailsAsync(SkuDetailsParams _params, final SkuDetailsResponseListener _listener) {
        final List<SkuDetails> _skuDetailsList = new ArrayList<>();
        // Gives details for every id asked for, whereas the real store leaves out products it does
        // not know.
        for (String _sku : _params.getSkusList()) _skuDetailsList.add(new SkuDetails(_sku, _params.getSkuType()));
        Post(() -> _listener.onSkuDetailsResponse(new BillingResult(BillingResponseCode.OK), _skuDetailsList));
    }

    public BillingResult launchBillingFlow(Activity _activity, BillingFlowParams _params) {
        Post(() -> m_listener.onPurchasesUpdated(new BillingResult(BillingResponseCode.USER_CANCELED), null));
        return new BillingResult(BillingResponseCode.OK);
    }

    public void consumeAsync(final ConsumeParams _params, final ConsumeResponseListener _listener) {
        Post(() -> _listener.onConsumeResponse(new BillingResult(BillingResponseCode.ITEM_NOT_OWNED), _params.getPurchaseToken()));
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams _params, final AcknowledgePurchaseResponseListener _listener) {
        Post(() -> _listener.onAcknowledgePurchaseResponse(new BillingResult(BillingResponseCode.ITEM_NOT_OWNED)));
    }

    public void queryPurchasesAsync(String _skuType, final PurchasesResponseListener _listener) {
        Post(() -> _listener.onQueryPurchasesResponse(new BillingResult(BillingResponseCode.OK), new ArrayList<>()));
    }
}
