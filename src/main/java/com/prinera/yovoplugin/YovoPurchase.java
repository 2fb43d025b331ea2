/*
 * Keeps one process-wide purchase facade that forwards every store call to a PurchaseClient chosen
 * by store type. The first constructor call registers the singleton returned by _get() and takes
 * its callback from DevInfo, so DevInfo must already exist.
 */
package com.prinera.yovoplugin;

import com.prinera.yovoplugin.core.DevInfo;
import com.prinera.yovoplugin.purchases.PurchaseClient;
import com.prinera.yovoplugin.purchases.PurchaseClientGoogle;

public class YovoPurchase {
    public IOnClientPurchase mi_onClientPurchase = null;
    public static synchronized YovoPurchase _get() { return mc_this; }

    private static YovoPurchase mc_this;
    private YovoPurchase() {}
    public YovoPurchase(int _typeStore) {
        // Later constructions return here, leaving that new object with no client and no callback;
        // callers should use _get().
        if (mc_this != null) return;
        mi_onClientPurchase = DevInfo._get()._iOnClient();
        mc_this = this;
        // Only store type 0 creates a client; any other value leaves it null, so every forwarding
        // method below would throw.
        if (_typeStore == 0) mc_purchaseClient = new PurchaseClientGoogle();
    }

    private PurchaseClient mc_purchaseClient = null;

    public void Init() { mc_purchaseClient.Init();}
    public void CreateProduct(String[] _productIds, String[] _prices, String[] _typeProducts) { mc_purchaseClient.CreateProduct(_productIds, _prices, _typeProducts);}
    public void ProductConsumeClear(String _id, boolean _ignoreError) {mc_purchaseClient.ProductConsumeClear(_id, _ignoreError);}
    public String GetProductInfo(int _typePurchase, String _id) { return mc_purchaseClient.GetProductInfo(_typePurchase, _id); }

    public void BuyConsumable(String _id) {mc_purchaseClient.BuyConsumable(_id);}
    public void BuyNonConsumable(String _id) {mc_purchaseClient.BuyNonConsumable(_id);}
    public void BuySubscription(String _id, int _typeSubs) {mc_purchaseClient.BuySubscription(_id, _typeSubs);}
    public void Restore() {mc_purchaseClient.Restore();}
}
