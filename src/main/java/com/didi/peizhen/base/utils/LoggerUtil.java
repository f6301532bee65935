/*
 * Thin wrappers that send messages to one shared logger named "DJDriver", each prefixed with the
 * class name in brackets; the stack-trace variants also append Log.getStackTraceString of the
 * throwable.
 */
package com.didi.peizhen.base.utils;

import android.util.Log;

import com.didi.sdk.logging.Logger;
import com.didi.sdk.logging.LoggerFactory;

public class LoggerUtil {
    public static final boolean DEBUG    = false;

    public static Logger logger = LoggerFactory.getLogger("DJDriver");

    public static void logInfo(String className, String info) {
        // The format "[%s] %s" turns class name "Foo" and info "bar" into "[Foo] bar".
        logger.info("[%s] %s", className, info);
    }

    public static void logDebug(String className, String info) {
        logger.debug("[%s] %s", className, info);
    }

    public static void logTrace(String className, String info) {
        logger.trace("[%s] %s", className, info);
    }

    public static void logWarn(String className, String info) {
        logger.warn("[%s] %s", className, info);
    }


    public static void logWarnWithStack(String className, String info, Throwable e) {
        // The stack trace is rendered as a string and becomes the third format argument.
        logger.warn("[%s] %s, %s", className, info, Log.getStackTraceString(e));
    }

    public static void logErrorWithStack(String className, String info, Throwable e) {
        logger.error("[%s] %s, %s", className, info, Log.getStackTraceString(e));
    }

    public static void logError(String className, String info) {
        logger.error("[%s] %s", className, info);
    }

    /**
     * 不输出任何日志
     */
    public static void logNoop(String className, String info) {
    }

}
