// Stand-in for Google Mobile Ads (not served here; ad services are not rebuilt): a banner view: it loads, and an impression follows once it is loaded and visible.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {
    private AdSize m_adSize;
    private String m_adUnitId = "";
    private AdListener m_adListener = new AdListener() { };
    private boolean m_isImpressionDue = false;

    public AdView(Context _context) { super(_context); }

    public void setAdSize(AdSize _adSize) { m_adSize = _adSize; }
    public void setAdUnitId(String _adUnitId) { m_adUnitId = _adUnitId; }
    public void setAdListener(AdListener _adListener) { m_adListener = _adListener; }

    public void loadAd(AdRequest _adRequest) {
        StandInAd.Load(m_adUnitId, this, new AdLoadCallback<AdView>() {
            @Override public void onAdLoaded(AdView _ad) { m_isImpressionDue = true; m_adListener.onAdLoaded(); Impression(); }
            @Override public void onAdFailedToLoad(LoadAdError _error) { m_adListener.onAdFailedToLoad(_error); }
        });
    }

    // Nothing refreshes here, so there is nothing to pause or resume.
    public void pause() { }
    public void resume() { }
    public void destroy() { m_isImpressionDue = false; }

    @Override public void setVisibility(int _visibility) {
        super.setVisibility(_visibility);
        Impression();
    }

    @Override protected void onMeasure(int _widthSpec, int _heightSpec) {
        setMeasuredDimension(m_adSize.getWidthInPixels(getContext()), m_adSize.getHeightInPixels(getContext()));
    }

    private void Impression() {
        if (m_isImpressionDue && getVisibility() == VISIBLE) {
            m_isImpressionDue = false;
            StandInAd.Post(m_adListener::onAdImpression);
        }
    }
}
