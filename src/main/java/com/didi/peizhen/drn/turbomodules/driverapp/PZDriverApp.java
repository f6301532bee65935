/*
 * Bridges the PZDriverApp script module to a DriverAppServiceImpl held by each module instance and
 * returns every value unchanged. Only scheduleNotify changes how the call runs, by moving it to
 * the UI thread.
 */
package com.didi.peizhen.drn.turbomodules.driverapp;

import com.didi.drn.codegen.peizhenbizdrn.NativePZDriverAppSpec;
import com.didi.drn.hummer.framework.utils.UIThreadUtils;
import com.didi.peizhen.support.annotation.KeepClassMember;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableMap;

/**
 * <p>
 * app信息公共模块
 * </p>
 */
@KeepClassMember
public class PZDriverApp extends NativePZDriverAppSpec {

    private final DriverAppService driverAppService;

    public PZDriverApp(ReactApplicationContext reactContext) {
        super(reactContext);
        driverAppService = new DriverAppServiceImpl();
    }

    @Override
    public String getCurrentPageName() {
        // The current activity is passed along, but the service reads the top activity on its own,
        // so this argument does not change the result.
        return driverAppService.getCurrentPageName(getCurrentActivity());
    }

    @Override
    public String getBundleId() {
        return driverAppService.getBundleId();
    }

    @Override
    public boolean isDiDiMap() {
        return driverAppService.isDiDiMap();
    }

    @Override
    public boolean phoneIsOnCall() {
        return driverAppService.phoneIsOnCall();
    }

    @Override
    public boolean isOnlineEnv() {
        return driverAppService.isOnlineEnv();
    }

    @Override
    public String getSlsH5Host() {
        return driverAppService.getSlsH5Host();
    }

    @Override
    public String getPZH5Host() {
        return driverAppService.getPZH5Host();
    }

    @Override
    public String getH5Host() {
        return driverAppService.getH5Host();
    }

    @Override
    public String getNodeHost() {
        return driverAppService.getNodeHost();
    }

    @Override
    public double getBuildNumber() {
        return driverAppService.getBuildNumber();
    }

    @Override
    public boolean enableBackgroundTTS(boolean enable) {
        return driverAppService.enableBackgroundTTS(enable);
    }

    @Override
    public boolean isPreEnv() {
        return driverAppService.isPreEnv();
    }

    @Override
    public boolean isAppForeground() {
        return driverAppService.isAppForeground();
    }

    @Override
    public boolean scheduleNotify(final String message, final String tickerText, final String subTitle, final ReadableMap extraData) {
        // Notification work is posted to the UI thread and true is returned at once, so the result
        // does not say whether a notification was shown. The ReadableMap is passed through as the
        // untyped extra argument, which the service does not use.
        UIThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                driverAppService.scheduleNotify(message, tickerText, subTitle, extraData);
            }
        });
        return true;
    }

    @Override
    public String getAppVersion() {
        return driverAppService.getAppVersion();
    }

    @Override
    public boolean isDebugMode() {
        return driverAppService.isDebugMode();
    }
}
