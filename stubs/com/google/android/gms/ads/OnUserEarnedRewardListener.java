// Stand-in for Google Mobile Ads (not served here; ad services are not rebuilt): hears that the user earned a rewarded ad's reward.
package com.google.android.gms.ads;

import com.google.android.gms.ads.rewarded.RewardItem;

public interface OnUserEarnedRewardListener {
    void onUserEarnedReward(RewardItem _rewardItem);
}
