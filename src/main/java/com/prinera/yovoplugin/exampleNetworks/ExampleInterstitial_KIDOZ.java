/*
 * Loads and shows a Kidoz interstitial; the single callback given at load time reports both the
 * load and the later show events to the client. Load starts a request only when no ad is held and
 * ignores the ad unit id. Show displays the held ad on the UI thread.
 */
package com.prinera.yovoplugin.exampleNetworks;

import com.kidoz.sdk.api.ads.fullscreen.interstitial.InterstitialAd;
import com.kidoz.sdk.api.ads.fullscreen.interstitial.InterstitialAdCallback;
import com.kidoz.sdk.api.general.KidozError;
import com.prinera.yovoplugin.core.DevInfo;
import com.prinera.yovoplugin.enums.EAdUnitLoadFailed;

public class ExampleInterstitial_KIDOZ extends ExampleInterstitial {

    private InterstitialAd m_interstitial = null;

    public ExampleInterstitial_KIDOZ(IOnClientAdUnit _callback) {
        super(_callback);
    }

    @Override protected void Create() {    }

    @Override
    public void Load(final String _adUnitId) {
        if (m_interstitial == null) {
            DevInfo._get()._activity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // One callback serves the ad's whole life: a loaded ad is stored, and a failed
                    // show or a close clears it and reports OnClosed then OnDestroy, so the next
                    // Load can fetch a new one.
                    InterstitialAd.load(DevInfo._get()._activity(), new InterstitialAdCallback() {

                        @Override
                        public void onAdLoaded(InterstitialAd ad) {
                            m_interstitial = ad;
                            mi_onClientAdUnit.OnLoaded();
                        }

                        public void onAdFailedToLoad(KidozError error) {
                            m_interstitial = null;
                            OnAdFailedToLoad(error.getErrorCode());
                        }

                        public void onAdFailedToShow(KidozError error) {
                            m_interstitial = null;
                            mi_onClientAdUnit.OnClosed();
                            mi_onClientAdUnit.OnDestroy();
                        }

                        public void onAdImpression() {
                            mi_onClientAdUnit.OnShowing();
                        }

                        @Override
                        public void onAdClosed(InterstitialAd ad) {
                            m_interstitial = null;
                            mi_onClientAdUnit.OnClosed();
                            mi_onClientAdUnit.OnDestroy();
                        }

                        @Override
                        public void onAdShown(InterstitialAd ad) {
                        }

                    });
                }
            });
        }
    }

    @Override
    protected void OnAdFailedToLoad(int _errorCode)
    {
        // Failures are dropped when no client callback was given.
        if (mi_onClientAdUnit != null)
        {
            // Sends the raw Kidoz code and its converted code as text; for example, 0 is sent as 0
            // and "6".
            mi_onClientAdUnit.OnFailedToLoad(_errorCode,  String.valueOf(EAdUnitLoadFailed.ConvertionKidoz(_errorCode)));
        }
    }

    @Override public void Show() {
        DevInfo._get()._activity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (m_interstitial != null) {
                    // m_interstitial is cleared only when the ad closes or fails to show, so a
                    // Show called again before then reaches the same ad.
                    m_interstitial.show();
                }
            }
        });
    }

}
