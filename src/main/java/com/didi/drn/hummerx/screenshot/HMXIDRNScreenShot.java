/*
 * Bridges a JS screenshot request to ScreenShotServiceImpl, passing along the current activity,
 * the view's React tag, the save path and the scale. The saved path, or a HummerxError as a native
 * map, is relayed to the JS callbacks, and each callback is skipped when null.
 */
package com.didi.drn.hummerx.screenshot;

import com.didi.drn.codegen.hummerxdrn.NativeDRNScreenShotSpec;
import com.didi.drn.hummerx.utils.HummerxError;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;

public class HMXIDRNScreenShot extends NativeDRNScreenShotSpec {
    private final ScreenShotServiceImpl screenShotService;

    public HMXIDRNScreenShot(ReactApplicationContext reactContext) {
        super(reactContext);
        screenShotService = new ScreenShotServiceImpl(reactContext);
    }

    @Override
    public boolean takeScreenShot(double reactTag, String path, double scale, Callback callback, Callback errorCallback) {
        // JS numbers arrive as double, so the int cast truncates the tag (12.0 becomes 12) and the
        // scale is narrowed to float; the service returns true once the capture is queued.
        return screenShotService.takeScreenShot(
                getCurrentActivity(), (int) reactTag, path, (float) scale,
                new ScreenShotService.ScreenShotCallback() {
                    @Override
                    public void onResult(String result) {
                        if (callback != null) {
                            callback.invoke(result);
                        }
                    }
                }, new ScreenShotService.ScreenShotErrorCallback() {
                    @Override
                    public void onError(HummerxError error) {
                        if (errorCallback != null) {
                            errorCallback.invoke(Arguments.makeNativeMap(error.toMap()));
                        }
                    }
                });
    }
}
