// Stand-in for the Kidoz SDK (not served here; ad services are not rebuilt): a banner view that loads, and places itself on the activity at its position when shown.
package com.kidoz.sdk.api.ads.banner;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class KidozBannerView extends View {
    public enum Position {
        TOP_CENTER(Gravity.TOP | Gravity.CENTER_HORIZONTAL), BOTTOM_CENTER(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL),
        TOP_LEFT(Gravity.TOP | Gravity.LEFT), TOP_RIGHT(Gravity.TOP | Gravity.RIGHT),
        BOTTOM_LEFT(Gravity.BOTTOM | Gravity.LEFT), BOTTOM_RIGHT(Gravity.BOTTOM | Gravity.RIGHT);

        private final int m_gravity;
        Position(int _gravity) { m_gravity = _gravity; }
    }

    private final Activity m_activity;
    private Position m_position = Position.BOTTOM_CENTER;
    private BannerAdCallback m_listener;
    private boolean m_isImpressionDue = false;

    public KidozBannerView(Activity _activity) {
        super(_activity);
        m_activity = _activity;
    }

    public void setKidozBannerListener(BannerAdCallback _listener) { m_listener = _listener; }

    public void setBannerPosition(Position _position) {
        m_position = _position;
        if (getParent() != null) setLayoutParams(GetLayoutParams());
    }

    /**
     * Loading always succeeds on the next main-looper turn, and no failure is ever reported,
     * unlike the real SDK, which fetches an ad and can fail.
     */
    public void load() {
        new Handler(Looper.getMainLooper()).post(() -> { m_isImpressionDue = true; m_listener.onAdLoaded(); });
    }

    public void show() {
        if (getParent() == null) m_activity.addContentView(this, GetLayoutParams());
        if (!m_isImpressionDue) return;
        m_isImpressionDue = false;
        new Handler(Looper.getMainLooper()).post(() -> { m_listener.onAdShown(); m_listener.onAdImpression(); });
    }

    public void destroy() {
        if (getParent() != null) ((ViewGroup) getParent()).removeView(this);
    }

    /**
     * With no onMeasure, View's default sizing lets WRAP_CONTENT fill the content area.
     */
    private FrameLayout.LayoutParams GetLayoutParams() {
        return new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, m_position.m_gravity);
    }
}
