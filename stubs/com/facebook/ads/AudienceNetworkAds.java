// Stand-in for the Meta Audience Network SDK's entry point (ad services are not rebuilt here): initialising only writes the app id to the log.
package com.facebook.ads;

import android.content.Context;
import android.util.Log;

public final class AudienceNetworkAds {
    public static void initialize(Context _context, String _appId) { Log.i("AudienceNetworkAds", "initialize: " + _appId); }
}
