// Stand-in for Google Mobile Ads (not served here; ad services are not rebuilt): an interstitial.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.StandInAd;

public class InterstitialAd extends StandInAd {
    public static void load(Context _context, String _adUnitId, AdRequest _adRequest, InterstitialAdLoadCallback _callback) {
        Load(_adUnitId, new InterstitialAd(), _callback);
    }

    public void show(Activity _activity) { Show(null); }
}
