/*
 * Exposes the business service to React Native JavaScript as a generated turbo-module spec. Most
 * spec methods forward to one DJBusinessServiceImpl built in the constructor, returning its value
 * directly for synchronous getters, savers and clearers. Callback-based methods wrap the
 * JavaScript Callback in a DJCallback that turns the native result into a WritableMap before
 * invoking it, and fetch the current Activity at call time where the service needs one. For those
 * methods the boolean return only acknowledges that the request was passed on; the data arrives
 * later through the callback.
 */
package com.didi.peizhen.drn.turbomodules.business;

import androidx.annotation.Nullable;

import com.didi.drn.codegen.peizhenbizdrn.NativePZBusinessSpec;
import com.didi.peizhen.base.module.health.HealthExamResult;
import com.didi.peizhen.drn.DJCallback;
import com.didi.peizhen.support.annotation.KeepClassMember;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;

import java.util.Map;

@KeepClassMember
public class PZBusiness extends NativePZBusinessSpec {

    /**
     * DJBusinessServiceImpl has no instance fields, so this one service object holds no data
     * itself; everything it saves lives in the stores it writes to.
     */
    private final DJBusinessService businessService;

    public PZBusiness(ReactApplicationContext reactApplicationContext) {
        super(reactApplicationContext);
        businessService = new DJBusinessServiceImpl();
    }

    /**
     * The service method returns nothing, so true only signals that the call completed.
     */
    @Override
    public boolean acceptPrivacyTerms() {
        businessService.acceptPrivacyTerms();
        return true;
    }

    @Override
    public boolean clearAll() {
        businessService.clearAll();
        return true;
    }

    @Override
    public boolean clearCityInfo() {
        return businessService.clearCityInfo();
    }

    @Override
    public boolean clearConfigInfo() {
        return businessService.clearConfigInfo();
    }

    @Override
    public boolean clearDriverInfo() {
        return businessService.clearDriverInfo();
    }

    @Override
    public boolean clearOrderInfo() {
        return businessService.clearOrderInfo();
    }

    @Override
    public boolean getCarBrand(Callback callback) {
        // getCurrentActivity is read on each call, so the Activity passed is whichever one is
        // current when JavaScript calls in, possibly null.
        businessService.getCarBrand(getCurrentActivity(), new DJCallback() {
            @Override
            public Object call(Object... args) {
                if (callback != null) {
                    // The service is expected to pass a Map<String, Object> as its first argument;
                    // makeNativeMap converts it into a map that can cross the bridge.
                    Map<String, Object> map = (Map<String, Object>) args[0];
                    WritableMap writableMap = Arguments.makeNativeMap(map);
                    callback.invoke(writableMap);
                }
                return null;
            }
        });
        return true;
    }

    @Override
    public String getCityInfo() {
        return businessService.getCityInfo();
    }

    @Override
    public String getConfigInfo() {
        return businessService.getConfigInfo();
    }

    @Override
    public String getDriverInfo() {
        return businessService.getDriverInfo();
    }

    @Override
    public boolean getHealthExamParams(Callback callback) {
        // The DJCallback passed here is never null, so the service runs the exam and always calls
        // back with its result.
        businessService.getHealthExamParams(getCurrentActivity(), new DJCallback() {
            @Override
            public Object call(Object... args) {
                // The result is cast before the callback is checked, so the first argument must be
                // a HealthExamResult even when JavaScript passed no callback.
                HealthExamResult resultParam = (HealthExamResult) args[0];
                if (callback != null) {
                    WritableMap writableMap = convertHealthExamResult(resultParam);
                    callback.invoke(writableMap);
                }
                return null;
            }
        });
        return true;
    }

    @Override
    public String getOrderInfo() {
        return businessService.getOrderInfo();
    }

    @Override
    public double getPrivacyPolicyState() {
        // The stored agreement state is an int widened to double, so an accepted state reaches
        // JavaScript as the number 1.
        return businessService.getPrivacyPolicyState();
    }

    @Override
    public String getSafetyProtectionSetting() {
        return businessService.getSafetyProtectionSetting();
    }

    @Override
    public boolean isValidLocation(ReadableMap info) {
        return false;
    }

    @Override
    public boolean pauseSafePlugin() {
        return false;
    }

    @Override
    public boolean playRingtone(double value, Callback callback) {
        return false;
    }

    @Override
    public boolean resumeSafePlugin() {
        return false;
    }

    @Override
    public boolean stopRingtone(double value) {
        return false;
    }

    @Override
    public boolean trackEvent(String value, @Nullable ReadableMap context) {
        return false;
    }

    @Override
    public String getUUid() {
        return businessService.getUUid();
    }

    @Override
    public boolean getUserCenterInfo(Callback callback) {
        // No Activity is needed here; the service calls back with a map that is empty when no
        // driver is available, so JavaScript receives {} rather than null.
        businessService.getUserCenterInfo(new DJCallback() {
            @Override
            public Object call(Object... args) {
                Map<String, Object> map = (Map<String, Object>) args[0];
                WritableMap writableMap = Arguments.makeNativeMap(map);
                callback.invoke(writableMap);
                return null;
            }
        });
        return true;
    }

    @Override
    public boolean saveCityInfo(String info) {
        return businessService.saveCityInfo(info);
    }

    @Override
    public boolean saveConfigInfo(String info) {
        return businessService.saveConfigInfo(info);
    }

    @Override
    public boolean saveDriverInfo(String info) {
        return businessService.saveDriverInfo(info);
    }

    @Override
    public boolean saveOrderInfo(String info) {
        return businessService.saveOrderInfo(info);
    }

    @Override
    public boolean saveSafetyProtectionSetting(String info) {
        // The service result is ignored, but the service itself returns true, so the value
        // JavaScript sees is the same.
        businessService.saveSafetyProtectionSetting(info);
        return true;
    }

    @Override
    public boolean startHealthExam(Callback callback) {
        businessService.startHealthExam(getCurrentActivity(), new DJCallback() {
            @Override
            public Object call(Object... args) {
                HealthExamResult result = (HealthExamResult) args[0];
                if (callback != null) {
                    callback.invoke(convertHealthExamResult(result));
                }
                return null;
            }
        });
        return true;
    }

    /**
     * Copies each exam field into a flat WritableMap under the same key name, so JavaScript reads
     * the same names the native object uses. Values read into Integer locals are unboxed only when
     * present and otherwise written with putNull, so the key still exists with a null value;
     * passing a null Integer to putInt would throw a NullPointerException during unboxing. For
     * example, an exam with netState null and lowBattery 1 yields netState: null and lowBattery:
     * 1.
     */
    private WritableMap convertHealthExamResult(HealthExamResult result) {
        WritableMap map = Arguments.createMap();
        map.putInt("networkConnected", result.networkConnected);
        map.putInt("locationEnabled", result.locationEnabled);
        map.putInt("accTransducerExists", result.accTransducerExists);
        map.putInt("gyroscopeExists", result.gyroscopeExists);
        map.putInt("magnetometerExists", result.magnetometerExists);
        map.putDouble("freeStorage", result.freeStorage);
        Integer lowBattery = result.lowBattery;
        if (lowBattery != null) {
            map.putInt("lowBattery", lowBattery);
        } else {
            map.putNull("lowBattery");
        }
        map.putInt("gpsEnabled", result.gpsEnabled);
        Integer allowScanWifi = result.allowScanWifi;
        if (allowScanWifi != null) {
            map.putInt("allowScanWifi", allowScanWifi);
        } else {
            map.putNull("allowScanWifi");
        }
        Integer offlineMapStatus = result.offlineMapStatus;
        if (offlineMapStatus != null) {
            map.putInt("offlineMapStatus", offlineMapStatus);
        } else {
            map.putNull("offlineMapStatus");
        }
        Integer audioOutputVolume = result.audioOutputVolume;
        if (audioOutputVolume != null) {
            map.putInt("audioOutputVolume", audioOutputVolume);
        } else {
            map.putNull("audioOutputVolume");
        }
        Integer netState = result.netState;
        if (netState != null) {
            map.putInt("netState", netState);
        } else {
            map.putNull("netState");
        }
        // Storage and memory figures are written with putDouble, since JavaScript numbers are
        // doubles and large byte counts keep their magnitude.
        map.putDouble("spaceAvailable", result.spaceAvailable);
        map.putDouble("spaceTotal", result.spaceTotal);
        map.putDouble("memoryAvailable", result.memoryAvailable);
        map.putDouble("memoryFootprint", result.memoryFootprint);
        map.putDouble("memoryTotal", result.memoryTotal);
        map.putInt("spaceNormal", result.spaceNormal);
        map.putInt("memoryNormal", result.memoryNormal);
        return map;
    }
}
