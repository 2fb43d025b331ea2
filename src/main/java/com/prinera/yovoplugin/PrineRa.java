/*
 * Gives logging helpers plus a facade that forwards game-side calls to the DevInfo singleton, the
 * AddNetwork registry, Shareds and RequestPermissionView. The constructor creates DevInfo once,
 * and every instance method reads DevInfo._get() or another helper, so a PrineRa must be
 * constructed before any of them is used. Crash reports are not only logged: they are handed to
 * the client callback stored in DevInfo.
 */
package com.prinera.yovoplugin;

import android.app.Activity;
import android.util.Log;

import com.prinera.yovoplugin.core.AddNetwork;
import com.prinera.yovoplugin.core.DevInfo;
import com.prinera.yovoplugin.extra.RequestPermissionView;
import com.prinera.yovoplugin.extra.Shareds;

public class PrineRa {
    public static void PrintLog(String _fromClass, String _title) { PrintLog(_fromClass, _title, "", false); }
    public static void PrintLog(String _fromClass, String _title, String _text) { PrintLog(_fromClass, _title, _text, false); }
    /**
     * Every message goes out at error level; the warn flag only switches the tag between "???" and
     * "!!!", so filter logs on the tag to tell them apart.
     */
    public static void PrintLog(String _fromClass, String _title, String _text, boolean _warn) {
        _text = _fromClass + ": " + _title + ": " + _text;
        String tag = _warn ? "???" : "!!!";
        Log.e("A_SDK: " + tag, _text);
    }
    public static void CrashError(String _fromClass, String _function, String _what, String _add) {PrintCrash(_fromClass, _function, "!!!", _what, _add);}
    public static void CrashWarn(String _fromClass, String _function, String _what, String _add) {PrintCrash(_fromClass, _function, "???", _what, _add);}
    private static void PrintCrash(String _fromClass, String _function, String _typeError, String _what, String _add) {
        String _Tag = "AU_SDK: " + _fromClass + ": " + _function + ": " + _typeError;
        // The separator appears only when _what is non-empty, e.g. "" and "x" give "x" while "a"
        // and "x" give "a: x".
        String _Msg = _what + ("".equals(_what) ? "" : ": ") + _add;
        // Any exception is swallowed, including the NullPointerException raised when DevInfo has
        // not been created yet, so reporting a crash never throws.
        try { DevInfo._get()._iOnClient().OnCrashReport(_Tag, _Msg); } catch (Exception e) { }
    }

    public PrineRa(Activity _activity, IOnClient _iOnClient, boolean _isChild, int _nextLevel) {
        // Only the first construction creates DevInfo; arguments passed to later constructions are
        // ignored.
        if (DevInfo._get() == null) new DevInfo(_activity, _iOnClient, _isChild, _nextLevel);
    }

    public void GetClientID() {
        DevInfo._get().GetClientID();
    }
    public void GetInstallRefferer(int _millis) {
        DevInfo._get().GetInstallRefferer(_millis);
    }
    public void ChangeOrientation(int _typeOrientation) {
        DevInfo._get().ChangeOrientation(_typeOrientation);
    }

    public void SetContentRating(int _rating) {
        DevInfo._get().SetContentRating(_rating);
    }
    public void AddNetworkInit(int _adNetworkType, String _appId) {
        PrintLog(this.getClass().getName(),
                "AddNetworkInit: _appId = " + _appId + ": _adNetworkType = " + _adNetworkType);
        // Values 3 to 8 each select one AddNetwork registration; any other type is logged above
        // but registers nothing.
        switch (_adNetworkType) {
            case 3: AddNetwork._get().AddAdmob(_appId); break;
            case 4: AddNetwork._get().AddFacebook(_appId); break;
            case 5: AddNetwork._get().AddUnityAds(_appId); break;
            case 6: AddNetwork._get().AddHuAds(_appId); break;
            case 7: AddNetwork._get().AddAppLovin(_appId); break;
            case 8: AddNetwork._get().AddIronSource(_appId); break;
        }
    }
    public float BannerGetHeight() {
        return  DevInfo._get().GetBannerHeight();
    }
    public void SharedLink(String _subject, String _link) {
        PrintLog(this.getClass().getName(), "SharedLink", _link);
        Shareds.SharedLink(_subject, _link);
    }
    public void SharedImage(String _subject, String _text, String _fileName) {
        PrintLog(this.getClass().getName(), "SharedImage", _subject);
        Shareds.SharedImage(_subject, _text, _fileName);
    }
    public void CheckPermissionCamera() {
        RequestPermissionView.Show();
    }
    public void AppQuit() {
        // Ends the current process at once instead of finishing the activity.
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
