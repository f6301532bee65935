/*
 * Exposes location to React Native JavaScript through NativePZLocationSpec. Each call is handed to
 * a DJLocationService, which is DJLocationImpl unless one is injected, and every KDLocation is
 * turned into a WritableMap by locationToWritableMap. Continuous updates go through a single
 * shared listener registered with the service, and each change is emitted to JS as the
 * DJLocation-onLocationChanged device event. startLocationOnce instead registers a one-off
 * DIDILocationListener and answers through the callbacks it was given, posted on the UI thread.
 */
package com.didi.peizhen.drn.turbomodules.location;

import com.didi.drn.codegen.peizhenbizdrn.NativePZLocationSpec;
import com.didi.peizhen.base.log.CoreLog;
import com.didi.peizhen.base.module.map.DDLocationManager;
import com.didi.peizhen.base.module.map.model.KDLocation;
import com.didi.peizhen.base.utils.UiThreadHandler;
import com.didi.peizhen.support.annotation.KeepClassMember;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationListener;
import com.didichuxing.bigdata.dp.locsdk.ErrInfo;
import com.didichuxing.kop.utils.LogUtil;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;

/**
 * 定位能力
 * */
@KeepClassMember
public class PZLocation extends NativePZLocationSpec {

    public static final String EVENT_LOCATION_CHANGED = "DJLocation-onLocationChanged";

    public static final String TAG = "NativePZLocationSpec";
    private final DJLocationService mLocationImpl;
    /**
     * One listener instance per module, so add and remove always pass the same reference and
     * removal matches what was added.
     */
    private final DDLocationManager.LocationChangedListener mLocationChangedListener = new DDLocationManager.LocationChangedListener() {
        @Override
        public void onLocationChanged(KDLocation kdLocation) {
            WritableMap eventParams = locationToWritableMap(kdLocation);
            sendEventToRN(eventParams);
        }
    };

    public PZLocation(ReactApplicationContext reactContext) {
        super(reactContext);
        mLocationImpl = new DJLocationImpl();
    }

    /**
     * Lets a caller supply the DJLocationService instead of the default DJLocationImpl.
     */
    public PZLocation(ReactApplicationContext reactContext, DJLocationService locationImpl) {
        super(reactContext);
        mLocationImpl = locationImpl;
    }

    /**
     * Nothing is tracked here: sendEventToRN emits whether or not JS has called addListener.
     */
    @Override
    public void addListener(String eventName) {
    }

    @Override
    public void removeListeners(double count) {
    }

    @Override
    public void addLocationListener(Callback callback) {
        // Location changes reach JS as DJLocation-onLocationChanged events sent by sendEventToRN.
        mLocationImpl.addLocationListener(mLocationChangedListener);
    }

    @Override
    public boolean clearLocationListeners() {
        // Removes only this module's shared listener and reports true whatever the service did.
        mLocationImpl.removeLocationListener(mLocationChangedListener);
        return true;
    }

    @Override
    public void getCurrentLocation(final Callback successCallback) {
        // Without a callback there is nowhere to send the result, so the call is logged and the
        // location is never read.
        if (successCallback == null) {
            CoreLog.b(TAG, "getCurrentLocation failed: callback == null");
            return;
        }
        KDLocation kdLocation = mLocationImpl.getCurrentLocation();
        // A null location becomes an empty map rather than a missing argument.
        WritableMap callbackParams = locationToWritableMap(kdLocation);
        successCallback.invoke(callbackParams);
    }

    @Override
    public WritableMap getCurrentLocationSync() {
        KDLocation kdLocation = mLocationImpl.getCurrentLocation();
        return locationToWritableMap(kdLocation);
    }

    @Override
    public double getLocationInterval() {
        // The service's long is widened to double because the spec declares a double return.
        return (double) mLocationImpl.getLocationInterval();
    }

    @Override
    public boolean isLocationStopped() {
        return mLocationImpl.isLocationStopped();
    }

    @Override
    public void removeLocationListener(Callback callback) {
        mLocationImpl.removeLocationListener(mLocationChangedListener);
    }

    @Override
    public boolean startLocation() {
        mLocationImpl.startLocation();
        return true;
    }

    @Override
    public void startLocationOnce(final Callback successCallback, final Callback errorCallback) {
        LogUtil.a(TAG, "startLocationOnce....");
        // Without a success callback no request is made, and errorCallback is not invoked either.
        if (successCallback == null) {
            LogUtil.b(TAG, "startLocationOnce, successCallback == null");
            return;
        }
        mLocationImpl.requestLocationUpdates(new DIDILocationListener() {

            @Override
            public void onStatusUpdate(String provider, int status, String description) {

            }

            @Override
            public void onLocationChanged(final DIDILocation location) {
                // Both callbacks run from a runnable posted with UiThreadHandler, not on the
                // thread that delivered the fix.
                UiThreadHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // An accepted fix is first passed to DDLocationManager.onLocationChanged,
                        // then converted and sent to successCallback. A null or rejected fix goes
                        // to errorCallback, if there is one.
                        if (location != null && location.r() == 0) {
                            DDLocationManager.getInstance().onLocationChanged(location);
                            KDLocation kdLocation = KDLocation.from(location);
                            LogUtil.a(TAG, "startLocationOnce, kdLocation..." + kdLocation.toString());
                            successCallback.invoke(locationToWritableMap(kdLocation));
                        } else if (errorCallback != null) {
                            errorCallback.invoke();
                        }
                    }
                });
            }

            @Override
            public void onLocationError(int i, final ErrInfo errInfo) {
                // The error is logged with its ErrInfo and code, and errorCallback is invoked with
                // no arguments.
                LogUtil.b(TAG, "requestLocationOnce onLocationError = " + (errInfo != null ? errInfo.toString() : "null") + ", i = " + i);
                UiThreadHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (errorCallback != null) {
                            errorCallback.invoke();
                        }
                    }
                });
            }
        });
    }

    @Override
    public boolean stopLocation() {
        mLocationImpl.stopLocation();
        return true;
    }

    final WritableMap locationToWritableMap(KDLocation kdLocation) {
        WritableMap kdLocationMap = Arguments.createMap();
        // For a null location JS receives an empty object; otherwise all eleven fields are always
        // present.
        if (kdLocation == null) {
            return kdLocationMap;
        }
        kdLocationMap.putDouble("lat", kdLocation.lat);
        kdLocationMap.putDouble("lng", kdLocation.lng);
        kdLocationMap.putDouble("altitude", kdLocation.altitude);
        kdLocationMap.putString("provider", kdLocation.provider);
        kdLocationMap.putDouble("bearing", kdLocation.bearing);
        kdLocationMap.putDouble("speed", kdLocation.speed);
        kdLocationMap.putDouble("accuracy", kdLocation.accuracy);
        kdLocationMap.putDouble("time", kdLocation.time);
        kdLocationMap.putDouble("localTime", kdLocation.localTime);
        kdLocationMap.putInt("locationType", kdLocation.locationType);
        kdLocationMap.putInt("trustedLevel", kdLocation.trustedLevel);
        return kdLocationMap;
    }

    private void sendEventToRN(WritableMap eventParams) {
        ReactContext reactContext = getReactApplicationContext();
        // Emitting is skipped when there is no context or no active React instance, so changes
        // that arrive while JS is not running are dropped.
        if (reactContext == null || !reactContext.hasActiveReactInstance()) {
            return;
        }
        reactContext
            .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
            .emit(EVENT_LOCATION_CHANGED, eventParams);
    }
}
