/*
 * A singleton that sends each event as one JSON text to the bury-point service at
 * GreatWallHttp.baseUrl. init must run first: until a context is set every report is dropped. Each
 * event carries its id, the wall-clock time, Constants.source and, when params were given, greatId
 * and token, plus any extra values under "params".
 */
package com.didi.greatwall.frame.report;

import android.content.Context;

import com.didi.greatwall.frame.component.toolkit.Constants;
import com.didi.greatwall.frame.http.GreatWallHttp;
import com.didi.greatwall.frame.manager.GreatWallParams;
import com.didichuxing.foundation.rpc.RpcService;
import com.didichuxing.foundation.rpc.RpcServiceFactory;

import java.io.IOException;
import java.util.Map;

import org.json.JSONObject;

/** Reports the check flow's events to the security server's bury point, with the flow's ids. */
public final class LogReport {
    private static final LogReport INSTANCE = new LogReport();
    private Context context;
    private GreatWallParams params;

    private LogReport() {
    }

    public static LogReport getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Context context, GreatWallParams params) {
        this.context = context.getApplicationContext();
        this.params = params;
    }

    public void report(String eventId) {
        reportWithParams(eventId, null);
    }

    public void report(String eventId, Map<String, Object> values) {
        reportWithParams(eventId, values);
    }

    public void reportWithParams(String eventId, Map<String, Object> values) {
        Context ctx;
        GreatWallParams current;
        // Context and params are copied together under the lock so a concurrent init cannot mix
        // old and new values; the send then runs outside it.
        synchronized (this) {
            ctx = context;
            current = params;
        }
        if (ctx == null) {
            return;
        }
        JSONObject event = new JSONObject();
        // A failure while building the event is swallowed, so the event is sent with whatever
        // fields were set before it.
        try {
            event.put("eventId", eventId);
            event.put("time", System.currentTimeMillis());
            event.put("source", Constants.source);
            if (current != null) {
                event.put("greatId", current.getGreatId());
                event.put("token", current.getToken());
            }
            if (values != null) {
                event.put("params", new JSONObject(values));
            }
        } catch (Exception ignored) {
        }
        GreatWallHttp.GreatWallRequest request = new RpcServiceFactory(ctx)
                .newRpcService(GreatWallHttp.GreatWallRequest.class, GreatWallHttp.baseUrl);
        // Success and failure are both ignored, so a report is not retried.
        request.reportBuryPoint(event.toString(), new RpcService.Callback<String>() {
            @Override
            public void onSuccess(String result) {
            }

            @Override
            public void onFailure(IOException e) {
            }
        });
    }
}
