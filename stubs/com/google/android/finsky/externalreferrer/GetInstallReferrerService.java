// Stand-in for the store's install-referrer service, which a device with Google Play has: it answers
// the install referrer library's question with the referrer that it was given.
package com.google.android.finsky.externalreferrer;

import android.os.Bundle;

public class GetInstallReferrerService extends IGetInstallReferrerService.Stub {
    private final String m_referrer;

    public GetInstallReferrerService(String _referrer) { m_referrer = _referrer; }

    @Override public Bundle c(Bundle _request) {
        Bundle _answer = new Bundle();
        _answer.putString("install_referrer", m_referrer);
        return _answer;
    }
}
