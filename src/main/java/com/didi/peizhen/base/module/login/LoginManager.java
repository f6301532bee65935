/*
 * A process-wide singleton around the unify-login SDK. init stores the application context, which
 * login and release pass to the SDK, so init must run first. Each login call queues its callback.
 * One SDK listener, added on the first login, hands success or cancel to every queued callback and
 * then empties the queue. release signs out through the SDK and then lets the app's LogoutListener
 * free driver state, while goToLoginPage goes only through that listener.
 */
package com.didi.peizhen.base.module.login;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import com.didi.unifylogin.api.OneLoginFacade;
import com.didi.unifylogin.base.net.LoginEnvironment;
import com.didi.unifylogin.listener.LoginListeners;
import com.didi.unifylogin.listener.pojo.WebViewModel;

/**
 * The app's side of sign-in: it starts the sign-in SDK, answers whether a driver is signed in,
 * and on sign-out frees the driver's state and returns to the login page through the app's
 * listener.
 */
public class LoginManager {

    public interface LogoutListener {
        void freeResources();

        void goToLoginPage();
    }

    public interface WebViewListener {
        void callWebView(WebViewModel model);
    }

    public static final int CODE_CANCEL = -1;

    private static final LoginManager INSTANCE = new LoginManager();

    private Context mContext;
    private int mAppId;
    private LoginEnvironment mEnvironment;
    private LogoutListener mLogoutListener;
    private WebViewListener mWebViewListener;
    /**
     * Holds every callback added since the last result, so several login calls made before a
     * result all hear that same result.
     */
    private final List<DJLoginCallback> mPendingCallbacks = new ArrayList<>();
    /**
     * Keeps the SDK listener from being added again on later logins; nothing here removes it.
     */
    private boolean mLoginListenerAdded;

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    public static boolean isLoginNow() {
        return OneLoginFacade.getStore().isLoginNow();
    }

    public void init(Context context, int appId, LoginEnvironment environment) {
        mContext = context.getApplicationContext();
        mAppId = appId;
        mEnvironment = environment;
    }

    public void setLogoutListener(LogoutListener listener) {
        mLogoutListener = listener;
    }

    public void setWebViewListener(WebViewListener listener) {
        mWebViewListener = listener;
    }

    /** Opens sign-in; the callback hears once, on success or cancel. */
    public void login(final DJLoginCallback callback) {
        mPendingCallbacks.add(callback);
        if (!mLoginListenerAdded) {
            mLoginListenerAdded = true;
            OneLoginFacade.getFunction().addLoginListener(new LoginListeners.LoginListener() {
                @Override
                public void onSuccess(Activity activity, String token) {
                    for (DJLoginCallback pending : takePendingCallbacks()) {
                        pending.onSuccess(token);
                    }
                }

                @Override
                public void onCancel() {
                    for (DJLoginCallback pending : takePendingCallbacks()) {
                        pending.onFailure(CODE_CANCEL, "cancel");
                    }
                }
            });
        }
        // Opens the login page on every call, even when an earlier login is still pending.
        OneLoginFacade.getAction().go2Login(mContext);
    }

    private List<DJLoginCallback> takePendingCallbacks() {
        // Iterates a copy and clears the queue first, so a callback that calls login again joins
        // the fresh queue instead of altering the list being looped over.
        List<DJLoginCallback> callbacks = new ArrayList<>(mPendingCallbacks);
        mPendingCallbacks.clear();
        return callbacks;
    }

    public void goToLoginPage() {
        if (mLogoutListener != null) {
            mLogoutListener.goToLoginPage();
        }
    }

    /** Signs out and frees what belonged to the driver. */
    public void release() {
        OneLoginFacade.getAction().loginOut(mContext);
        // Without a listener, only the SDK sign-out happens.
        if (mLogoutListener != null) {
            mLogoutListener.freeResources();
        }
    }
}
