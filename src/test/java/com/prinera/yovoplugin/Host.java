package com.prinera.yovoplugin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;

import com.google.android.finsky.externalreferrer.GetInstallReferrerService;
import com.prinera.yovoplugin.core.DevInfo;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.function.Consumer;

/**
 * The host's part, for the tests and the example: its clients, a fresh start of the plug-in, and
 * the device's store.
 */
public class Host {
    /**
     * A client of that interface that hands each callback on as its name and arguments, such as
     * "OnGetClientID[abc]".
     */
    public static <T> T Client(Class<T> _type, Consumer<String> _onCall) {
        return _type.cast(Proxy.newProxyInstance(_type.getClassLoader(), new Class<?>[] { _type }, (_proxy, _method, _args) -> {
            _onCall.accept(_method.getName() + Arrays.toString(_args == null ? new Object[0] : _args));
            return null;
        }));
    }

    /**
     * The plug-in as a newly started game finds it: no DevInfo and no YovoPurchase yet.
     */
    public static PrineRa Start(Activity _activity, IOnClient _client, boolean _isChild) throws Exception {
        Set(DevInfo.class, null, "mc_this", null);
        Set(YovoPurchase.class, null, "mc_this", null);
        return new PrineRa(_activity, _client, _isChild, 0);
    }

    public static Object Get(Object _object, String _field) throws Exception {
        Field _f = _object.getClass().getDeclaredField(_field);
        _f.setAccessible(true);
        return _f.get(_object);
    }

    public static void Set(Class<?> _class, Object _object, String _field, Object _value) throws Exception {
        Field _f = _class.getDeclaredField(_field);
        _f.setAccessible(true);
        _f.set(_object, _value);
    }

    /**
     * The device's store, with its install-referrer service answering _referrer.
     */
    public static void InstallStore(Application _application, String _referrer) throws Exception {
        PackageInfo _store = new PackageInfo();
        _store.packageName = "com.android.vending";
        _store.setLongVersionCode(90000000L);
        shadowOf(_application.getPackageManager()).installPackage(_store);
        ComponentName _service = new ComponentName("com.android.vending", "com.google.android.finsky.externalreferrer.GetInstallReferrerService");
        String _action = "com.google.android.finsky.BIND_GET_INSTALL_REFERRER_SERVICE";
        shadowOf(_application.getPackageManager()).addServiceIfNotPresent(_service);
        shadowOf(_application.getPackageManager()).addIntentFilterForService(_service, new IntentFilter(_action));
        shadowOf(_application).setComponentNameAndServiceForBindServiceForIntent(new Intent(_action).setComponent(_service), _service, new GetInstallReferrerService(_referrer));
    }
}
