package com.prinera.yovoplugin.purchases;

import java.util.ArrayList;
import java.util.List;

/**
 * A store's client as YovoPurchase drives it, and the products that the host created.
 */
public abstract class PurchaseClient {
    protected final List<ProductBase> ml_products = new ArrayList<>();

    public abstract void Init();

    /**
     * Parallel arrays; _typeProducts[i] is "0" consumable, "1" non-consumable or "2" subscription.
     */
    public void CreateProduct(String[] _productIds, String[] _prices, String[] _typeProducts) {
        ml_products.clear();
        for (int i = 0; i < _productIds.length; i++) {
            ml_products.add(new ProductBase(_productIds[i], Integer.parseInt(_typeProducts[i]), _prices[i]));
        }
    }

    public abstract void ProductConsumeClear(String _tokenPurchase, boolean _ignoreError);

    /**
     * The price given for that product of that type; "" where there is none.
     */
    public String GetProductInfo(int _typePurchase, String _id) {
        ProductBase _product = GetProduct(_typePurchase, _id);
        return _product == null ? "" : _product.m_price;
    }

    protected ProductBase GetProduct(int _typeProduct, String _idProduct) {
        for (ProductBase _product : ml_products) {
            if (_product.m_typeProduct == _typeProduct && _product.m_idProduct.equals(_idProduct)) return _product;
        }
        return null;
    }

    public abstract void BuyConsumable(String _idProduct);
    public abstract void BuyNonConsumable(String _idProduct);
    public abstract void BuySubscription(String _idProduct, int _amount);

    public void Restore() {
        RestoreConsumable();
        RestoreNonConsumable();
        RestoreSubscription();
    }
    protected abstract void RestoreConsumable();
    protected abstract void RestoreNonConsumable();
    protected abstract void RestoreSubscription();
}
