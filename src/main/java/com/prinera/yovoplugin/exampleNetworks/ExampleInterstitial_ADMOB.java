/*
 * Loads and shows an AdMob interstitial, keeping the loaded ad in m_interstitial until it is
 * shown. Load asks the SDK for an ad only while none is held, and Show attaches a content callback
 * and displays it. The callbacks report load, click, impression, close and destruction to the
 * client.
 */
package com.prinera.yovoplugin.exampleNetworks;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.prinera.yovoplugin.core.DevInfo;

public class ExampleInterstitial_ADMOB extends ExampleInterstitial {

    private InterstitialAd m_interstitial = null;

    public ExampleInterstitial_ADMOB(IOnClientAdUnit _callback)
    {
        super(_callback);
    }

    @Override protected void Create() {

    }

    @Override public void Load(final String _adUnitId) {
        // Checked on the calling thread. While an ad is held, Load does nothing; while a request
        // is still in flight the field is still null, so a second Load starts another request.
        if (m_interstitial == null) {
            DevInfo._get()._activity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    InterstitialAd.load(DevInfo._get()._activity(), _adUnitId, new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
                        @Override public void onAdLoaded(InterstitialAd _interstitialAd) {
                            m_interstitial = _interstitialAd;
                            mi_onClientAdUnit.OnLoaded();
                        }
                        @Override public void onAdFailedToLoad(LoadAdError adError) {
                            m_interstitial = null;
                            OnAdFailedToLoad(adError.getCode());
                        }
                    });
                }
            });
        }
    }

    @Override public void Show()
    {
        DevInfo._get()._activity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (m_interstitial != null) {
                    // The callback is attached at each show because each loaded ad is a new
                    // object.
                    m_interstitial.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override public void onAdClicked() {
                            mi_onClientAdUnit.OnClicked();   }
                        @Override public void onAdDismissedFullScreenContent() {
                            // Dismissal and a failed show are reported the same way: OnClosed,
                            // then OnDestroy.
                            m_interstitial = null;
                            mi_onClientAdUnit.OnClosed();
                            mi_onClientAdUnit.OnDestroy();
                        }
                        @Override public void onAdFailedToShowFullScreenContent(AdError _e) {
                            m_interstitial = null;
                            mi_onClientAdUnit.OnClosed();
                            mi_onClientAdUnit.OnDestroy();
                        }
                        @Override public void onAdImpression() {
                            mi_onClientAdUnit.OnShowing();   }
                        @Override public void onAdShowedFullScreenContent() {
                            // Cleared as soon as the ad is on screen, so a second Show cannot
                            // display it again and a new Load can start while it is open.
                            m_interstitial = null;   }
                    });

                    m_interstitial.show(DevInfo._get()._activity());
                }
            }
        });
    }

}
