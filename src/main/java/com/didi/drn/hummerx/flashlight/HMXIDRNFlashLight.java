/*
 * Exposes the flashlight service to React Native. Each bridge call is forwarded to a
 * FlashLightServiceImpl created with the module, and the JS callbacks are wrapped in the service's
 * callback interfaces.
 */
package com.didi.drn.hummerx.flashlight;

import com.didi.drn.codegen.hummerxdrn.NativeDRNFlashLightSpec;
import com.didi.drn.hummerx.utils.HMXIUtils;
import com.didi.drn.hummerx.utils.HummerxError;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;

/**
 * [手电筒] HummerX 实现
 */
public class HMXIDRNFlashLight extends NativeDRNFlashLightSpec {

	private final FlashLightServiceImpl flashLightService;

	public HMXIDRNFlashLight(ReactApplicationContext reactContext) {
		super(reactContext);
		flashLightService = new FlashLightServiceImpl(reactContext);
	}

	@Override
	public boolean open(boolean autoClose, Callback successCallback, Callback errorCallback) {
		return flashLightService.open(autoClose, new FlashLightService.OpenSuccessCallback() {
			@Override
			public void onSuccess() {
				if (successCallback != null) {
					successCallback.invoke();
				}
			}
		}, new FlashLightService.OpenErrorCallback() {
			@Override
			public void onError(HummerxError error) {
				if (errorCallback != null) {
					// The error is turned into a map and converted by HMXIUtils into bridge data
					// before it is passed to JavaScript.
					errorCallback.invoke(HMXIUtils.toNativeData(error.toMap()));
				}
			}
		});
	}

	@Override
	public boolean close() {
		return flashLightService.close();
	}
}
