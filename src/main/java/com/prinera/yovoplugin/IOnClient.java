package com.prinera.yovoplugin;

/**
 * The host's callbacks, handed in to PrineRa.
 */
public interface IOnClient extends IOnClientPurchase {
    void OnCrashReport(String _tag, String _msg);
    void OnCheckPermissionCamera(int _eButtonResponse);
    void OnGetClientID(String _clientId);
    void OnGetInstallRefferer(String _referrer);
}
