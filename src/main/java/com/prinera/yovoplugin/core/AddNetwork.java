/*
 * Starts the ad networks' SDKs, one method per network, through one lazily made instance. Each
 * method logs the call with PrineRa.PrintLog and then initialises its SDK with the activity held
 * by DevInfo, so DevInfo must have been made first or _get() yields null. The methods keep no
 * state and do not depend on one another; PrineRaTest expects AddNetworkInit codes 3 to 8 to reach
 * them in the order written here.
 */
package com.prinera.yovoplugin.core;

import com.applovin.sdk.AppLovinSdk;
import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.MobileAds;
import com.huawei.hms.ads.HwAds;
import com.ironsource.mediationsdk.IronSource;
import com.prinera.yovoplugin.PrineRa;
import com.unity3d.ads.UnityAds;

/**
 * Initialises each ad network's SDK with the host's app id.
 */
public class AddNetwork {
    /**
     * Synchronized so that two threads asking at once cannot each build an instance.
     */
    public static synchronized AddNetwork _get() {
        if (mc_this == null) mc_this = new AddNetwork();
        return mc_this;
    }
    private static AddNetwork mc_this;
    private AddNetwork() {}

    public void AddAdmob(String _appId) {
        PrineRa.PrintLog(this.getClass().getName(), "AddAdmob", _appId);
        MobileAds.initialize(DevInfo._get()._activity(), _appId);
    }
    public void AddFacebook(String _appId) {
        PrineRa.PrintLog(this.getClass().getName(), "AddFacebook", _appId);
        AudienceNetworkAds.initialize(DevInfo._get()._activity(), _appId);
    }
    public void AddUnityAds(String _appId) {
        PrineRa.PrintLog(this.getClass().getName(), "AddUnityAds", _appId);
        UnityAds.initialize(DevInfo._get()._activity(), _appId);
    }
    public void AddHuAds(String _appId) {
        PrineRa.PrintLog(this.getClass().getName(), "AddHuAds", _appId);
        HwAds.init(DevInfo._get()._activity(), _appId);
    }
    public void AddAppLovin(String _appId) {
        PrineRa.PrintLog(this.getClass().getName(), "AddAppLovin", _appId);
        AppLovinSdk.initializeSdk(DevInfo._get()._activity(), _appId);
    }
    public void AddIronSource(String _appId) {
        PrineRa.PrintLog(this.getClass().getName(), "AddIronSource", _appId);
        IronSource.init(DevInfo._get()._activity(), _appId);
    }
}
