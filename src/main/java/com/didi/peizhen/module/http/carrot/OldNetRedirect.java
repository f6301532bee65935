/*
 * Decides which didihttp requests get redirected. registerRedirect adds a Redirect to
 * ReceiveDidiHttp whose check first requires the request host to be in CarrotInit.trustedHosts,
 * and then requires the "switch" value of the "old_net_redirect_config" toggle to be 1. Failed
 * redirects are only logged.
 */
package com.didi.peizhen.module.http.carrot;

import androidx.annotation.NonNull;

import com.didi.peizhen.base.log.CoreLog;
import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.apollo.sdk.IToggle;
import com.didiglobal.rabbit.didihttp.ReceiveDidiHttp;
import com.didiglobal.rabbit.didihttp.Redirect;

import didihttp.Request;

public class OldNetRedirect {
    public static final String TAG = "OldNetRedirect";

    public static boolean shouldRedirect(Request request){
        return isCarrotHost(request);
    }

    public static boolean isRedirectEnabled() {
        return isRedirectSwitchOn();
    }

    public static boolean isRedirectSwitchOn() {
        // Off by default. If toggle.a() is false, or the config has no "switch" entry, the value
        // stays 0. Only exactly 1 turns it on, so 2 or -1 also count as off.
        int on = 0;  //默认关闭

        IToggle toggle = Apollo.o("old_net_redirect_config");
        if (toggle.a()) {
            on = toggle.c().k("switch", 0);

        }
        return on == 1;
    }

    /**
     * 判断request是否是Carrot host
     *
     * @param request 请求
     * @return 是或不是，true：是，false：不是
     */
    public static boolean isCarrotHost(Request request) {
        // A null request, or a null j(), gives false before p() is reached.
        if (request == null || request.j() == null) {
            return false;
        }
        String host = request.j().p();
        // The match uses List.contains, which compares with String.equals, so only an exact string
        // match counts.
        return CarrotInit.trustedHosts.contains(host);
    }

    public static  void registerRedirect() {
        ReceiveDidiHttp.instance.addRedirect(new Redirect() {
            @Override
            public boolean b(@NonNull Request request) {
                // The host check runs first, so requests to other hosts return false without
                // reading the toggle.
                if(!shouldRedirect(request)){
                    return false;
                }

                return isRedirectEnabled();
            }

            @Override
            public void onRedirectFail(@NonNull Request request, @NonNull Throwable throwable) {
                // A missing request or throwable prints as "-" in the log line.
                CoreLog.debug2(TAG,"onRedirectFail: " +
                        "request = " + (request != null ? request.toString() : "-") + " ;" +
                        "throwableStr = " + (throwable != null ? throwable.toString() : "-"));
            }
        });
    }

}
