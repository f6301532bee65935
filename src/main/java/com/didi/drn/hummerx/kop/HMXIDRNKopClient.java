/*
 * Bridges JS KOP calls to an IKopService. upload, post and download each ask KopServiceFactory for
 * a service on every call, so createService runs once per request. With no factory registered, the
 * fail callback gets -1 and "kop service not set". Otherwise the request is converted to a Java
 * map, and the shared callback adapter relays the service's outcome to JS.
 */
package com.didi.drn.hummerx.kop;

import com.didi.drn.hummerx.utils.HMXIUtils;
import com.didi.drn.util.ConversionUtil;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.turbomodule.core.interfaces.TurboModule;

import java.util.Map;

import javax.annotation.Nonnull;

/**
 * KOP requests from JS, carried out by the service of the factory the app registered. Success gets
 * the data, failure (code, message).
 */
public class HMXIDRNKopClient extends ReactContextBaseJavaModule implements TurboModule {
    public static final String NAME = "HMXIDRNKopClient";

    public HMXIDRNKopClient(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    @Nonnull
    public String getName() {
        return NAME;
    }

    @ReactMethod
    public void upload(ReadableMap request, Callback success, Callback fail) {
        // Because the lookup runs per call, a factory registered after this module was built is
        // still picked up.
        IKopService service = KopServiceFactory.getService();
        if (service == null) {
            fail(fail);
            return;
        }
        service.upload(ConversionUtil.toMap(request), callback(success, fail));
    }

    @ReactMethod
    public void post(ReadableMap request, Callback success, Callback fail) {
        IKopService service = KopServiceFactory.getService();
        if (service == null) {
            fail(fail);
            return;
        }
        service.post(ConversionUtil.toMap(request), callback(success, fail));
    }

    @ReactMethod
    public void download(ReadableMap request, Callback success, Callback fail) {
        IKopService service = KopServiceFactory.getService();
        if (service == null) {
            fail(fail);
            return;
        }
        service.download(ConversionUtil.toMap(request), callback(success, fail));
    }

    private static void fail(Callback fail) {
        if (fail != null) {
            fail.invoke(-1, "kop service not set");
        }
    }

    /**
     * Either JS callback may be null, and each side checks its own. A React Native callback can be
     * invoked only once, so the service must report onSuccess or onError a single time.
     */
    private static KopCallback callback(final Callback success, final Callback fail) {
        return new KopCallback() {
            @Override
            public void onSuccess(Object data) {
                if (success != null) {
                    success.invoke(HMXIUtils.toNativeData(data));
                }
            }

            @Override
            public void onError(int code, String message) {
                if (fail != null) {
                    // The service's code and message pass through unchanged, so JS may see -1 from
                    // a missing service as well as the service's own codes.
                    fail.invoke(code, message);
                }
            }
        };
    }
}
