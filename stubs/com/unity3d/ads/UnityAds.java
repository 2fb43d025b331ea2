// Stand-in for the Unity Ads SDK's entry point (ad services are not rebuilt here): initialising only writes the game id to the log.
package com.unity3d.ads;

import android.content.Context;
import android.util.Log;

public final class UnityAds {
    public static void initialize(Context _context, String _gameId) { Log.i("UnityAds", "initialize: " + _gameId); }
}
