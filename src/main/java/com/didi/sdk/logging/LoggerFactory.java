/*
 * Hands out cached loggers and holds the config that they read on every call.
 */
package com.didi.sdk.logging;

import android.app.Application;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 获取 Logger；init 之前的日志只写 logcat。
 */
public final class LoggerFactory {
    static final String DEFAULT_BUFFER = "main";
    private static final Map<String, Logger> LOGGERS = new ConcurrentHashMap<>();
    private static volatile LoggerConfig sConfig;

    private LoggerFactory() {
    }

    public static void init(Application application, LoggerConfig config) {
        // The config is set before the control center is configured, so loggers see it as the
        // files are prepared.
        sConfig = config;
        Logger2ControlCenter.instance().configure(config);
    }

    static LoggerConfig getConfig() {
        return sConfig;
    }

    public static Logger getLogger(String name) {
        return getLogger(name, DEFAULT_BUFFER);
    }

    /** A logger whose file lines go to the buffer (file) bufferId. */
    public static Logger getLogger(String name, String bufferId) {
        // E.g. buffer "main" and name "Net" give the key "main/Net".
        String key = bufferId + "/" + name;
        Logger logger = LOGGERS.get(key);
        if (logger == null) {
            logger = new Logger(name, bufferId);
            LOGGERS.put(key, logger);
        }
        return logger;
    }
}
