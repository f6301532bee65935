/*
 * Declares the queries for device state and hardware features: synchronous boolean and free-space
 * checks, plus a headset query whose answer comes back through a callback.
 */
package com.didi.drn.hummerx.device;

/**
 * Service for device and environment information.
 */
public interface DeviceInfoService {
    interface DeviceInfoCallback {
        void onResult(int state);
    }

    boolean isAirplaneModeOn();
    boolean isSimReady();
    boolean isNetworkAvailable();
    boolean hasGyroscope();
    boolean isDataOn();
    long getDiskFreeSpace();
    boolean hasMagneticField();
    boolean hasAccelerometer();
    boolean isScreenLocked();
    void requestHeadsetState(DeviceInfoCallback callback);
}
