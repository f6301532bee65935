// Stand-in for the unified sign-in SDK: no sign-in service here; it keeps the session it is given and signs out.
package com.didi.unifylogin.api;

import android.content.Context;

import com.didi.unifylogin.listener.LoginListeners;
import com.didi.unifylogin.store.LoginStore;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class OneLoginFacade {

    public interface ILoginAction {
        void go2Login(Context context);

        void loginOut(Context context);
    }

    public interface ILoginFunction {
        void addLoginListener(LoginListeners.LoginListener listener);

        void addLoginOutListener(LoginListeners.LoginOutListener listener);
    }

    static final List<LoginListeners.LoginListener> LOGIN_LISTENERS = new CopyOnWriteArrayList<>();
    static final List<LoginListeners.LoginOutListener> LOGOUT_LISTENERS = new CopyOnWriteArrayList<>();

    private static final ILoginAction ACTION = new ILoginAction() {
        @Override
        public void go2Login(Context context) {
            // The sign-in pages belong to the outside service; nothing opens here.
        }

        @Override
        public void loginOut(Context context) {
            LoginStore.getInstance().clear();
            for (LoginListeners.LoginOutListener listener : LOGOUT_LISTENERS) {
                listener.onSuccess();
            }
        }
    };

    private static final ILoginFunction FUNCTION = new ILoginFunction() {
        @Override
        public void addLoginListener(LoginListeners.LoginListener listener) {
            LOGIN_LISTENERS.add(listener);
        }

        @Override
        public void addLoginOutListener(LoginListeners.LoginOutListener listener) {
            LOGOUT_LISTENERS.add(listener);
        }
    };

    public static ILoginAction getAction() {
        return ACTION;
    }

    public static ILoginFunction getFunction() {
        return FUNCTION;
    }

    public static LoginStore getStore() {
        return LoginStore.getInstance();
    }
}
