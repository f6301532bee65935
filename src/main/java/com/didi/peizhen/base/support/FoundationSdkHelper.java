/*
 * Builds the configuration for the foundation SDK and starts it. App version and device id are
 * read once when init runs. User, phone, device key, location, city and extra values are passed as
 * lambdas that call this class's static getters, so each value is read again whenever the SDK
 * invokes that provider. Before starting the SDK, init picks a server address from the environment
 * and passes it to Apollo.
 */
package com.didi.peizhen.base.support;

import android.app.Application;

import com.didi.peizhen.base.module.map.DDLocationManager;
import com.didi.peizhen.base.proxy.EnvProxy;
import com.didi.peizhen.base.proxy.LogicProxy;
import com.didi.ph.foundation.sdk.FoundationConfig;
import com.didi.ph.foundation.sdk.FoundationSDK;
import com.didichuxing.apollo.sdk.Apollo;

import java.util.HashMap;
import java.util.Map;

public class FoundationSdkHelper {

    public static void init(Application application){

        FoundationConfig config = new FoundationConfig.Builder()
                .setAppVersion(LogicProxy.getAppVersionName())
                .setDeviceId(LogicProxy.getDeviceId())
                .setUserIdProvider(() -> getUserId())
                .setPhoneProvider(() -> getUserPhone())
                .setDeviceKeyProvider(() -> getDeviceKey())
                .setLatitudeProvider(() -> getLatitude())
                .setLongitudeProvider(() -> getLongitude())
                .setCityIdProvider(() -> getCityId())
                .setCityCodeProvider(() -> getCityCode())
                .setDebug(false, 0L)
                //扩展参数
                .setExtraParamsProvider(() -> buildExtraParams())
                .build();
        // Dev and online environments share the first address, and every other environment gets
        // the second. This runs before FoundationSDK.init, so the address is already set when the
        // SDK starts.
        if (EnvProxy.isDev() || EnvProxy.isOnline()){
            Apollo.C("https://as.config.example/");
        }else {
            Apollo.C("https://as-osim.intra.config.example/");
        }
        FoundationSDK.init(application, config);
    }


    public static String getUserId(){
        return LogicProxy.getUid();
    }

    public static String getUserPhone(){
        return LogicProxy.getPhone();
    }

    /**
     * The device key reuses the same device id that init passes to setDeviceId.
     */
    public static String getDeviceKey(){
        return LogicProxy.getDeviceId();
    }

    /**
     * Each call asks the location manager for its current location again, and nothing is cached
     * here.
     */
    public static double getLatitude(){
        return DDLocationManager.getInstance().getCurrentLocation().lat;
    }

    public static double getLongitude(){
        return DDLocationManager.getInstance().getCurrentLocation().lng;
    }

    public static int getCityId(){
        return LogicProxy.getOrderStatus();
    }
    public static int getCityCode(){
        return LogicProxy.getOrderStatus();
    }

    /**
     * Returns a new raw map on each call with two entries, and String.valueOf turns their numeric
     * values into strings.
     */
    public static Map buildExtraParams(){
        Map params = new HashMap<>();
        params.put("djdid", String.valueOf(LogicProxy.getDriverId()));
        params.put("djcity", String.valueOf(LogicProxy.getOrderStatus()));
        return params;
    }

}
