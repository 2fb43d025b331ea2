// Stand-in for the Kidoz SDK (not served here; ad services are not rebuilt): why an ad failed.
package com.kidoz.sdk.api.general;

public class KidozError {
    private final int m_errorCode;

    public KidozError(int _errorCode) { m_errorCode = _errorCode; }

    public int getErrorCode() { return m_errorCode; }
}
