// Stand-in for the AppLovin SDK's entry point (ad services are not rebuilt here): initialising only writes the SDK key to the log.
package com.applovin.sdk;

import android.content.Context;
import android.util.Log;

public final class AppLovinSdk {
    public static void initializeSdk(Context _context, String _sdkKey) { Log.i("AppLovinSdk", "initializeSdk: " + _sdkKey); }
}
