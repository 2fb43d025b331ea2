// Stand-in for Google Play Billing (not served here; billing services are not rebuilt): the store's answer code.
package com.android.billingclient.api;

public final class BillingResult {
    private final int m_responseCode;

    public BillingResult(int _responseCode) { m_responseCode = _responseCode; }

    public int getResponseCode() { return m_responseCode; }
}
