package com.prinera.yovoplugin.exampleNetworks;

/**
 * A banner: m_gravity is the host's code 0..5, which each network converts to its own position.
 */
public abstract class ExampleBanner extends ExampleAdUnit {
    protected int m_gravity;

    public ExampleBanner(IOnClientAdUnit _callback) { super(_callback); }

    public abstract void Create(int _gravity);
    public abstract void OnAdDestroy();
    public abstract void Destroy();
    public abstract void SetGravity(int _gravity);
    public abstract void Hide();
    public abstract void SetPause(boolean _isPause);
}
