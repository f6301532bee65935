/*
 * Exposes the current Wi-Fi SSID to React Native by delegating getWifiSSID to
 * SensitiveInfoServiceImpl. The SSID reaches the JS success callback as a string. Failures are
 * wrapped in a HummerxError whose map goes to the JS error callback, and each callback is skipped
 * when absent.
 */
package com.didi.drn.hummerx.sensitive;

import com.didi.drn.codegen.hummerxdrn.NativeDRNSensitiveInfoSpec;
import com.didi.drn.hummerx.utils.HummerxError;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;

public class HMXIDRNSensitiveInfo extends NativeDRNSensitiveInfoSpec {
    private final SensitiveInfoServiceImpl sensitiveInfoService;

    public HMXIDRNSensitiveInfo(ReactApplicationContext reactContext) {
        super(reactContext);
        sensitiveInfoService = new SensitiveInfoServiceImpl(reactContext);
    }

    @Override
    public boolean getWifiSSID(Callback callback, Callback errorCallback) {
        // Returns the service's flag: true once a result was produced, false when the lookup
        // threw.
        return sensitiveInfoService.queryWifiSsid(new SensitiveInfoService.SensitiveInfoCallback() {
            @Override
            public void onResult(String ssid) {
                if (callback != null) {
                    callback.invoke(ssid);
                }
            }
        }, new SensitiveInfoService.SensitiveInfoErrorCallback() {
            @Override
            public void onError(int errorCode, String errorMsg) {
                if (errorCallback != null) {
                    HummerxError hummerxError = new HummerxError(errorCode, errorMsg);
                    errorCallback.invoke(Arguments.makeNativeMap(hummerxError.toMap()));
                }
            }
        });
    }
}
