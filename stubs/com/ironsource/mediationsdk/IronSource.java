// Stand-in for the ironSource SDK's entry point (ad services are not rebuilt here): initialising only writes the app key to the log.
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.util.Log;

public final class IronSource {
    public static void init(Activity _activity, String _appKey) { Log.i("IronSource", "init: " + _appKey); }
}
