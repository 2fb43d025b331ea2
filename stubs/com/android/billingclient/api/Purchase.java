// Stand-in for Google Play Billing (not served here; billing services are not rebuilt): a purchase, read from its JSON
// (orderId, productId, purchaseToken, and purchaseState, which holds a PurchaseState value).
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;

public final class Purchase {
    public static final class PurchaseState {
        public static final int UNSPECIFIED_STATE = 0;
        public static final int PURCHASED = 1;
        public static final int PENDING = 2;
    }

    private final String m_originalJson;
    private final String m_signature;
    private final JSONObject m_json;

    public Purchase(String _jsonPurchaseInfo, String _signature) throws JSONException {
        m_originalJson = _jsonPurchaseInfo;
        m_signature = _signature;
        m_json = new JSONObject(_jsonPurchaseInfo);
    }

    public String getOrderId() { return m_json.optString("orderId"); }
    public ArrayList<String> getSkus() { return new ArrayList<>(Collections.singletonList(m_json.optString("productId"))); }
    public String getPurchaseToken() { return m_json.optString("purchaseToken"); }
    public int getPurchaseState() { return m_json.optInt("purchaseState", PurchaseState.UNSPECIFIED_STATE); }
    public String getOriginalJson() { return m_originalJson; }
    public String getSignature() { return m_signature; }
}
