/*
 * Starts a verification procedure. It stores the caller's component, listener and name in shared
 * static fields of ActivityBridge, queries the server for the procedure, and hands the result to
 * Protocol for navigation. startProcedure must run first, so that requestProcedure reads the
 * current bridge values. A loading indicator covers the request and is dismissed on success, on
 * failure and on an exception. Failures end at the listener through onFinish result codes.
 */
package com.didi.greatwall.frame.component.act;

import android.content.Context;

import com.didi.greatwall.frame.component.protocol.ActivityBridge;
import com.didi.greatwall.frame.component.protocol.ComponentListenerAdapter;
import com.didi.greatwall.frame.component.protocol.ProcedureComponent;
import com.didi.greatwall.frame.component.protocol.Protocol;
import com.didi.greatwall.frame.component.toolkit.Constants;
import com.didi.greatwall.frame.http.HttpRequester;
import com.didi.greatwall.frame.http.data.ProcedureResult;
import com.didi.greatwall.frame.report.LogReport;
import com.didi.greatwall.protocol.ComponentListener;
import com.didi.greatwall.util.log.GLogger;
import com.didichuxing.dfbasesdk.data.NewBaseResult;
import com.didichuxing.dfbasesdk.http.AbsRpcCallback;
import com.didichuxing.dfbasesdk.utils.DfLoading;

import java.util.Collections;

public class GreatWallProgressHelper {
    /**
     * Falls back to "{}" when the global params or their bundle are null, and also uses "{}" as
     * the default for a missing "extra" entry.
     */
    public static String getExtraParams() {
        if (Constants.greatWallParams != null && Constants.greatWallParams.getParamBundle() != null) {
            return (String) Constants.greatWallParams.getParam("extra", "{}");
        }
        return "{}";
    }

    public static void requestProcedure(final Context context) {
        // Copies the bridge fields into finals, so the async callback uses the values present when
        // the request was made, even if startProcedure later overwrites them.
        final ProcedureComponent component = ActivityBridge.component;
        final ComponentListener listener = ActivityBridge.listener;
        final String componentName = ActivityBridge.componentName;
        DfLoading.show(context);
        try {
            // If greatWallParams is null, the resulting exception is caught below and ends with
            // code 101.
            HttpRequester.getInstance(context).getApi().queryProcedure(Constants.greatWallParams.getToken(),
                    Constants.greatWallParams.getGreatId(),
                    componentName, "2.0.8.37", getExtraParams(), Constants.greatWallParams.getSessionId(),
                    new AbsRpcCallback<NewBaseResult<ProcedureResult>, ProcedureResult>() {
                        @Override
                        public void onFailed(int code, String errorMsg) {
                            DfLoading.dismiss();
                            // Success and failure both report event "3" with the response code.
                            LogReport.getInstance().reportWithParams("3", Collections.singletonMap("code", code));
                            if (listener != null) {
                                // Adapter listeners receive 101 on failure and other listeners
                                // receive 4.
                                if (listener instanceof ComponentListenerAdapter) {
                                    listener.onFinish(101, null);
                                } else {
                                    listener.onFinish(4, null);
                                }
                            }
                        }

                        @Override
                        public void onSuccess(ProcedureResult res, int code, String msg) {
                            DfLoading.dismiss();
                            LogReport.getInstance().reportWithParams("3", Collections.singletonMap("code", code));
                            Protocol.navigateByResult(context, component, res, listener);
                        }
                    });
        } catch (Exception ex) {
            // Exceptions raised while building or sending the request finish with 101 whatever the
            // listener type.
            DfLoading.dismiss();
            GLogger.getInstance().log("GreatWallMiddleActivity  => " + ex.getMessage());
            if (listener != null) {
                listener.onFinish(101, null);
            }
        }
    }

    public static void startProcedure(Context context, String componentName, ProcedureComponent proxyComponent,
                                      ComponentListener genericListener) {
        ActivityBridge.componentName = componentName;
        ActivityBridge.component = proxyComponent;
        ActivityBridge.listener = genericListener;
        // Passes the application context, so the request and its callbacks hold no reference to
        // the caller's own context.
        requestProcedure(context.getApplicationContext());
    }
}
