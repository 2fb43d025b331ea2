/*
 * Runs one session of the plug-in on Robolectric with a made-up device id and store, printing
 * every callback through proxy clients. Main-looper work only happens when Idle advances the
 * clock, so posted callbacks print after the call that queued them.
 */
package com.prinera.yovoplugin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.provider.Settings;

import com.prinera.yovoplugin.exampleNetworks.ExampleBanner_ADMOB;
import com.prinera.yovoplugin.exampleNetworks.IOnClientAdUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * The start: plays the game that loads this plug-in, on Robolectric's device, and prints every
 * callback that the plug-in sends. Run it with: mvn -q test -Dtest=HostExample
 */
@RunWith(RobolectricTestRunner.class)
public class HostExample {
    @Test public void main() throws Exception {
        // The device's part: its id and its store.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "example-device");
        // With the store installed the referrer lookup answers utm_source=example rather than an
        // empty string.
        Host.InstallStore(RuntimeEnvironment.getApplication(), "utm_source=example");

        Activity _activity = Robolectric.buildActivity(Activity.class).setup().get();
        IOnClient _client = Host.Client(IOnClient.class, _call -> System.out.println("client: " + _call));
        IOnClientAdUnit _adClient = Host.Client(IOnClientAdUnit.class, _call -> System.out.println("banner: " + _call));

        PrineRa _prineRa = new PrineRa(_activity, _client, false, 1);
        _prineRa.GetClientID();
        // The 100 ms delay ends during the first Idle, where the referrer callback prints.
        _prineRa.GetInstallRefferer(100);
        // Code 3 starts AdMob, as PrineRaTest's network test expects.
        _prineRa.AddNetworkInit(3, "ca-app-pub-example");
        System.out.println("banner height: " + _prineRa.BannerGetHeight());

        YovoPurchase _purchase = new YovoPurchase(0);
        _purchase.Init();
        // gem is a consumable at 0.99, noads a non-consumable at 2.99.
        _purchase.CreateProduct(new String[] { "gem", "noads" }, new String[] { "0.99", "2.99" }, new String[] { "0", "1" });
        Idle();
        // Asks for noads as type 1, the type it was created with.
        System.out.println("price of noads: " + _purchase.GetProductInfo(1, "noads"));
        _purchase.BuyConsumable("gem");
        _purchase.Restore();
        Idle();

        ExampleBanner_ADMOB _banner = new ExampleBanner_ADMOB(_adClient, 1);
        _banner.Load("example-banner");
        _banner.Show();
        Idle();
        _banner.Destroy();
    }

    /**
     * Advances the main looper 100 ms, running whatever became due.
     */
    private static void Idle() { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); }
}
