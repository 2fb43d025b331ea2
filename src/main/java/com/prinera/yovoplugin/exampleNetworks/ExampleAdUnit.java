package com.prinera.yovoplugin.exampleNetworks;

import com.prinera.yovoplugin.enums.EAdUnitLoadFailed;

/**
 * What the banner, interstitial and rewarded units share: the host's client and the load failure.
 */
public abstract class ExampleAdUnit {
    protected IOnClientAdUnit mi_onClientAdUnit;

    public ExampleAdUnit(IOnClientAdUnit _callback) { mi_onClientAdUnit = _callback; }

    public abstract void Load(String _adUnitId);
    public abstract void Show();

    protected void OnAdFailedToLoad(int _errorCode) {
        mi_onClientAdUnit.OnFailedToLoad(_errorCode, EAdUnitLoadFailed.GetString(_errorCode));
    }
}
