/*
 * Wraps a Kidoz banner view and forwards its callbacks to the client. Load creates the view on
 * first use and then asks it to load. As soon as an ad loads, the listener reports it and calls
 * Show, so a successful load also displays the banner. Show, Hide, SetGravity and Destroy all run
 * on the UI thread and leave the view alone while it is null.
 */
package com.prinera.yovoplugin.exampleNetworks;

import android.view.View;

import com.kidoz.sdk.api.ads.banner.BannerAdCallback;
import com.kidoz.sdk.api.ads.banner.KidozBannerView;
import com.kidoz.sdk.api.general.KidozError;
import com.prinera.yovoplugin.core.DevInfo;
import com.prinera.yovoplugin.enums.EAdUnitLoadFailed;

public class ExampleBanner_KIDOZ extends ExampleBanner {
    private KidozBannerView m_bannerView = null;

    public ExampleBanner_KIDOZ(IOnClientAdUnit _callback, int _gravity) {
        super(_callback);
        m_gravity = _gravity;

    }

    @Override
    public void Create(final int _gravity) {
        DevInfo._get()._activity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The position comes from the gravity argument, not from m_gravity; Load passes
                // m_gravity in.
                m_bannerView = new KidozBannerView(DevInfo._get()._activity());
                m_bannerView.setBannerPosition(GetConvertionGravity(_gravity));
                m_bannerView.setKidozBannerListener(new BannerAdCallback() {
                    public void onAdLoaded() {
                        mi_onClientAdUnit.OnLoaded();
                        // after load is shown
                        Show();
                    }

                    public void onAdFailedToLoad(KidozError error) {
                        // Load failures and show failures both go through OnAdFailedToLoad, so the
                        // client receives them the same way.
                        OnAdFailedToLoad(error.getErrorCode());
                    }

                    public void onAdFailedToShow(KidozError error) {
                        OnAdFailedToLoad(error.getErrorCode());
                    }

                    public void onAdImpression() {
                        mi_onClientAdUnit.OnShowing();
                    }

                    public void onAdClosed() {

                    }

                    public void onAdShown() {

                    }

                });

                // Runs at once on the UI thread, so the view starts hidden until the load callback
                // calls Show.
                Hide();
            }
        });
    }

    @Override
    protected void OnAdFailedToLoad(int _errorCode)
    {
        // The raw code goes first and the converted code, as text, second: Kidoz code 6 is sent as
        // 6 and "3", while code 42 passes through as 42 and "42".
        mi_onClientAdUnit.OnFailedToLoad(_errorCode, String.valueOf(EAdUnitLoadFailed.ConvertionKidoz(_errorCode)));
    }

    @Override
    public void Destroy() {
        DevInfo._get()._activity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Takes the view off the screen and frees it; the next Load builds a new one.
                if (m_bannerView != null) {
                    m_bannerView.destroy();
                    m_bannerView = null;
                }
                mi_onClientAdUnit.OnDestroy();
            }
        });
    }

    @Override
    public void OnAdDestroy() {
    }

    /**
     * Uses the same 0 to 5 indices as the AdMob banner. An out-of-range value falls back to
     * BOTTOM_CENTER, the same as 1.
     */
    public KidozBannerView.Position GetConvertionGravity(int _gravity) {
        switch (_gravity) {
            case 0:
                return KidozBannerView.Position.TOP_CENTER;
            case 1:
                return KidozBannerView.Position.BOTTOM_CENTER;
            case 2:
                return KidozBannerView.Position.TOP_LEFT;
            case 3:
                return KidozBannerView.Position.TOP_RIGHT;
            case 4:
                return KidozBannerView.Position.BOTTOM_LEFT;
            case 5:
                return KidozBannerView.Position.BOTTOM_RIGHT;
            default:
                return KidozBannerView.Position.BOTTOM_CENTER;
        }
    }

    @Override
    public void SetGravity(final int _gravity) {
        DevInfo._get()._activity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Stored even when there is no view, so the Create run by the next Load uses it.
                m_gravity = _gravity;
                if (m_bannerView != null) {
                    m_bannerView.setBannerPosition(GetConvertionGravity(_gravity));
                }
            }
        });
    }

    @Override
    public void Load(final String _adUnitId) {
        DevInfo._get()._activity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (m_bannerView == null) {
                    // Create's runnable runs at once because this is already the UI thread, so
                    // m_bannerView is set by the next line. The ad unit id is never used.
                    Create(m_gravity);
                }
                m_bannerView.load();
            }
        });
    }

    @Override
    public void Show() {
        DevInfo._get()._activity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (m_bannerView != null) {
                    // Visibility is restored first because Hide only set the view to GONE.
                    m_bannerView.setVisibility(View.VISIBLE);
                    m_bannerView.show();
                }
            }
        });
    }

    @Override
    public void Hide() {
        DevInfo._get()._activity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (m_bannerView != null) {
                    m_bannerView.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void SetPause(boolean _isPause) {
        // Pausing only hides the view; unpausing shows it again, which has no effect before the
        // view exists.
        if (_isPause) Hide();
        else Show();
    }

}
