// Stand-in for Google Mobile Ads (not served here; ad services are not rebuilt): how its ads load, and how a full-screen ad shows.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public abstract class StandInAd {
    private FullScreenContentCallback m_callback = new FullScreenContentCallback() { };

    /** Answers on the main looper, as the SDK does: an empty ad unit id fails as an invalid request, any other loads. */
    protected static <AdT> void Load(final String _adUnitId, final AdT _ad, final AdLoadCallback<AdT> _callback) {
        Post(() -> {
            if (_adUnitId == null || _adUnitId.isEmpty()) _callback.onAdFailedToLoad(new LoadAdError(AdRequest.ERROR_CODE_INVALID_REQUEST));
            else _callback.onAdLoaded(_ad);
        });
    }

    protected static void Post(Runnable _runnable) { new Handler(Looper.getMainLooper()).post(_runnable); }

    public void setFullScreenContentCallback(FullScreenContentCallback _callback) { m_callback = _callback; }

    /** Shown, impression, the reward where there is one, dismissed. */
    protected void Show(final Runnable _reward) {
        Post(() -> {
            m_callback.onAdShowedFullScreenContent();
            m_callback.onAdImpression();
            if (_reward != null) _reward.run();
            m_callback.onAdDismissedFullScreenContent();
        });
    }
}
