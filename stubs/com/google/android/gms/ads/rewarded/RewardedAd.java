// Stand-in for Google Mobile Ads (not served here; ad services are not rebuilt): a rewarded ad.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.StandInAd;

public class RewardedAd extends StandInAd {
    public static void load(Context _context, String _adUnitId, AdRequest _adRequest, RewardedAdLoadCallback _callback) {
        Load(_adUnitId, new RewardedAd(), _callback);
    }

    public void show(Activity _activity, final OnUserEarnedRewardListener _listener) {
        Show(() -> _listener.onUserEarnedReward(new RewardItem() { }));
    }
}
