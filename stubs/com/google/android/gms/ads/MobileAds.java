// Stand-in for Google Mobile Ads (not served here; ad services are not rebuilt): the SDK's entry point: initialising only writes the app id to the log; the request configuration is kept.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public final class MobileAds {
    private static RequestConfiguration ms_requestConfiguration = new RequestConfiguration.Builder().build();

    public static void initialize(Context _context, String _appId) { Log.i("MobileAds", "initialize: " + _appId); }

    public static RequestConfiguration getRequestConfiguration() { return ms_requestConfiguration; }
    public static void setRequestConfiguration(RequestConfiguration _requestConfiguration) { ms_requestConfiguration = _requestConfiguration; }
}
