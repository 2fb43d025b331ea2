/*
 * A rewarded unit adding nothing beyond the shared callback, loading and showing.
 */
package com.prinera.yovoplugin.exampleNetworks;

public abstract class ExampleReward extends ExampleAdUnit {
    public ExampleReward(IOnClientAdUnit _callback) { super(_callback); }
}
