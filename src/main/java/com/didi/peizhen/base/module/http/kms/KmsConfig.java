/*
 * Gathers the KMS-related settings for the HTTP clients: the per-API list of request fields to
 * encrypt, a logger bridge to CoreLog, and a location injector. Everything depends on the
 * "dj_kop_kms" switch, which getSecretKeys checks through isOpen on every call. The logger adapter
 * forwards each level to a CoreLog method and suppresses three device-info failure messages.
 */
package com.didi.peizhen.base.module.http.kms;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.didi.hummerx.comp.HMXApollo;
import com.didi.peizhen.base.log.CoreLog;
import com.didi.peizhen.base.module.map.DDLocationManager;
import com.didi.peizhen.base.module.map.model.DDLatLng;
import com.didi.ph.foundation.http.injector.LocationInjector;
import com.didichuxing.kop.utils.LogUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class KmsConfig {
    public static final String TAG = "KmsConfig";

    /**
     * Returns null when the switch is off. Otherwise it returns a new map from API name to field
     * names, e.g. "lj.u.d.login" maps to ["mob"] and "lj.u.d.h5submitInfoV2" maps to ["idNum",
     * "drivingCardNum"]. Callers must handle null.
     */
    public static Map<String, List<String>> getSecretKeys() {
        if (!isOpen()) {
            return null;
        }
        Map<String, List<String>> keys = new HashMap<>();
        keys.put("ss.c.p.last.unFinish", addSeretKeysOnce("passengerMob"));
        keys.put("lj.c.d.baoDanConfirm", addSeretKeysOnce("mob"));
        keys.put("lj.c.p.getVerifyCode", addSeretKeysOnce("mob"));
        keys.put("lj.i.citySupport", addSeretKeysOnce("phone"));
        keys.put("lj.m.v.exchangeCode", addSeretKeysOnce("mob"));
        keys.put("lj.o.d.placeOrder", addSeretKeysOnce("mob"));
        keys.put("lj.o.e.driveRoad", addSeretKeysOnce("mob"));
        keys.put("lj.p.d.bindAliPay", addSeretKeysOnce("account"));
        keys.put("lj.u.d.addEmeContact", addSeretKeysOnce("mob"));
        keys.put("lj.u.d.forgetPwd", addSeretKeysOnce("mob"));
        keys.put("lj.u.d.getCodeWithRisk", addSeretKeysOnce("mob"));
        keys.put("lj.u.d.getVerifyCode", addSeretKeysOnce("mob"));
        keys.put("lj.u.d.h5Login", addSeretKeysOnce("mob"));
        keys.put("lj.u.d.h5MoreInfo", addSeretKeysOnce("idNum"));
        keys.put("lj.u.d.h5submitInfo", addSeretKeysOnce("idNum"));
        keys.put("lj.u.d.login", addSeretKeysOnce("mob"));
        keys.put("lj.u.d.loginBySms", addSeretKeysOnce("mob"));
        keys.put("lj.u.d.recom", addSeretKeysOnce("mob"));
        keys.put("lj.u.d.recommByDid", addSeretKeysOnce("mob"));
        keys.put("lj.p.d.bindBank", addSeretKeysOnce("cardCode"));
        keys.put("lj.u.d.h5EditPhotoInfo", addSeretKeysOnce("idNum", "drivingCardNum"));
        keys.put("lj.u.d.h5CheckIdNumV2", addSeretKeysOnce("idNum"));
        keys.put("lj.u.d.h5submitInfoV2", addSeretKeysOnce("idNum", "drivingCardNum"));
        keys.put("lj.p.d.getBankName", addSeretKeysOnce("cardCode"));
        return keys;
    }

    /**
     * Copies the varargs into a new ArrayList, so each API gets its own mutable list. With no
     * arguments the list is empty.
     */
    private static List<String> addSeretKeysOnce(String... keys) {
        List<String> keysList = new ArrayList<>();
        Collections.addAll(keysList, keys);
        return keysList;
    }

    public static LogUtil.ILogger getLoggerInjector() {
        return new LogUtil.ILogger() {
            @Override
            public void d(String tag, String msg) {
                CoreLog.debug2(tag, msg);
            }

            @Override
            public void i(String tag, String msg) {
                CoreLog.info2(tag, msg);
            }

            @Override
            public void e(String tag, String msg) {
                CoreLog.error2(tag, msg);
            }

            // Error-with-exception messages that contain any of the three device-info failure
            // markers are dropped before logging. A null or empty message skips these checks and
            // is logged.
            @Override
            public void e(String tag, String msg, Exception e) {
                // 读取IMEI、IMSI、手机号失败的错误不记录日志
                if (!TextUtils.isEmpty(msg) && msg.contains("GET IMEI FAILED")) {
                    return;
                }
                if (!TextUtils.isEmpty(msg) && msg.contains("GET IMSI FAILED")) {
                    return;
                }
                if (!TextUtils.isEmpty(msg) && msg.contains("GET PHONE NUMBER FAILED.")) {
                    return;
                }
                CoreLog.errorThrowable(tag, msg, e);
            }

            @Override
            public void w(String tag, String msg) {
                CoreLog.warn2(tag, msg);
            }

            @Override
            public void v(String tag, String msg) {
                CoreLog.trace2(tag, msg);
            }

            // There is no separate severe level, so wtf is logged as a warning.
            @Override
            public void wtf(String tag, String msg) {
                CoreLog.warn2(tag, msg);
            }
        };
    }

    @NonNull
    public static LocationInjector getLocationInjector() {
        // Returns 0.0 for latitude or longitude when DDLocationManager has no current location.
        // Each getter reads the location independently.
        return new LocationInjector() {
            @Override
            public double getLatitude() {
                DDLatLng latLng = DDLocationManager.getInstance().getCurrentLocation();
                if (latLng != null) {
                    return latLng.lat;
                }
                return 0.0;
            }

            @Override
            public double getLongitude() {
                DDLatLng latLng = DDLocationManager.getInstance().getCurrentLocation();
                if (latLng != null) {
                    return latLng.lng;
                }
                return 0.0;
            }
        };
    }

    /**
     * Reads the switch on each call and logs the result at debug level, so every getSecretKeys
     * call produces one log line.
     */
    public static boolean isOpen() {
        boolean result = HMXApollo.isApolloAllowed("dj_kop_kms");
        CoreLog.debug2(TAG, "KmsConfig isOpen " + result);
        return result;
    }
}
