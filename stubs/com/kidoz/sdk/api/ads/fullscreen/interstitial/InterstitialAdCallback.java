// Stand-in for the Kidoz SDK (not served here; ad services are not rebuilt): an interstitial's events.
package com.kidoz.sdk.api.ads.fullscreen.interstitial;

import com.kidoz.sdk.api.general.KidozError;

public interface InterstitialAdCallback {
    void onAdLoaded(InterstitialAd _ad);
    void onAdFailedToLoad(KidozError _error);
    void onAdFailedToShow(KidozError _error);
    void onAdImpression();
    void onAdClosed(InterstitialAd _ad);
    void onAdShown(InterstitialAd _ad);
}
