package com.prinera.yovoplugin.exampleNetworks;

/**
 * The host's callbacks for one ad unit.
 */
public interface IOnClientAdUnit {
    void OnLoaded();
    void OnFailedToLoad(int _errorCode, String _error);
    void OnShowing();
    void OnClicked();
    void OnClosed();
    void OnDestroy();
    void OnRewarded();
}
