/*
 * Formats a message, adds any throwable's stack trace, and sends the text to logcat and to the
 * file writer as the current LoggerFactory config allows.
 */
package com.didi.sdk.logging;

import android.util.Log;

/**
 * 日志接口。消息可带 String.format 参数；写到 logcat，并按配置写到日志文件
 * (见 {@link Logger2ControlCenter})。
 */
public class Logger {
    private final String name;
    private final String bufferId;

    /**
     * Package-private, so instances come from LoggerFactory, which caches one for each buffer and
     * name.
     */
    Logger(String name, String bufferId) {
        this.name = name;
        this.bufferId = bufferId;
    }

    public String getName() {
        return name;
    }

    public void trace(String msg, Object... args) {
        log(Level.TRACE, msg, args, null);
    }

    public void debug(String msg, Object... args) {
        log(Level.DEBUG, msg, args, null);
    }

    public void info(String msg, Object... args) {
        log(Level.INFO, msg, args, null);
    }

    public void warn(String msg, Object... args) {
        log(Level.WARN, msg, args, null);
    }

    public void warn(String msg, Throwable t) {
        log(Level.WARN, msg, null, t);
    }

    public void error(String msg, Object... args) {
        log(Level.ERROR, msg, args, null);
    }

    public void error(String msg, Throwable t) {
        log(Level.ERROR, msg, null, t);
    }

    private void log(Level level, String msg, Object[] args, Throwable t) {
        String text = msg;
        // Formats only when arguments are given, so a message such as "100% done" logged without
        // arguments is kept as it is.
        if (args != null && args.length > 0 && msg != null) {
            try {
                text = String.format(msg, args);
            } catch (java.util.IllegalFormatException e) {
                // Mismatched arguments, e.g. debug("%d", "x"), fall back to the raw message
                // instead of throwing.
                text = msg;
            }
        }
        if (t != null) {
            text = text + "\n" + Log.getStackTraceString(t);
        }
        LoggerConfig config = LoggerFactory.getConfig();
        // Before LoggerFactory.init the config is null, so logcat always gets the line.
        if (config == null || config.logcatLogEnabled) {
            Log.println(level.priority, name, String.valueOf(text));
        }
        // Ordinals run from TRACE 0 to ERROR 4; with fileLogLevel INFO (2), debug (1) is skipped
        // and warn (3) is written.
        if (config != null && config.fileLogEnabled && level.ordinal() >= config.fileLogLevel.ordinal()) {
            Logger2ControlCenter.instance().write(bufferId, level, name, String.valueOf(text));
        }
    }
}
