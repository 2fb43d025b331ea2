// Stand-in for the Huawei Ads SDK's entry point (ad services are not rebuilt here): initialising only writes the app code to the log.
package com.huawei.hms.ads;

import android.content.Context;
import android.util.Log;

public final class HwAds {
    public static void init(Context _context, String _appCode) { Log.i("HwAds", "init: " + _appCode); }
}
