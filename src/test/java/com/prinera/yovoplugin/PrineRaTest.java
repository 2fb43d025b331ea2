/*
 * Checks PrineRa's host-facing calls on Robolectric. Each test starts from a fresh plug-in made by
 * Host.Start with the child flag set, and records every client callback as a string in ml_calls,
 * so assertions compare the exact callbacks and their order. Timed work is driven by idling the
 * main looper, and started activities are read back from the activity's shadow.
 */
package com.prinera.yovoplugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.prinera.yovoplugin.core.DevInfo;
import com.prinera.yovoplugin.extra.RequestPermissionView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PrineRaTest {
    private final List<String> ml_calls = new ArrayList<>();
    private IOnClient mi_client;
    private Activity m_activity;
    private PrineRa m_prineRa;

    /**
     * A fully set-up activity, so started activities and orientation can be read from it.
     */
    @Before public void SetUp() throws Exception {
        m_activity = Robolectric.buildActivity(Activity.class).setup().get();
        mi_client = Host.Client(IOnClient.class, ml_calls::add);
        // Host.Start clears the DevInfo and YovoPurchase singletons first, so no state leaks
        // between tests.
        m_prineRa = Host.Start(m_activity, mi_client, true);
    }

    @Test public void firstPrineRaMakesDevInfoAndLaterOnesReuseIt() {
        // A second PrineRa with another activity and client must leave the first ones in DevInfo.
        new PrineRa(Robolectric.buildActivity(Activity.class).get(), Host.Client(IOnClient.class, ml_calls::add), false, 1);
        assertSame(m_activity, DevInfo._get()._activity());
        assertSame(mi_client, DevInfo._get()._iOnClient());
    }

    @Test public void crashReportsReachTheClient() {
        PrineRa.CrashError("Cls", "Fn", "", "lost");
        PrineRa.CrashWarn("Cls", "Fn", "404", "gone");
        // CrashError with an empty code expects the !!! form with just the message; CrashWarn with
        // a code expects ??? and the code before the message.
        assertEquals(Arrays.asList("OnCrashReport[AU_SDK: Cls: Fn: !!!, lost]", "OnCrashReport[AU_SDK: Cls: Fn: ???, 404: gone]"), ml_calls);
    }

    @Test public void getClientIdGivesTheAndroidId() {
        Settings.Secure.putString(m_activity.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        m_prineRa.GetClientID();
        assertEquals(Arrays.asList("OnGetClientID[a1b2c3]"), ml_calls);
    }

    @Test public void installReferrerComesFromTheStoreAfterTheDelay() throws Exception {
        m_prineRa.GetInstallRefferer(300);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // Without the store installed the lookup still answers, with an empty referrer.
        assertEquals(Arrays.asList("OnGetInstallRefferer[]"), ml_calls);

        ml_calls.clear();
        Host.InstallStore(RuntimeEnvironment.getApplication(), "utm_source=yovo");
        m_prineRa.GetInstallRefferer(300);
        // One millisecond short of the delay nothing has been called; the final millisecond
        // delivers the referrer.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(299));
        assertTrue(ml_calls.isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(Arrays.asList("OnGetInstallRefferer[utm_source=yovo]"), ml_calls);
    }

    @Test public void changeOrientationSetsTheActivityOrientation() {
        m_prineRa.ChangeOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, m_activity.getRequestedOrientation());
    }

    @Test public void contentRatingGoesToAdMobTaggedForAChild() throws Exception {
        m_prineRa.SetContentRating(1);
        // Rating 1 maps to PG, and the child flag set by SetUp tags the request child-directed.
        assertEquals("PG", MobileAds.getRequestConfiguration().getMaxAdContentRating());
        assertEquals(RequestConfiguration.TAG_FOR_CHILD_DIRECTED_TREATMENT_TRUE, MobileAds.getRequestConfiguration().getTagForChildDirectedTreatment());

        // A fresh start without the child flag: rating 3 maps to MA and the child tag returns to
        // unspecified.
        Host.Start(m_activity, mi_client, false).SetContentRating(3);
        assertEquals("MA", MobileAds.getRequestConfiguration().getMaxAdContentRating());
        assertEquals(RequestConfiguration.TAG_FOR_CHILD_DIRECTED_TREATMENT_UNSPECIFIED, MobileAds.getRequestConfiguration().getTagForChildDirectedTreatment());
    }

    @Test public void addNetworkInitInitialisesCodesThreeToEight() {
        // Codes 2 and 9 are sent too, and the expected list shows they start none of the six SDKs.
        for (int i = 2; i <= 9; i++) m_prineRa.AddNetworkInit(i, "app" + i);
        List<String> _inits = new ArrayList<>();
        for (String _sdk : new String[] { "MobileAds", "AudienceNetworkAds", "UnityAds", "HwAds", "AppLovinSdk", "IronSource" }) {
            for (ShadowLog.LogItem _item : ShadowLog.getLogsForTag(_sdk)) _inits.add(_sdk + " " + _item.msg);
        }
        assertEquals(Arrays.asList("MobileAds initialize: app3", "AudienceNetworkAds initialize: app4", "UnityAds initialize: app5",
                "HwAds init: app6", "AppLovinSdk initializeSdk: app7", "IronSource init: app8"), _inits);
    }

    @Config(qualifiers = "w360dp-h400dp-xhdpi")
    @Test public void bannerHeightIsTheAdaptiveBannersInPixels() {
        // xhdpi is 2 pixels per dp, so 120 pixels is a 60 dp banner at 360 dp width.
        assertEquals(120f, m_prineRa.BannerGetHeight(), 0f);
    }

    @Test public void sharedLinkOpensTheChooserForText() {
        m_prineRa.SharedLink("Play with me", "https://example.org/game");
        Intent _send = Chooser("Play with me");
        assertEquals("text/plain", _send.getType());
        assertEquals("Play with me", _send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("https://example.org/game", _send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test public void sharedImageOpensTheChooserForTheFile() {
        m_prineRa.SharedImage("Score", "My best", "/sdcard/shot.png");
        Intent _send = Chooser("Score");
        assertEquals("image/*", _send.getType());
        assertEquals("My best", _send.getStringExtra(Intent.EXTRA_TEXT));
        // The path comes back as a file: Uri in EXTRA_STREAM.
        assertEquals(Uri.parse("file:///sdcard/shot.png"), _send.getParcelableExtra(Intent.EXTRA_STREAM, Uri.class));
    }

    private Intent Chooser(String _title) {
        // Reads the chooser that Share started and checks its title before unwrapping the
        // ACTION_SEND intent inside.
        Intent _chooser = shadowOf(m_activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, _chooser.getAction());
        assertEquals(_title, _chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent _send = _chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
        assertEquals(Intent.ACTION_SEND, _send.getAction());
        return _send;
    }

    @Test public void checkPermissionCameraTellsWhatTheUserAnswered() {
        RequestPermissionView _view = AskCamera();
        // The view must ask for CAMERA with request code 144.
        assertEquals(144, shadowOf(_view).getLastRequestedPermission().requestCode);
        assertEquals(Manifest.permission.CAMERA, shadowOf(_view).getLastRequestedPermission().requestedPermissions[0]);
        // A denial finishes the view and reports 1.
        _view.onRequestPermissionsResult(144, new String[] { Manifest.permission.CAMERA }, new int[] { PackageManager.PERMISSION_DENIED });
        assertTrue(_view.isFinishing());

        // A grant reports 0.
        AskCamera().onRequestPermissionsResult(144, new String[] { Manifest.permission.CAMERA }, new int[] { PackageManager.PERMISSION_GRANTED });
        // Empty result arrays report 1, like a denial.
        AskCamera().onRequestPermissionsResult(144, new String[0], new int[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // With the permission already granted the view is still started, and 0 is reported.
        AskCamera();
        assertEquals(Arrays.asList("OnCheckPermissionCamera[1]", "OnCheckPermissionCamera[0]", "OnCheckPermissionCamera[1]", "OnCheckPermissionCamera[0]"), ml_calls);
    }

    private RequestPermissionView AskCamera() {
        m_prineRa.CheckPermissionCamera();
        Intent _started = shadowOf(m_activity).getNextStartedActivity();
        assertEquals(RequestPermissionView.class.getName(), _started.getComponent().getClassName());
        // Builds the started view from its own intent, so its permission result handler can be
        // driven directly.
        return Robolectric.buildActivity(RequestPermissionView.class, _started).setup().get();
    }

    @Test public void appQuitKillsTheProcess() {
        m_prineRa.AppQuit();
        // AppQuit must kill this process, which ShadowProcess records instead of exiting.
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }
}
