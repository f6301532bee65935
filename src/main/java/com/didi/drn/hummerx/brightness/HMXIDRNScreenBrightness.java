/*
 * Exposes screen brightness control to React Native by passing the spec methods to a
 * ScreenBrightnessService built over the application context, so results and failures come
 * straight from that service's settings reads and writes.
 */
package com.didi.drn.hummerx.brightness;

import android.app.Activity;

import com.didi.drn.codegen.hummerxdrn.NativeDRNScreenBrightnessSpec;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;

/**
 * 屏幕亮度模块实现
 */
public class HMXIDRNScreenBrightness extends NativeDRNScreenBrightnessSpec {

    private final ScreenBrightnessService brightnessService;

    public HMXIDRNScreenBrightness(ReactApplicationContext reactContext) {
        super(reactContext);
        brightnessService = new ScreenBrightnessServiceImpl(reactContext);
    }

    @Override
    public boolean setAlwaysLight(boolean value) {
        return brightnessService.setAlwaysLight(value);
    }

    @Override
    public boolean set(double value) {
        // The JS number is narrowed to float; the service rejects values outside 0 to 1 and
        // returns false.
        return brightnessService.setBrightness((float) value);
    }

    @Override
    public boolean get(Callback callback) {
        // The level is sent back through the callback; the return is true even when no callback is
        // given and nothing is read.
        if (callback != null) {
            float brightness = brightnessService.get();
            callback.invoke(brightness);
        }
        return true;
    }

    @Override
    public boolean restore() {
        return brightnessService.restoreBrightness();
    }

    @Override
    public boolean checkPermission() {
        return brightnessService.hasWritePermission();
    }

    @Override
    public boolean requestPermission() {
        Activity activity = getCurrentActivity();
        return brightnessService.openWriteSettings(activity);
    }
}
