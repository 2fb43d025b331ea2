/*
 * Replaces the unpaid stub store for YovoPurchaseTest, so that purchase flows succeed and later
 * calls can see what was bought. A flow adds its purchase to mm_owned under the product's type,
 * and later flows and queryPurchasesAsync read that map. Every answer goes through Post onto the
 * main looper, so a test must idle the looper to see it. mi_stateListener keeps the last
 * connection listener, so a test can fire a disconnect itself.
 */
package com.prinera.yovoplugin.purchases;

import android.app.Activity;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * For the tests alone: a store that is paid. Every purchase flow buys what it was asked for, in
 * m_purchaseState, unless it is owned already; consume and acknowledge answer OK. Its connection
 * answers m_setupCode.
 */
public class TestStore extends BillingClient {
    /**
     * Holds the tokens of acknowledge calls, in the order their posted answers run.
     */
    public final List<String> ml_acknowledged = new ArrayList<>();
    /**
     * Setting this before Init makes the next connection answer with that code.
     */
    public int m_setupCode = BillingResponseCode.OK;
    /**
     * Written into the JSON of each new purchase. Setting it to PENDING makes the following flows
     * pending.
     */
    public int m_purchaseState = Purchase.PurchaseState.PURCHASED;
    public BillingClientStateListener mi_stateListener;
    /**
     * Owned purchases keyed by product type. consumeAsync removes nothing, so a product once
     * bought stays owned for this store's life.
     */
    private final Map<String, List<Purchase>> mm_owned = new HashMap<>();

    public TestStore(PurchasesUpdatedListener _listener) { super(_listener); }

    @Override public void startConnection(BillingClientStateListener _listener) {
        mi_stateListener = _listener;
        // Unlike the parent, this does not set a ready flag. isReady below always answers true,
        // whatever m_setupCode is.
        Post(() -> _listener.onBillingSetupFinished(new BillingResult(m_setupCode)));
    }

    @Override public boolean isReady() { return true; }

    @Override public BillingResult launchBillingFlow(Activity _activity, BillingFlowParams _params) {
        SkuDetails _sku = _params.getSkuDetails();
        // Uses computeIfAbsent so that a new purchase is added to the very list the map holds.
        List<Purchase> _ownedOfType = mm_owned.computeIfAbsent(_sku.getType(), _type -> new ArrayList<>());
        for (Purchase _owned : _ownedOfType) {
            // Compares only the first sku of each owned purchase. A repeat gets ITEM_ALREADY_OWNED
            // with a null list, while the call itself still returns OK.
            if (_owned.getSkus().get(0).equals(_sku.getSku())) {
                Post(() -> m_listener.onPurchasesUpdated(new BillingResult(BillingResponseCode.ITEM_ALREADY_OWNED), null));
                return new BillingResult(BillingResponseCode.OK);
            }
        }
        try {
            // For sku gem in state PURCHASED, this gives orderId GPA.gem, token tok-gem and
            // purchaseState 1, the values YovoPurchaseTest.Done rebuilds.
            Purchase _purchase = new Purchase("{\"orderId\":\"GPA." + _sku.getSku() + "\",\"productId\":\"" + _sku.getSku()
                    + "\",\"purchaseToken\":\"tok-" + _sku.getSku() + "\",\"purchaseState\":" + m_purchaseState + "}", "sig");
            // The purchase is stored before its answer is posted, and even when pending, so a
            // pending purchase also counts as owned.
            _ownedOfType.add(_purchase);
            Post(() -> m_listener.onPurchasesUpdated(new BillingResult(BillingResponseCode.OK), Collections.singletonList(_purchase)));
        } catch (Exception e) { throw new IllegalStateException(e); }
        return new BillingResult(BillingResponseCode.OK);
    }

    @Override public void consumeAsync(ConsumeParams _params, ConsumeResponseListener _listener) {
        // Answers OK for any token, whether or not it is owned.
        Post(() -> _listener.onConsumeResponse(new BillingResult(BillingResponseCode.OK), _params.getPurchaseToken()));
    }

    @Override public void acknowledgePurchase(AcknowledgePurchaseParams _params, AcknowledgePurchaseResponseListener _listener) {
        Post(() -> {
            // The token is recorded inside the posted task, so it appears in ml_acknowledged only
            // after the looper idles.
            ml_acknowledged.add(_params.getPurchaseToken());
            _listener.onAcknowledgePurchaseResponse(new BillingResult(BillingResponseCode.OK));
        });
    }

    @Override public void queryPurchasesAsync(String _skuType, PurchasesResponseListener _listener) {
        // A type that was never bought gives an empty list. A bought type hands over the store's
        // own list.
        Post(() -> _listener.onQueryPurchasesResponse(new BillingResult(BillingResponseCode.OK), mm_owned.getOrDefault(_skuType, new ArrayList<>())));
    }
}
