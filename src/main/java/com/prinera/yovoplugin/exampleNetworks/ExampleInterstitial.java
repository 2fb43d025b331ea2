/*
 * An interstitial unit that adds only a protected Create step to loading and showing.
 */
package com.prinera.yovoplugin.exampleNetworks;

public abstract class ExampleInterstitial extends ExampleAdUnit {
    public ExampleInterstitial(IOnClientAdUnit _callback) { super(_callback); }

    protected abstract void Create();
}
