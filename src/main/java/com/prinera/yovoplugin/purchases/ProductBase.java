package com.prinera.yovoplugin.purchases;

/**
 * A product that the host created: its id, its type (0 consumable, 1 non-consumable, 2
 * subscription), the price that the host gave, and the store's details once they came.
 */
public class ProductBase {
    public final String m_idProduct;
    public final int m_typeProduct;
    public final String m_price;
    public Object m_details = null;

    public ProductBase(String _idProduct, int _typeProduct, String _price) {
        m_idProduct = _idProduct;
        m_typeProduct = _typeProduct;
        m_price = _price;
    }
}
