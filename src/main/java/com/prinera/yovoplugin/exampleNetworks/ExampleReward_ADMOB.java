/*
 * Wraps a Google Mobile Ads rewarded ad behind the plugin's client ad-unit callbacks. Load and
 * Show both post their work to the host activity's UI thread and share one field, the currently
 * loaded ad. Load fetches an ad only when none is held and reports OnLoaded or the failure code.
 * Show attaches full-screen callbacks, then displays the ad and forwards click, impression and
 * reward events. After dismissal or a failed show the ad is dropped and OnClosed then OnDestroy
 * fire, so Load must run again before the next Show.
 */
package com.prinera.yovoplugin.exampleNetworks;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.prinera.yovoplugin.core.DevInfo;

public class ExampleReward_ADMOB extends ExampleReward {
    /**
     * Null means no ad is ready; set on load success, cleared on load failure, dismissal or show
     * failure.
     */
    private RewardedAd m_reward;

    public ExampleReward_ADMOB(IOnClientAdUnit _onClientAdUnit) {
        super(_onClientAdUnit);
        m_reward = null;
    }

    @Override
    protected void OnAdFailedToLoad(int _eError) {
        super.OnAdFailedToLoad(_eError);
    }

    public void Create(String _adUnitId) {
        // Not used
    }

    public void Load(String _adUnitId) {

        DevInfo._get()._activity().runOnUiThread(new Runnable() {
            public void run() {

                // If an ad is already held, Load does nothing and no callback fires.
                if (m_reward == null) {
                    RewardedAd.load(DevInfo._get()._activity(), _adUnitId, new AdRequest.Builder().build(), new RewardedAdLoadCallback(){
                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            m_reward = null;
                            // Passes the SDK's integer error code through the base class handler.
                            OnAdFailedToLoad(loadAdError.getCode());
                        }

                        @Override
                        public void onAdLoaded(RewardedAd rewardedAd) {
                            m_reward = rewardedAd;
                            mi_onClientAdUnit.OnLoaded();
                        }
                    });
                }
            }
        });
    }

    public void Show() {

        DevInfo._get()._activity().runOnUiThread(new Runnable() {
            public void run() {

                // Calling Show with no loaded ad is silently ignored, with no callback.
                if (m_reward != null) {

                    // The callback is attached before show so that every full-screen event of this
                    // display reaches the client.
                    m_reward.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdClicked() {
                            mi_onClientAdUnit.OnClicked();
                        }

                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // Clearing the held ad lets the next Load pass its null check and
                            // fetch a fresh one.
                            m_reward = null;
                            mi_onClientAdUnit.OnClosed();
                            mi_onClientAdUnit.OnDestroy();
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            m_reward = null;
                            mi_onClientAdUnit.OnClosed();
                            mi_onClientAdUnit.OnDestroy();
                        }

                        @Override
                        public void onAdImpression() {
                            // OnShowing is driven by the impression event, not by
                            // onAdShowedFullScreenContent.
                            mi_onClientAdUnit.OnShowing();
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            // Not used
                        }
                    });

                    // The reward arrives through this separate listener, independent of the close
                    // events above.
                    m_reward.show(DevInfo._get()._activity(), new OnUserEarnedRewardListener() {
                        @Override
                        public void onUserEarnedReward(RewardItem rewardItem) {
                            mi_onClientAdUnit.OnRewarded();
                        }
                    });
                }
            }
        });
    }
}
