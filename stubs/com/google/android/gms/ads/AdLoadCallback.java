// Stand-in for Google Mobile Ads (not served here; ad services are not rebuilt): the answer to a full-screen ad's load.
package com.google.android.gms.ads;

public abstract class AdLoadCallback<AdT> {
    public void onAdLoaded(AdT _ad) { }
    public void onAdFailedToLoad(LoadAdError _error) { }
}
