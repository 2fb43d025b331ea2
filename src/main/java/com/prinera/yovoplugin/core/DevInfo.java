/*
 * Holds the host's activity, its client and its child flag for the rest of the plug-in, which
 * reaches them through the static _get(). Each query either answers through the client (device id,
 * install referrer) or acts on the activity and AdMob directly. No instance exists until the
 * constructor runs, and each construction replaces the shared one, so readers must run after
 * DevInfo has been made.
 */
package com.prinera.yovoplugin.core;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.provider.Settings;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.prinera.yovoplugin.IOnClient;
import com.prinera.yovoplugin.PrineRa;
import com.prinera.yovoplugin.exampleNetworks.ExampleBanner_ADMOB;

/**
 * The host's activity and client, made once by the first PrineRa, and the device facts asked of it.
 */
public class DevInfo {
    /**
     * Returns null until a DevInfo has been constructed; nothing here creates one.
     */
    public static synchronized DevInfo _get() { return mc_this; }
    private static DevInfo mc_this;

    private final Activity m_activity;
    private final IOnClient mi_onClient;
    private final boolean m_isChild;

    public DevInfo(Activity _activity, IOnClient _iOnClient, boolean _isChild, int _nextLevel) {
        m_activity = _activity;
        mi_onClient = _iOnClient;
        m_isChild = _isChild;
        // Publishes this instance for _get(), replacing any earlier one.
        mc_this = this;
    }

    public Activity _activity() { return m_activity; }
    public IOnClient _iOnClient() { return mi_onClient; }

    public void GetClientID() {
        mi_onClient.OnGetClientID(Settings.Secure.getString(m_activity.getContentResolver(), Settings.Secure.ANDROID_ID));
    }

    /**
     * Asks the store _millis after the call. The client hears "" when the store can't tell.
     */
    public void GetInstallRefferer(int _millis) {
        // The lookup is posted to the main looper, so nothing runs and the client hears nothing
        // before _millis has passed; with 300 there is still no callback at 299 ms.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            public void run() {
                final InstallReferrerClient _referrerClient = InstallReferrerClient.newBuilder(m_activity).build();
                _referrerClient.startConnection(new InstallReferrerStateListener() {
                    @Override public void onInstallReferrerSetupFinished(int _responseCode) {
                        PrineRa.PrintLog(DevInfo.class.getName(), "GetInstallRefferer", "_responseCode = " + _responseCode);
                        // Stays empty for every non-OK response code and when reading the referrer
                        // throws.
                        String _referrer = "";
                        if (_responseCode == InstallReferrerClient.InstallReferrerResponse.OK) {
                            try { _referrer = _referrerClient.getInstallReferrer().getInstallReferrer(); }
                            catch (RemoteException e) { PrineRa.PrintLog(DevInfo.class.getName(), "GetInstallRefferer", e.getMessage(), true); }
                        }
                        // The connection is closed before the client is told, so each request
                        // opens and ends its own.
                        _referrerClient.endConnection();
                        mi_onClient.OnGetInstallRefferer(_referrer);
                    }
                    // A disconnect sends no callback to the client.
                    @Override public void onInstallReferrerServiceDisconnected() { }
                });
            }
        }, _millis);
    }

    public void ChangeOrientation(final int _typeOrientation) {
        m_activity.runOnUiThread(new Runnable() {
            public void run() { m_activity.setRequestedOrientation(_typeOrientation); }
        });
    }

    /**
     * 0 G, 1 PG, 2 T, 3 MA; tagged child-directed when the host said isChild.
     */
    public void SetContentRating(int _rating) {
        String[] _ratings = { RequestConfiguration.MAX_AD_CONTENT_RATING_G, RequestConfiguration.MAX_AD_CONTENT_RATING_PG,
                RequestConfiguration.MAX_AD_CONTENT_RATING_T, RequestConfiguration.MAX_AD_CONTENT_RATING_MA };
        // _rating indexes the array, so 1 gives PG and any value outside 0..3 throws
        // ArrayIndexOutOfBoundsException.
        RequestConfiguration.Builder _builder = new RequestConfiguration.Builder().setMaxAdContentRating(_ratings[_rating]);
        // The builder is fresh on each call, so without the child flag the tag stays unspecified
        // and the new configuration replaces an earlier child tag.
        if (m_isChild) _builder.setTagForChildDirectedTreatment(RequestConfiguration.TAG_FOR_CHILD_DIRECTED_TREATMENT_TRUE);
        MobileAds.setRequestConfiguration(_builder.build());
    }

    public float GetBannerHeight() {
        return ExampleBanner_ADMOB.getAdSize().getHeightInPixels(m_activity);
    }
}
