/*
 * Exposes phone calling to React Native. call forwards the number to PhoneServiceImpl and turns
 * its success or error into JS callbacks, with errors wrapped as a HummerxError map. hasCall asks
 * the service for the call state and passes the boolean to the success callback.
 */
package com.didi.drn.hummerx.phone;

import com.didi.drn.codegen.hummerxdrn.NativeDRNPhoneSpec;
import com.didi.drn.hummerx.utils.HummerxError;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;

public class HMXIDRNPhone extends NativeDRNPhoneSpec {
    private final PhoneServiceImpl phoneService;

    public HMXIDRNPhone(ReactApplicationContext reactContext) {
        super(reactContext);
        phoneService = new PhoneServiceImpl(reactContext);
    }

    @Override
    public boolean call(String phoneNumber, Callback success, Callback error) {
        phoneService.makeCall(phoneNumber, new PhoneCallback() {
            @Override
            public void onSuccess() {
                if (success != null) {
                    success.invoke();
                }
            }

            @Override
            public void onError(int code, String message) {
                if (error != null) {
                    error.invoke(Arguments.makeNativeMap(new HummerxError(code, message).toMap()));
                }
            }
        });
        // Returns true as soon as the request is handed off; the outcome reaches JS only through
        // the callbacks, and a null callback is skipped.
        return true;
    }

    @Override
    public boolean hasCall(Callback success) {
        phoneService.queryCallState(new PhoneBooleanCallback() {
            @Override
            public void onResult(boolean inPhone) {
                if (success != null) {
                    success.invoke(inPhone);
                }
            }
        });
        return true;
    }
}
