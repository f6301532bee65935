/*
 * Builds what every report request shares. getRpcService sends the target URL through the map's
 * interceptor before it creates a service for that URL. getCommonParameter assembles the base
 * body, and getEventDetailParameter extends it with an event id. Callers add their own keys to the
 * map they get back.
 */
package com.didi.sdk.keyreport;

import android.content.Context;

import com.didi.map.nettransformation.UrlRpcInterceptorV2;
import com.didi.sdk.keyreport.reportparameter.input.FixInfo;
import com.didi.sdk.keyreport.tools.CommonUtil;
import com.didichuxing.foundation.net.rpc.http.HttpRpcRequest;
import com.didichuxing.foundation.rpc.RpcService;
import com.didichuxing.foundation.rpc.RpcServiceFactory;
import com.didichuxing.security.safecollector.WsgSecInfo;

import java.util.HashMap;

/** The report's RPC services and their parameters. */
public final class NetworkParameter {
    private NetworkParameter() {
    }

    /** A service at url, after the map's URL transformation (UrlRpcInterceptorV2). */
    public static <T extends RpcService> T getRpcService(Context context, Class<T> type, String url) {
        // The request is built only so the interceptor can rewrite its URL: the posted body is
        // null, and only getUrl of the result is kept.
        String target = new UrlRpcInterceptorV2().intercept(new HttpRpcRequest.Builder().post(url, null).build()).getUrl();
        return new RpcServiceFactory(context).newRpcService(type, target);
    }

    public static HashMap<String, Object> getCommonParameter(FixInfo fixInfo, Context context) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("app_id", CommonUtil.getApplicationId());
        params.put("app_version", WsgSecInfo.getAppVersionName(context));
        params.put("user_type", CommonUtil.getUserType(fixInfo));
        // With a null fixInfo the map still carries app_id, app_version and user_type, but no
        // product_id or user_id.
        if (fixInfo != null) {
            params.put("product_id", fixInfo.getProductid());
            params.put("user_id", fixInfo.getUserid());
        }
        return params;
    }

    public static HashMap<String, Object> getEventDetailParameter(FixInfo fixInfo, String eventId, Context context) {
        HashMap<String, Object> params = getCommonParameter(fixInfo, context);
        params.put("event_id", eventId);
        return params;
    }
}
