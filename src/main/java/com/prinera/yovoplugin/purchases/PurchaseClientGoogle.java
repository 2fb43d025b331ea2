/*
 * Drives Google Play Billing for the products the host created. CreateProduct stores them and asks
 * the store for their details, which land in each product's m_details; Buy needs a ready client
 * and those details, then launches the store's flow and records that buy's type and id. The
 * store's answer arrives in m_purchasesUpdatedListener, which reports it under that recorded buy.
 * Restore asks the store type by type and reports owned products, so Init must have connected
 * before any of these.
 */
package com.prinera.yovoplugin.purchases;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClient.BillingResponseCode;
import com.android.billingclient.api.BillingClient.SkuType;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.prinera.yovoplugin.IOnClientPurchase;
import com.prinera.yovoplugin.PrineRa;
import com.prinera.yovoplugin.YovoPurchase;
import com.prinera.yovoplugin.core.DevInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The store client for Google Play Billing. The client hears each answer through YovoPurchase's
 * mi_onClientPurchase.
 */
public class PurchaseClientGoogle extends PurchaseClient {
    /**
     * Built once in the constructor with the purchase listener attached; DevInfo must already
     * exist because its activity is read there.
     */
    private final BillingClient m_billingClient;
    // The buy under way, for the store's answer.
    private int m_productType = 0;
    /**
     * Both are written only when Buy reaches the billing flow; before the first buy they read type
     * 0 and an empty id.
     */
    private String m_idProductBuyNow = "";

    public PurchaseClientGoogle() {
        // m_purchasesUpdatedListener is a field initialiser, which Java runs before the
        // constructor body, so it is already set here. enablePendingPurchases lets PENDING
        // purchases arrive, which GetPurchaseState turns into 2.
        m_billingClient = BillingClient.newBuilder(DevInfo._get()._activity()).setListener(m_purchasesUpdatedListener).enablePendingPurchases().build();
    }

    /**
     * Looked up on every callback, so YovoPurchase's instance must exist by the time the store
     * answers.
     */
    private static IOnClientPurchase Client() { return YovoPurchase._get().mi_onClientPurchase; }

    @Override
    public void Init() {
        m_billingClient.startConnection(new BillingClientStateListener() {
            @Override public void onBillingSetupFinished(BillingResult _billingResult) {
                int _responseCode = _billingResult.getResponseCode();
                boolean _isConnected = _responseCode == BillingResponseCode.OK;
                // isRetry can be true only when not connected and GetReTry allows the code; a
                // connected client always reports false.
                Client().OnPurchasesInit(_isConnected, !_isConnected && GetReTry(_responseCode), _responseCode);
            }
            @Override public void onBillingServiceDisconnected() {
                // SERVICE_DISCONNECTED passes GetReTry, so a dropped connection reports isRetry
                // true; nothing here reconnects, which means calling Init again.
                Client().OnPurchasesInit(false, GetReTry(BillingResponseCode.SERVICE_DISCONNECTED), BillingResponseCode.SERVICE_DISCONNECTED);
            }
        });
    }

    /**
     * True for every code except the four named, OK included; SERVICE_TIMEOUT gives true,
     * BILLING_UNAVAILABLE false.
     */
    private boolean GetReTry(int _responseCode) {
        return _responseCode != BillingResponseCode.SERVICE_UNAVAILABLE && _responseCode != BillingResponseCode.BILLING_UNAVAILABLE
                && _responseCode != BillingResponseCode.DEVELOPER_ERROR && _responseCode != BillingResponseCode.FEATURE_NOT_SUPPORTED;
    }

    private static String GetSkuType(int _typeProduct) { return _typeProduct == 2 ? SkuType.SUBS : SkuType.INAPP; }

    /**
     * Asks the store for the details of the in-app products and of the subscriptions.
     */
    @Override
    public void CreateProduct(String[] _productIds, String[] _prices, String[] _typeProducts) {
        // super clears the list first, so details fetched for an earlier set are dropped and
        // fetched again.
        super.CreateProduct(_productIds, _prices, _typeProducts);
        QuerySkuDetails(SkuType.INAPP);
        QuerySkuDetails(SkuType.SUBS);
    }

    private void QuerySkuDetails(final String _skuType) {
        List<String> _skus = new ArrayList<>();
        for (ProductBase _product : ml_products) {
            if (GetSkuType(_product.m_typeProduct).equals(_skuType)) _skus.add(_product.m_idProduct);
        }
        // A type with no products sends no query; with types "0" and "1" only the INAPP query
        // runs.
        if (_skus.isEmpty()) return;

        // The answer comes back asynchronously; until it does, or if it fails, m_details stays
        // null and Buy answers -89.
        m_billingClient.querySkuDetailsAsync(SkuDetailsParams.newBuilder().setSkusList(_skus).setType(_skuType).build(), (_billingResult, _skuDetailsList) -> {
            if (_billingResult.getResponseCode() != BillingResponseCode.OK) {
                PrineRa.CrashWarn(getClass().getName(), "CreateProduct", String.valueOf(_billingResult.getResponseCode()), "_skuType = " + _skuType);
                return;
            }
            for (SkuDetails _skuDetails : _skuDetailsList) {
                for (ProductBase _product : ml_products) {
                    // A detail is kept only on a product with the same id and the same store type;
                    // Buy casts it back to SkuDetails.
                    if (_product.m_idProduct.equals(_skuDetails.getSku()) && GetSkuType(_product.m_typeProduct).equals(_skuType)) _product.m_details = _skuDetails;
                }
            }
        });
    }

    /**
     * Consumes that purchase; an error answer goes out with CrashWarn unless _ignoreError.
     */
    @Override
    public void ProductConsumeClear(String _tokenPurchase, final boolean _ignoreError) {
        m_billingClient.consumeAsync(ConsumeParams.newBuilder().setPurchaseToken(_tokenPurchase).build(), (_billingResult, _purchaseToken) -> {
            int _responseCode = _billingResult.getResponseCode();
            PrineRa.PrintLog(getClass().getName(), "ProductConsumeClear", "_purchaseToken = " + _purchaseToken + ", _responseCode = " + _responseCode);
            if (_responseCode != BillingResponseCode.OK && !_ignoreError) {
                PrineRa.CrashWarn(getClass().getName(), "ProductConsumeClear", String.valueOf(_responseCode), "_purchaseToken = " + _purchaseToken);
            }
        });
    }

    /**
     * Each buy passes its type code, 0, 1 or 2, which GetProduct and the listener's callbacks use.
     */
    @Override public void BuyConsumable(String _idProduct) { Buy(0, _idProduct); }
    @Override public void BuyNonConsumable(String _idProduct) { Buy(1, _idProduct); }
    @Override public void BuySubscription(String _idProduct, int _amount) { Buy(2, _idProduct); }

    /**
     * -87 while the store isn't ready, -89 for a product that the store gave no details for.
     */
    private void Buy(final int _typeProduct, final String _idProduct) {
        // The readiness check, the lookup and the launch all run together on the UI thread, so
        // they see the state at that moment rather than at the call.
        DevInfo._get()._activity().runOnUiThread(new Runnable() {
            @Override public void run() {
                if (!m_billingClient.isReady()) {
                    Client().OnBuyFailed(_typeProduct, _idProduct, -87);
                    return;
                }
                ProductBase _product = GetProduct(_typeProduct, _idProduct);
                if (_product == null || _product.m_details == null) {
                    Client().OnBuyFailed(_typeProduct, _idProduct, -89);
                    return;
                }
                // Recorded before launching so the listener can name this buy when the store
                // answers.
                m_productType = _typeProduct;
                m_idProductBuyNow = _idProduct;
                m_billingClient.launchBillingFlow(DevInfo._get()._activity(), BillingFlowParams.newBuilder().setSkuDetails((SkuDetails) _product.m_details).build());
                // Sent right after the flow is launched, before the user answers, with info and
                // extra always empty.
                Client().OnBuyShow(_typeProduct, _idProduct, "", "");
            }
        });
    }

    private final PurchasesUpdatedListener m_purchasesUpdatedListener = (_billingResult, _purchases) -> {
        int _responseCode = _billingResult.getResponseCode();
        PrineRa.PrintLog(getClass().getName(), "onPurchasesUpdated", "_responseCode = " + _responseCode);
        // Each purchase in the list is handled; an OK answer with a null list falls to the last
        // branch and reports OnBuyFailed with the OK code.
        if (_responseCode == BillingResponseCode.OK && _purchases != null) {
            for (Purchase _purchase : _purchases) HandlePurchase(_purchase);
        } else if (_responseCode == BillingResponseCode.ITEM_ALREADY_OWNED) {
            Client().OnBuyAlready(m_productType, m_idProductBuyNow);
        } else {
            // USER_CANCELED among them.
            Client().OnBuyFailed(m_productType, m_idProductBuyNow, _responseCode);
        }
    };

    /**
     * Non-consumables and subscriptions are acknowledged once purchased.
     */
    private void HandlePurchase(Purchase _purchase) {
        PrineRa.PrintLog(getClass().getName(), "HandlePurchase", _purchase.getOriginalJson());
        // Reports only the first SKU of the purchase, under the recorded buy's type rather than a
        // type read from the purchase.
        Client().OnBuyDone(m_productType, _purchase.getOrderId(), _purchase.getSkus().get(0), _purchase.getPurchaseToken(),
                _purchase.getOriginalJson(), _purchase.getSignature(), GetPurchaseState(_purchase.getPurchaseState()));
        // Only types 1 and 2 in PURCHASED state are acknowledged; pending ones are not, and
        // consumables are left to ProductConsumeClear. The acknowledgement's result is only
        // logged.
        if (m_productType != 0 && _purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
            m_billingClient.acknowledgePurchase(AcknowledgePurchaseParams.newBuilder().setPurchaseToken(_purchase.getPurchaseToken()).build(),
                    _result -> PrineRa.PrintLog(getClass().getName(), "acknowledgePurchase", "_responseCode = " + _result.getResponseCode()));
        }
    }

    /**
     * Maps the store's states to the client's: PURCHASED 0, PENDING 2, any other 4.
     */
    private int GetPurchaseState(int _purchaseState) {
        switch (_purchaseState) {
            case Purchase.PurchaseState.PURCHASED: return 0;
            case Purchase.PurchaseState.PENDING: return 2;
            default: return 4;
        }
    }

    /**
     * Consumables are never queried; the client always hears type 0 with an empty string.
     */
    @Override protected void RestoreConsumable() { Client().OnRestore(0, ""); }
    @Override protected void RestoreNonConsumable() { RestoreOwned(1); }
    @Override protected void RestoreSubscription() { RestoreOwned(2); }

    /**
     * The owned products of that type among the created ones, as a JSON array of id and token;
     * "" when there are none.
     */
    private void RestoreOwned(final int _typeProduct) {
        // Restore thus yields three OnRestore calls: type 0 at once, then 1 and 2 in whatever
        // order the store answers.
        m_billingClient.queryPurchasesAsync(GetSkuType(_typeProduct), (_billingResult, _purchases) -> {
            if (_billingResult.getResponseCode() != BillingResponseCode.OK) {
                // A failed query is reported, yet the array is still built from the list given
                // back.
                PrineRa.CrashError(getClass().getName(), "Restore", "415", "_responseCode = " + _billingResult.getResponseCode());
            }
            JSONArray _purchasesJson = new JSONArray();
            for (Purchase _purchase : _purchases) {
                String _idProduct = _purchase.getSkus().get(0);
                // Purchases whose first SKU is not a created product of this type are left out.
                if (GetProduct(_typeProduct, _idProduct) == null) continue;
                try {
                    _purchasesJson.put(new JSONObject().put("id", _idProduct).put("token", _purchase.getPurchaseToken()));
                } catch (JSONException e) {
                    PrineRa.CrashError(getClass().getName(), "Restore", "414", e.getMessage());
                }
            }
            // One owned noads gives [{"id":"noads","token":"t1"}], where t1 is that purchase's
            // token.
            Client().OnRestore(_typeProduct, _purchasesJson.length() > 0 ? _purchasesJson.toString() : "");
        });
    }
}
