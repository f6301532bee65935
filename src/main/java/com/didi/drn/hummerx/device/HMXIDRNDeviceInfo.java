/*
 * Exposes device queries to React Native JavaScript by implementing the generated spec. Each
 * method is forwarded to one DeviceInfoServiceImpl built from the React context. Results pass
 * through unchanged, with two exceptions. Free disk space is widened to double. The headset state
 * reaches JavaScript through a callback, while the method itself returns true.
 */
package com.didi.drn.hummerx.device;

import com.didi.drn.codegen.hummerxdrn.NativeDRNDeviceInfoSpec;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;

/**
 * DRN device information module.
 */
public class HMXIDRNDeviceInfo extends NativeDRNDeviceInfoSpec {

    /**
     * Created once per module instance; it holds the application context taken from the React
     * context.
     */
    private final DeviceInfoServiceImpl deviceInfoService;

    public HMXIDRNDeviceInfo(ReactApplicationContext reactContext) {
        super(reactContext);
        deviceInfoService = new DeviceInfoServiceImpl(reactContext);
    }

    @Override
    public boolean checkAccelerometer() {
        return deviceInfoService.hasAccelerometer();
    }

    @Override
    public boolean checkGyroscope() {
        return deviceInfoService.hasGyroscope();
    }

    @Override
    public boolean checkMagneticField() {
        return deviceInfoService.hasMagneticField();
    }

    @Override
    public double getDiskFreeSpace() {
        // The long kibibyte count, or -1 on failure, is converted to double, the numeric type this
        // spec method returns.
        return deviceInfoService.getDiskFreeSpace();
    }

    @Override
    public boolean isAirplaneModeOn() {
        return deviceInfoService.isAirplaneModeOn();
    }

    @Override
    public boolean isDataOn() {
        return deviceInfoService.isDataOn();
    }

    @Override
    public boolean isHeadsetConnected(final Callback listener) {
        // The service answers synchronously, so the listener is invoked with state 0 before this
        // method returns. A null listener is skipped.
        deviceInfoService.requestHeadsetState(new DeviceInfoService.DeviceInfoCallback() {
            @Override
            public void onResult(int state) {
                if (listener != null) {
                    listener.invoke(state);
                }
            }
        });
        // Returns true whatever the headset state; the state itself reaches JavaScript only
        // through the listener.
        return true;
    }

    @Override
    public boolean isNetworkAvailable() {
        return deviceInfoService.isNetworkAvailable();
    }

    @Override
    public boolean isScreenLocked() {
        return deviceInfoService.isScreenLocked();
    }

    @Override
    public boolean isSimReady() {
        return deviceInfoService.isSimReady();
    }
}
