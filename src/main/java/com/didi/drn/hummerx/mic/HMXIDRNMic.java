/*
 * Exposes a microphone check to the React Native side by forwarding `checkRecord` to a
 * `MicServiceImpl` built with the module's context. The service's native success and error
 * callbacks are adapted to the JavaScript `Callback` objects, and the error map is converted into
 * a native map on the way.
 */
package com.didi.drn.hummerx.mic;

import com.didi.drn.codegen.hummerxdrn.NativeDRNMicSpec;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;

import java.util.Map;

public class HMXIDRNMic extends NativeDRNMicSpec {

    private final MicServiceImpl micService;
    public HMXIDRNMic(ReactApplicationContext reactContext) {
        super(reactContext);
        micService = new MicServiceImpl(reactContext);
    }

    @Override
    public boolean checkRecord(Callback onSuccessed, Callback onFailed) {
        // The current activity is passed on as is. The returned boolean comes straight from the
        // service, which reports the real outcome only through the two callbacks. A null
        // JavaScript callback just drops that outcome.
        return micService.checkRecordPermission(getCurrentActivity()
                , new MicService.MicSuccessCallback() {
                @Override
                public void onSuccess() {
                    if (onSuccessed != null) {
                        onSuccessed.invoke();
                    }
                }
            }, new MicService.MicErrorCallback() {
                @Override
                public void onError(Map<String, Object> error) {
                    if (onFailed != null) {
                        onFailed.invoke(Arguments.makeNativeMap(error));
                    }
                }
            });
    }
}
