// Stand-in for Google Mobile Ads (not served here; ad services are not rebuilt): why an ad did not load.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    public LoadAdError(int _code) { super(_code); }
}
