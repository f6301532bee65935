/*
 * Keeps the Application and the config in static fields for later lookup, then initialises the
 * tracker and keyboard services with the Application. The getters return null until init runs; a
 * second init replaces both values and calls the service inits again.
 */
package com.didi.ph.foundation.sdk;

import android.app.Application;

import com.didi.ph.foundation.impl.inner.tracker.TrackerServiceImpl;
import com.didi.ph.foundation.impl.keyboard.KeyboardServiceImpl;

/**
 * 基础库入口：保存 Application 与配置，并启动需要初始化的服务
 */
public final class FoundationSDK {
    private static Application sApplication;
    private static FoundationConfig sConfig;

    private FoundationSDK() {
    }

    /** Initialises the SDK. */
    public static void init(Application application, FoundationConfig config) {
        sApplication = application;
        sConfig = config;
        TrackerServiceImpl.init(application);
        KeyboardServiceImpl.init(application);
    }

    /** The application. */
    public static Application getApplication() {
        return sApplication;
    }

    /** The config. */
    public static FoundationConfig getConfig() {
        return sConfig;
    }
}
