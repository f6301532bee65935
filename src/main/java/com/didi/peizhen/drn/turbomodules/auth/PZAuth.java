/*
 * Implements the generated NativePZAuthSpec turbo module for DRN pages. The identity getters read
 * from LogicProxy and the login SDK's store. login hands the JS callbacks to LoginManager, which
 * later invokes one of them once the SDK reports success or cancel. logout signs out and reports
 * success straight away. deleteAccount parks the success callback with AuthServiceImpl and then
 * opens the cancellation page in PZFusionWebActivity.
 */
package com.didi.peizhen.drn.turbomodules.auth;

import com.didi.drn.codegen.peizhenbizdrn.NativePZAuthSpec;
import com.didi.peizhen.base.module.login.DJLoginCallback;
import com.didi.peizhen.base.module.login.LoginManager;
import com.didi.peizhen.base.proxy.EnvProxy;
import com.didi.peizhen.base.proxy.LogicProxy;
import com.didi.peizhen.fusionweb.PZFusionWebActivity;
import com.didi.unifylogin.api.OneLoginFacade;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;

/**
 * The DRN pages' sign-in: the session's identity, sign-in and sign-out through LoginManager, and
 * account deletion in its web page, whose finishCancellation call answers the page. Password and
 * phone changes and one-click sign-in are pages of the sign-in service, which is outside this
 * app: they answer unavailable.
 */
public class PZAuth extends NativePZAuthSpec {

    public static final String CANCELLATION_PATH = "/p/account-cancellation/index.html";
    public static final int CODE_UNAVAILABLE = -2;

    public PZAuth(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public boolean isLogin() {
        return LoginManager.isLoginNow();
    }

    @Override
    public String getUserId() {
        return String.valueOf(LogicProxy.getDriverId());
    }

    @Override
    public String getDiDiUserId() {
        return OneLoginFacade.getStore().getUid();
    }

    @Override
    public String getToken() {
        return LogicProxy.getToken();
    }

    @Override
    public String getPhone() {
        return LogicProxy.getPhone();
    }

    @Override
    public boolean login(final Callback success, final Callback error) {
        LoginManager.getInstance().login(new DJLoginCallback() {
            @Override
            public void onSuccess(String token) {
                // The token is the only argument. A JS callback may be invoked just once, and
                // LoginManager calls each queued callback once before clearing its queue.
                success.invoke(token);
            }

            @Override
            public void onFailure(int code, String msg) {
                // A cancel arrives here as CODE_CANCEL (-1) with the message "cancel".
                error.invoke(code, msg);
            }
        });
        return true;
    }

    @Override
    public boolean logout(Callback success, Callback error) {
        LoginManager.getInstance().release();
        // Reported as soon as release returns; the error callback is never used.
        success.invoke();
        return true;
    }

    @Override
    public boolean deleteAccount(final Callback success, Callback error) {
        // Stored before the page starts, so it is in place when the page answers. Only success is
        // kept; error is dropped.
        AuthServiceImpl.setPendingCallback(() -> success.invoke());
        // The URL is the environment's H5 host followed by CANCELLATION_PATH.
        PZFusionWebActivity.start(getReactApplicationContext(), EnvProxy.getPZH5Host() + CANCELLATION_PATH);
        return true;
    }

    @Override
    public boolean changePassword(Callback success, Callback error) {
        // Calls error with CODE_UNAVAILABLE (-2) and also returns false. The other unavailable
        // methods only return false.
        error.invoke(CODE_UNAVAILABLE, "unavailable");
        return false;
    }

    @Override
    public boolean openChangePhonePage() {
        return false;
    }

    @Override
    public boolean registerOneClickLogin() {
        return false;
    }

    @Override
    public boolean isOneClickLoginReady() {
        return false;
    }
}
