/*
 * Callbacks through which the store client reports its connection, each buy's steps and restored
 * purchases, each tagged with the product's type code.
 */
package com.prinera.yovoplugin;

/**
 * The host's purchase callbacks. _typeProduct is 0 consumable, 1 non-consumable, 2 subscription.
 */
public interface IOnClientPurchase {
    void OnPurchasesInit(boolean _isConnected, boolean _isRetry, int _responseCode);
    void OnBuyShow(int _typeProduct, String _idProduct, String _info, String _extra);
    void OnBuyFailed(int _typeProduct, String _idProduct, int _errorCode);
    void OnBuyAlready(int _typeProduct, String _idProduct);
    /**
     * _purchaseState comes from GetPurchaseState: 0 purchased, 2 pending, 4 otherwise.
     */
    void OnBuyDone(int _typeProduct, String _orderId, String _idProduct, String _token, String _originalJson, String _signature, int _purchaseState);
    void OnRestore(int _typeProduct, String _purchasesJson);
}
