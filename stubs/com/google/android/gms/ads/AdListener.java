// Stand-in for Google Mobile Ads (not served here; ad services are not rebuilt): a banner's events.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClicked() { }
    public void onAdFailedToLoad(LoadAdError _error) { }
    public void onAdClosed() { }
    public void onAdImpression() { }
    public void onAdLoaded() { }
    public void onAdOpened() { }
}
