/*
 * Shows an AdMob adaptive banner in the current activity and forwards its events to the client
 * callback. Load builds the view on first use through Create, sets its ad unit id and requests an
 * ad. Show and Hide resume or pause the view and change its visibility, SetGravity moves it, and
 * Destroy removes and frees it. All view work is posted to the UI thread of the activity held by
 * DevInfo, and the banner stays hidden after creation until Show is called.
 */
package com.prinera.yovoplugin.exampleNetworks;

import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.prinera.yovoplugin.core.DevInfo;
import com.prinera.yovoplugin.enums.EAdUnitLoadFailed;

public class ExampleBanner_ADMOB extends ExampleBanner {

    private AdView m_adView  = null;
    /**
     * Set to m_adView by each Load and read only by Show, so Show has no effect until a Load has
     * run; Hide and SetGravity use m_adView instead.
     */
    private AdView mc_adViewCur  = null;
    private FrameLayout.LayoutParams m_AdParams = null;
    private FrameLayout.LayoutParams m_frameLayoutParams = null;

    public ExampleBanner_ADMOB(IOnClientAdUnit _callback, int _gravity)
    {
        super(_callback);
        m_gravity = _gravity;

        Log.e("KIDOZ", "Banner: ExampleBanner_ADMOB");
    }

    /**
     * Sizes the view with getAdSize and adds it to the activity's content with wrap-content params
     * and the converted gravity. It then hides the view and attaches a listener that passes
     * clicks, impressions, loads and load failures to the client; open and close events are
     * ignored.
     */
    @Override public void Create(final int _gravity)
    {
        DevInfo._get()._activity().runOnUiThread(new Runnable() {
            @Override public void run()
            {
                m_adView = new AdView(DevInfo._get()._activity());
                m_adView.setAdSize(getAdSize());

                m_AdParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                m_AdParams.gravity  = GetConvertionGravity(_gravity);
                DevInfo._get()._activity().addContentView(m_adView, m_AdParams);
                    Hide();
                m_adView.setAdListener(new AdListener() {
                    @Override public void onAdClicked() {
                        mi_onClientAdUnit.OnClicked();   }
                    @Override public void onAdFailedToLoad(LoadAdError _e) {
                        OnAdFailedToLoad(_e.getCode());   }
                    @Override public void onAdClosed() {   }
                    @Override public void onAdImpression() {
                        mi_onClientAdUnit.OnShowing();   }
                    @Override public void onAdLoaded() {
                        mi_onClientAdUnit.OnLoaded();   }
                    @Override public void onAdOpened() {   }
                });
                }
        });
    }

    /**
     * Uses the full screen width in dp as the banner width: 1080 pixels at density 2.625 gives 411
     * after truncation. The SDK then picks the adaptive banner height for that width in the
     * current orientation.
     */
    public static AdSize getAdSize () {
        Display display = DevInfo._get()._activity().getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        int adWidth = (int) (widthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(DevInfo._get()._activity(), adWidth);
    }

    @Override
    protected void OnAdFailedToLoad(int _errorCode)
    {
        // AdMob codes go straight to GetString with no conversion, so code 3 is reported as
        // "_ERROR_CODE_NO_FILL", and any code outside 0 to 13 and 233 as "_ERROR".
        mi_onClientAdUnit.OnFailedToLoad(_errorCode, EAdUnitLoadFailed.GetString(_errorCode));
    }

    @Override
    public void OnAdDestroy()
    {
    }
    @Override
    public void Destroy() {
        DevInfo._get()._activity().runOnUiThread(new Runnable() {
            @Override public void run()
            {
                // Takes the view off the screen and frees it; the next Load builds a new one.
                if (m_adView != null) {
                    ((ViewGroup) m_adView.getParent()).removeView(m_adView);
                    m_adView.destroy();
                    m_adView = null;
                    // Clearing the shown reference too keeps Show from resuming a destroyed view.
                    // The client is told of destruction even when no view existed.
                    mc_adViewCur = null;
                }
                mi_onClientAdUnit.OnDestroy();
        }});
    }

    @Override public void SetGravity(final int _gravity)
    {
        DevInfo._get()._activity().runOnUiThread(new Runnable() {
            @Override public void run()
            {
                // Stored even when there is no view, so the next Create, run by Load, places the
                // banner with it.
                m_gravity = _gravity;
                if (m_adView != null) {
                    m_AdParams.gravity = GetConvertionGravity(_gravity);
                    m_adView.setLayoutParams(m_AdParams);
                }}
        });
    }

    @Override public void Load(final String _adUnitId)
    {
        DevInfo._get()._activity().runOnUiThread(new Runnable() {
            @Override public void run()
            {
                if (m_adView == null) {
                    // Create posts its own runnable, but runOnUiThread runs it at once when called
                    // on the UI thread, so m_adView is set before the next line uses it. The ad
                    // unit id is set only here, so a later Load with a different id keeps the
                    // first one until Destroy.
                    Create(m_gravity);
                    m_adView.setAdUnitId(_adUnitId);
                }
                mc_adViewCur = m_adView;
                mc_adViewCur.loadAd(new AdRequest.Builder().build());
    }});}

    @Override public void Show()
    {
        DevInfo._get()._activity().runOnUiThread(new Runnable() {
            @Override public void run()
            {
                if (mc_adViewCur != null){
                    mc_adViewCur.resume();
                    mc_adViewCur.setVisibility(View.VISIBLE);
        }}});}

    @Override public void Hide()
    {
        DevInfo._get()._activity().runOnUiThread(new Runnable() {
            @Override public void run()
            {
                if (m_adView != null){
                    m_adView.pause();
                    m_adView.setVisibility(View.GONE);
        }}});}

    @Override public void SetPause(boolean _isPause)
    {
        // Pausing hides and pauses the view; unpausing goes through Show, which acts only after a
        // Load.
        if (_isPause)   Hide();
        else            Show();
    }

    //--------------------------------------------------------------------------
    public static int GetConvertionGravity(int z_Gravity)
    {//(Banner Ad View Layout Params.Gravity)
        // Indices 0 to 5 pick the top or bottom edge with centre, left or right. Any other value
        // yields Gravity.BOTTOM alone, with no horizontal flag.
        switch (z_Gravity){
            case 0: return Gravity.TOP    | Gravity.CENTER_HORIZONTAL ;
            case 1: return Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL ;
            case 2: return Gravity.TOP    | Gravity.LEFT;
            case 3: return Gravity.TOP    | Gravity.RIGHT;
            case 4: return Gravity.BOTTOM | Gravity.LEFT;
            case 5: return Gravity.BOTTOM | Gravity.RIGHT;
            default : return Gravity.BOTTOM;
        }
    }

}
