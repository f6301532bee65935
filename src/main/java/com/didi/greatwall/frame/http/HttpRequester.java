/*
 * Creates an RPC service for IGreatWallRequester at the flow's base URL plus the common gateway
 * path, reading Constants.greatWallParams afresh on each getApi call.
 */
package com.didi.greatwall.frame.http;

import android.content.Context;
import android.text.TextUtils;

import com.didi.greatwall.frame.component.toolkit.Constants;
import com.didichuxing.foundation.rpc.RpcServiceFactory;

/** Builds the check flow's requester against the security server of the running flow. */
public final class HttpRequester {
    public static final String API_PATH = "/sec/risk-gateway/common";
    private final Context context;

    private HttpRequester(Context context) {
        // Prefers the application context, falling back to the given context when that is null.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static HttpRequester getInstance(Context context) {
        return new HttpRequester(context);
    }

    public IGreatWallRequester getApi() {
        // A flow with a non-empty baseUrl wins; a null flow or empty value falls back to
        // GreatWallHttp.baseUrl.
        String base = Constants.greatWallParams != null && !TextUtils.isEmpty(Constants.greatWallParams.getBaseUrl())
                ? Constants.greatWallParams.getBaseUrl() : GreatWallHttp.baseUrl;
        // A base of "host/" becomes "host", so joining gives "host/sec/risk-gateway/common" with
        // no double slash; only one trailing slash is removed.
        if (base.endsWith("/")) {
            base = base.substring(0, base.length() - 1);
        }
        return new RpcServiceFactory(context).newRpcService(IGreatWallRequester.class, base + API_PATH);
    }
}
