// Stand-in for Google Mobile Ads (not served here; ad services are not rebuilt): an ad's error code.
package com.google.android.gms.ads;

public class AdError {
    private final int m_code;

    public AdError(int _code) { m_code = _code; }

    public int getCode() { return m_code; }
}
