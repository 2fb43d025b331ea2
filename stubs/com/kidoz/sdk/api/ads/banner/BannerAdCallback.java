// Stand-in for the Kidoz SDK (not served here; ad services are not rebuilt): a banner's events.
package com.kidoz.sdk.api.ads.banner;

import com.kidoz.sdk.api.general.KidozError;

public interface BannerAdCallback {
    void onAdLoaded();
    void onAdFailedToLoad(KidozError _error);
    void onAdFailedToShow(KidozError _error);
    void onAdImpression();
    void onAdClosed();
    void onAdShown();
}
