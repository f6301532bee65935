// Stand-in for the payment SDK's host bridge: keeps the app's provider of session parameters.
package com.didi.payment.base.proxy;

import android.content.Context;

import java.util.HashMap;

public class CommonProxyHolder {

    public interface ICommonProxy {
        HashMap<String, Object> getBaseParams(Context context);

        boolean isLogin(Context context);

        void doLogin(Context context);
    }

    private static ICommonProxy proxy;

    /** Sets the provider. */
    public static void b(ICommonProxy commonProxy) {
        proxy = commonProxy;
    }

    public static ICommonProxy a() {
        return proxy;
    }
}
