/*
 * Declares the React Native module contract registered as HMXIDRNPassport: account actions
 * reported through success and fail callbacks, synchronous login-state queries, and listener
 * registration keyed by a string name. Every method is abstract, so a concrete subclass supplies
 * all behaviour.
 */
package com.didi.drn.codegen.hummerxdrn;

import com.facebook.proguard.annotations.DoNotStrip;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.turbomodule.core.interfaces.TurboModule;

import javax.annotation.Nonnull;

/**
 * the spec file of DRNPassport Module.
 */
public abstract class NativeDRNPassportSpec extends ReactContextBaseJavaModule implements TurboModule {
    /**
     * getName returns this string, which is the name JavaScript uses to look up the module, so
     * changing it without changing the JavaScript side breaks those lookups.
     */
    public static final String NAME = "HMXIDRNPassport";

    public NativeDRNPassportSpec(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    @Nonnull
    public String getName() {
        return NAME;
    }

    /**
     * Asynchronous and void, so any outcome reaches JavaScript only through the callback, which
     * React Native lets native code invoke once.
     */
    @ReactMethod
    @DoNotStrip
    public abstract void addWebViewCallback(String name, Callback callback);

    @ReactMethod
    @DoNotStrip
    public abstract void removeWebViewCallback(String name);

    @ReactMethod
    @DoNotStrip
    public abstract void login(Callback success, Callback fail);

    @ReactMethod
    @DoNotStrip
    public abstract void logout(Callback success, Callback fail);

    @ReactMethod
    @DoNotStrip
    public abstract void modifyPwd(Callback success, Callback fail);

    @ReactMethod
    @DoNotStrip
    public abstract void deleteAccount(Callback success, Callback fail);

    @ReactMethod
    @DoNotStrip
    public abstract void changePhone(Callback success, Callback fail);

    /**
     * Blocks the JavaScript thread until the boolean returns, unlike the void methods above.
     */
    @ReactMethod(isBlockingSynchronousMethod = true)
    @DoNotStrip
    public abstract boolean isLoginNow();

    @ReactMethod(isBlockingSynchronousMethod = true)
    @DoNotStrip
    public abstract WritableMap getLoginInfo();

    /**
     * removeLoginListener takes only moduleName, so that string is the only handle a caller has to
     * unregister this callback.
     */
    @ReactMethod
    @DoNotStrip
    public abstract void addLoginListener(String moduleName, Callback callback);

    @ReactMethod
    @DoNotStrip
    public abstract void removeLoginListener(String moduleName);

    @ReactMethod
    @DoNotStrip
    public abstract void addLogoutListener(String moduleName, Callback callback);

    @ReactMethod
    @DoNotStrip
    public abstract void removeLogoutListener(String moduleName);

    @ReactMethod
    @DoNotStrip
    public abstract void init(ReadableMap map);

}
