/*
 * Static facade over one shared logger. The tag-and-message level methods all lead to the async
 * methods, which post a task to the AliveHandlerThread handler, so formatting and writing happen
 * off the caller's thread in the order the tasks were posted. The short and long aliases (d,
 * debug, i, info, log, trace, w, warn, b, error, errorNoId2) only route to those level methods.
 * The throwable variants instead log on the calling thread with the stack trace appended. flush
 * hands a flush request to the logging control center.
 */
package com.didi.peizhen.base.log;

import android.util.Log;

import com.didi.peizhen.base.utils.AliveHandlerThread;
import com.didi.sdk.logging.Logger;
import com.didi.sdk.logging.Logger2ControlCenter;
import com.didi.sdk.logging.LoggerFactory;

public class CoreLog {

    public static final String TAG = "DJDriver";

    /**
     * Created once when the class loads, and every method here writes through this single instance
     * under TAG; the caller's tag appears only inside the bracketed message prefix.
     */
    public static final Logger logger = LoggerFactory.getLogger(TAG);

    public static Logger getLogger() {
        return logger;
    }

    public static void debug2(String tag, String message) {
        debugAsync(tag, message, false);
    }

    /**
     * tag and message are captured by the Runnable, and the record is written only when the
     * handler thread runs it, so the call returns before anything is logged; e.g.
     * debugAsync("page", "open", false) later logs "[page] open".
     */
    public static void debugAsync(String tag, String message, boolean needFlush) {
        AliveHandlerThread.getInstance().getHandler().post(new Runnable() {
            @Override
            public void run() {
                getLogger().debug("[%s] %s", tag, message);
            }
        });
    }

    public static void error2(String tag, String message) {
        errorAsync(tag, message, false);
    }

    public static void errorThrowable(String tag, String message, Throwable throwable) {
        logErrorThrowable(tag, message, throwable, false);
    }

    /**
     * Runs on the calling thread, unlike the async methods, so the stack trace is formatted and
     * written at once; output looks like "[tag] message, <stack trace>".
     */
    public static void logErrorThrowable(String tag, String message, Throwable e, boolean flush) {
        logger.error("[%s] %s, %s", tag, message, Log.getStackTraceString(e));
    }

    public static void errorAsync(final String tag, final String message, boolean needFlush) {
        AliveHandlerThread.getInstance().getHandler().post(new Runnable() {
            @Override
            public void run() {
                getLogger().error("[%s] %s", tag, message);
            }
        });
    }

    /**
     * Delegates to the control center's asynchronous flush; LogManager.uploadLogs calls this
     * before zipping log files.
     */
    public static void flush() {
        Logger2ControlCenter.instance().flushAsync();
    }

    public static void info2(String tag, String message) {
        infoAsync(tag, message, false);
    }

    public static void infoAsync(final String tag, final String message, boolean needFlush) {
        AliveHandlerThread.getInstance().getHandler().post(new Runnable() {
            @Override
            public void run() {
                getLogger().info("[%s] %s", tag, message);
            }
        });
    }

    public static void trace2(String tag, String message) {
        traceAsync(tag, message, false);
    }

    public static void traceAsync(final String tag, final String message, boolean needFlush) {
        AliveHandlerThread.getInstance().getHandler().post(new Runnable() {
            @Override
            public void run() {
                getLogger().trace("[%s] %s", tag, message);
            }
        });
    }

    public static void warn2(String tag, String message) {
        warnAsync(tag, message, false);
    }

    public static void warnThrowable(String tag, String message, Throwable throwable) {
        logWarnThrowable(tag, message, throwable, false);
    }

    public static void logWarnThrowable(String tag, String message, Throwable e, boolean flush) {
        logger.warn("[%s] %s, %s", tag, message, Log.getStackTraceString(e));
    }

    public static void warnAsync(final String tag, final String message, boolean needFlush) {
        AliveHandlerThread.getInstance().getHandler().post(new Runnable() {
            @Override
            public void run() {
                getLogger().warn("[%s] %s", tag, message);
            }
        });
    }

    public static void d(String tag, String message) {
        debug2(tag, message);
    }

    public static void debug(String tag, String message) {
        debug2(tag, message);
    }

    public static void i(String tag, String message) {
        info2(tag, message);
    }

    public static void info(String tag, String message) {
        info2(tag, message);
    }

    public static void log(String tag, String message) {
        info2(tag, message);
    }

    public static void trace(String tag, String message) {
        trace2(tag, message);
    }

    public static void w(String tag, String message) {
        warn2(tag, message);
    }

    public static void warn(String tag, String message) {
        warn2(tag, message);
    }

    /**
     * b logs at error level here, whereas DJLog.b logs at info level with the data sub-tag.
     */
    public static void b(String tag, String message) {
        error2(tag, message);
    }

    public static void error(String tag, String message) {
        error2(tag, message);
    }

    public static void errorNoId2(String tag, String message) {
        error2(tag, message);
    }

    /**
     * This is the only short alias that takes a Throwable, and it logs on the calling thread
     * through errorThrowable.
     */
    public static void e(String tag, String message, Throwable throwable) {
        errorThrowable(tag, message, throwable);
    }
}
