// Stand-in for the Kidoz SDK (not served here; ad services are not rebuilt): an interstitial: it loads, and on show runs shown, impression, closed.
package com.kidoz.sdk.api.ads.fullscreen.interstitial;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {
    private final InterstitialAdCallback m_callback;

    private InterstitialAd(InterstitialAdCallback _callback) { m_callback = _callback; }

    public static void load(Activity _activity, final InterstitialAdCallback _callback) {
        new Handler(Looper.getMainLooper()).post(() -> _callback.onAdLoaded(new InterstitialAd(_callback)));
    }

    public void show() {
        new Handler(Looper.getMainLooper()).post(() -> {
            m_callback.onAdShown(this);
            m_callback.onAdImpression();
            m_callback.onAdClosed(this);
        });
    }
}
