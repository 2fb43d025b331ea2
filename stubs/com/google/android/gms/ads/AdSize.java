// Stand-in for Google Mobile Ads (not served here; ad services are not rebuilt): the anchored adaptive banner's size, in dp.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.DisplayMetrics;

public final class AdSize {
    private final int m_width;
    private final int m_height;

    private AdSize(int _width, int _height) { m_width = _width; m_height = _height; }

    /** The height is 15% of the screen's, kept between 50 and 90 dp. */
    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context _context, int _width) {
        DisplayMetrics _metrics = _context.getResources().getDisplayMetrics();
        int _height = Math.round(_metrics.heightPixels / _metrics.density * 0.15f);
        return new AdSize(_width, Math.max(50, Math.min(90, _height)));
    }

    public int getWidthInPixels(Context _context) { return Math.round(m_width * _context.getResources().getDisplayMetrics().density); }
    public int getHeightInPixels(Context _context) { return Math.round(m_height * _context.getResources().getDisplayMetrics().density); }
}
