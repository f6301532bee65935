/*
 * Routes tagged log messages at four severities through one shared logger, dropping any whose
 * severity is below a minimum level read when the class loads. The logging methods all funnel into
 * log(int, String, String), which formats each line as a severity letter, the tag in brackets, and
 * the text.
 */
package com.didi.nav.sdk.common.utils;

import com.didi.sdk.logging.Logger;
import com.didi.sdk.logging.LoggerFactory;
import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.apollo.sdk.IToggle;

import java.io.CharArrayWriter;
import java.io.PrintWriter;

public class MR2Log {

    public static final String logLevelKey = "maprouterv2_bamai_log_level";

    public static volatile boolean enabled;
    public static Logger logger = LoggerFactory.getLogger("logback", "maprouter2");
    /**
     * Severity codes run from 3 to 6 and are compared with level; a higher code is more severe.
     */
    public static final int levelDebug = 3;
    public static final int levelInfo = 4;
    public static final int levelWarn = 5;
    public static final int levelError = 6;
    /**
     * Minimum severity that gets logged. With 4, debug (3) is dropped while info, warn and error
     * pass.
     */
    public static int level;

    static {
        // Minimum log level comes from the remote toggle, defaulting to info
        IToggle toggle = Apollo.o(logLevelKey);
        if (toggle.a()) {
            level = toggle.c().b("level", levelInfo).intValue();
        } else {
            level = levelInfo;
        }
    }

    public static void d(String tag, String log) {
        debug(tag, log);
    }

    public static void e(String tag, String log) {
        error(tag, log);
    }

    public static void debug(String tag, String log) {
        log(levelDebug, tag, log);
    }

    public static void error(String tag, String log) {
        log(levelError, tag, log);
    }

    public static void errorWithStackTrace(String tag, Throwable tr) {
        // The message is written first, with no separator before the trace; a null message appears
        // as the text null.
        CharArrayWriter cw = new CharArrayWriter();
        cw.append(tr.getMessage());
        PrintWriter pw = new PrintWriter(cw);
        tr.printStackTrace(pw);
        // Closing flushes the PrintWriter into cw before its text is read.
        pw.close();
        log(levelError, tag, cw.toString());
    }

    public static void info(String tag, String log) {
        log(levelInfo, tag, log);
    }

    public static void log(String tag, String log) {
        info(tag, log);
    }

    /**
     * Codes outside 3 to 6 match no case and are dropped silently, whatever level is.
     */
    public static void log(int lvl, String tag, String log) {
        switch (lvl) {
            case levelDebug:
                if (lvl >= level) {
                    logger.debug("D/[" + tag + "] : " + log);
                }
                break;
            case levelInfo:
                if (lvl >= level) {
                    logger.info("I/[" + tag + "] : " + log);
                }
                break;
            case levelWarn:
                if (lvl >= level) {
                    logger.warn("W/[" + tag + "] : " + log);
                }
                break;
            case levelError:
                if (lvl >= level) {
                    logger.error("E/[" + tag + "] : " + log);
                }
                break;
            default:
                break;
        }
    }

    public static void setEnabled(boolean isEnabled) {
        enabled = isEnabled;
    }

    public static void warn(String tag, String log) {
        log(levelWarn, tag, log);
    }

}
