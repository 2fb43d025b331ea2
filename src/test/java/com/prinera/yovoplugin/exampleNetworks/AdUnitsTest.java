/*
 * Robolectric tests that drive the example ad units (AdMob and Kidoz banners, interstitials and
 * rewarded ads) and the EAdUnitLoadFailed error-code mapping. SetUp starts Host on a fresh
 * activity. Each unit reports to mi_adClient, which appends every call to ml_calls as a string
 * such as OnLoaded[]. Idle runs the work queued on the main looper, so the tests call it after
 * Load and Show and before checking anything. Banner and Gravity read what the units added to the
 * activity's content view, and AssertCalls compares the recorded calls and then clears them.
 */
package com.prinera.yovoplugin.exampleNetworks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdView;
import com.kidoz.sdk.api.ads.banner.KidozBannerView;
import com.prinera.yovoplugin.Host;
import com.prinera.yovoplugin.IOnClient;
import com.prinera.yovoplugin.enums.EAdUnitLoadFailed;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdUnitsTest {
    /**
     * Calls recorded since the last AssertCalls, in arrival order.
     */
    private final List<String> ml_calls = new ArrayList<>();
    /**
     * The tests expect each client call here as the method name followed by its arguments in
     * brackets, such as OnFailedToLoad[1, _ERROR_CODE_INVALID_REQUEST].
     */
    private final IOnClientAdUnit mi_adClient = Host.Client(IOnClientAdUnit.class, ml_calls::add);
    private Activity m_activity;

    @Before public void SetUp() throws Exception {
        m_activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Host gets a client that drops every call, so only the units' own callbacks reach
        // ml_calls.
        Host.Start(m_activity, Host.Client(IOnClient.class, _call -> { }), false);
    }

    private void Idle() { shadowOf(Looper.getMainLooper()).idle(); }

    /**
     * Looks only at the direct children of android.R.id.content and returns the first one of the
     * type. It returns null when there is none, which is how the tests check that Destroy removed
     * a banner.
     */
    private <T extends View> T Banner(Class<T> _type) {
        ViewGroup _content = m_activity.findViewById(android.R.id.content);
        for (int i = 0; i < _content.getChildCount(); i++) {
            if (_type.isInstance(_content.getChildAt(i))) return _type.cast(_content.getChildAt(i));
        }
        return null;
    }

    /**
     * Assumes the banner was added with FrameLayout.LayoutParams; any other params throw
     * ClassCastException.
     */
    private int Gravity(View _banner) { return ((FrameLayout.LayoutParams) _banner.getLayoutParams()).gravity; }

    /**
     * The match must be exact and in order, and calling it with no arguments asserts that nothing
     * was called. Clearing afterwards means the next check sees only new calls.
     */
    private void AssertCalls(String... _calls) {
        assertEquals(Arrays.asList(_calls), ml_calls);
        ml_calls.clear();
    }

    @Test public void admobBannerLoadsShowsMovesAndGoes() {
        ExampleBanner_ADMOB _unit = new ExampleBanner_ADMOB(mi_adClient, 1);
        _unit.Load("banner-unit");
        Idle();
        AdView _view = Banner(AdView.class);
        // Once loaded, the banner sits at the bottom centre but stays GONE until Show.
        assertEquals(View.GONE, _view.getVisibility());
        assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, Gravity(_view));
        AssertCalls("OnLoaded[]");

        _unit.Show();
        Idle();
        assertEquals(View.VISIBLE, _view.getVisibility());
        AssertCalls("OnShowing[]");

        // Gravity index 3 is expected to give TOP|RIGHT. The Kidoz test expects index 5 to give
        // BOTTOM|RIGHT.
        _unit.SetGravity(3);
        assertEquals(Gravity.TOP | Gravity.RIGHT, Gravity(_view));
        // Pausing hides a shown banner, and unpausing shows it again.
        _unit.SetPause(true);
        assertEquals(View.GONE, _view.getVisibility());
        _unit.SetPause(false);
        assertEquals(View.VISIBLE, _view.getVisibility());
        _unit.Hide();
        assertEquals(View.GONE, _view.getVisibility());

        _unit.Destroy();
        assertNull(Banner(AdView.class));
        AssertCalls("OnDestroy[]");

        // An empty unit id fails the load, reported with code 1 and the name
        // _ERROR_CODE_INVALID_REQUEST.
        new ExampleBanner_ADMOB(mi_adClient, 0).Load("");
        Idle();
        AssertCalls("OnFailedToLoad[1, _ERROR_CODE_INVALID_REQUEST]");
    }

    @Test public void kidozBannerShowsOnceLoaded() {
        ExampleBanner_KIDOZ _unit = new ExampleBanner_KIDOZ(mi_adClient, 0);
        _unit.Load("");
        Idle();
        KidozBannerView _view = Banner(KidozBannerView.class);
        // Unlike the AdMob banner, this one shows as soon as it loads, so OnLoaded and OnShowing
        // both arrive after a single Idle, placed at the top centre.
        assertEquals(View.VISIBLE, _view.getVisibility());
        assertEquals(Gravity.TOP | Gravity.CENTER_HORIZONTAL, Gravity(_view));
        AssertCalls("OnLoaded[]", "OnShowing[]");

        _unit.SetGravity(5);
        assertEquals(Gravity.BOTTOM | Gravity.RIGHT, Gravity(_view));
        // The raw code 6 is reported alongside its converted value 3, the value the last test
        // expects from ConvertionKidoz(6).
        _unit.OnAdFailedToLoad(6);
        AssertCalls("OnFailedToLoad[6, 3]");

        _unit.Destroy();
        assertNull(Banner(KidozBannerView.class));
        AssertCalls("OnDestroy[]");
    }

    /**
     * A Show before Load must send nothing. After Load comes OnLoaded, and a second Show must give
     * exactly _shownCalls within one Idle.
     */
    private void ShowsOnlyOnceLoaded(ExampleAdUnit _unit, String... _shownCalls) {
        _unit.Show();
        Idle();
        AssertCalls();
        _unit.Load("fullscreen-unit");
        Idle();
        AssertCalls("OnLoaded[]");
        _unit.Show();
        Idle();
        AssertCalls(_shownCalls);
    }

    @Test public void admobInterstitialShowsOnlyOnceLoaded() {
        ShowsOnlyOnceLoaded(new ExampleInterstitial_ADMOB(mi_adClient), "OnShowing[]", "OnClosed[]", "OnDestroy[]");
    }

    @Test public void kidozInterstitialShowsOnlyOnceLoaded() {
        ShowsOnlyOnceLoaded(new ExampleInterstitial_KIDOZ(mi_adClient), "OnShowing[]", "OnClosed[]", "OnDestroy[]");
    }

    @Test public void admobRewardedRewardsAndTellsAFailedLoad() {
        // The rewarded unit adds OnRewarded between showing and closing.
        ShowsOnlyOnceLoaded(new ExampleReward_ADMOB(mi_adClient), "OnShowing[]", "OnRewarded[]", "OnClosed[]", "OnDestroy[]");
        new ExampleReward_ADMOB(mi_adClient).Load("");
        Idle();
        AssertCalls("OnFailedToLoad[1, _ERROR_CODE_INVALID_REQUEST]");
    }

    @Test public void errorCodesMapToTheEnum() {
        // GetIndex maps an enum value to its code, so _ERROR_SHOW_ERROR gives 13 and
        // _ERROR_IS_LOCK_LOCAL gives -99.
        assertEquals(13, EAdUnitLoadFailed.GetIndex(EAdUnitLoadFailed._ERROR_SHOW_ERROR));
        assertEquals(-99, EAdUnitLoadFailed.GetIndex(EAdUnitLoadFailed._ERROR_IS_LOCK_LOCAL));
        // Looking a code up by name is not the inverse of GetIndex here. 233 gives
        // _ERROR_IS_LOCK_LOCAL, and -99 gives _ERROR.
        assertEquals(EAdUnitLoadFailed._ERROR_IS_LOCK_LOCAL, EAdUnitLoadFailed.GetName(233));
        assertEquals(EAdUnitLoadFailed._ERROR, EAdUnitLoadFailed.GetName(-99));
        assertEquals("_ERROR_CODE_NO_FILL", EAdUnitLoadFailed.GetString(3));
        // ConvertionUnityAds turns 6 into 3, 9 into 0 and 12 into -99. ConvertionKidoz turns 6
        // into 3 but passes 12 through unchanged.
        assertEquals(3, EAdUnitLoadFailed.ConvertionUnityAds(6));
        assertEquals(0, EAdUnitLoadFailed.ConvertionUnityAds(9));
        assertEquals(-99, EAdUnitLoadFailed.ConvertionUnityAds(12));
        assertEquals(3, EAdUnitLoadFailed.ConvertionKidoz(6));
        assertEquals(12, EAdUnitLoadFailed.ConvertionKidoz(12));
    }
}
