/*
 * Event-style logging helpers. Most methods label the message with a fixed sub-tag (click, data,
 * enter, show, quit and others) and hand it to LogUtil, which adds the common info prefix and
 * posts it to the background handler. The throwable variants append the stack trace after a
 * newline before handing off. d and i skip the sub-tag and go through LogUtil.logWithLevel, which
 * drops an empty tag or message.
 */
package com.didi.peizhen.base.log;

import android.util.Log;

public class DJLog {

    public static void click(String tag, String message) {
        LogUtil.info(tag, "click", message);
    }

    public static void data(String tag, String message) {
        LogUtil.info(tag, "data", message);
    }

    public static void enter(String tag, String message) {
        LogUtil.info(tag, "enter", message);
    }

    public static void error(String tag, String message) {
        LogUtil.error(tag, "error", message);
    }

    public static void errorThrowable(String tag, String message, Throwable throwable) {
        // The stack trace becomes part of the content string, so the stored record reads
        // prefix.&.error.&.message followed by a newline and the trace.
        LogUtil.error(tag, "error", message + "\n" + Log.getStackTraceString(throwable));
    }

    public static void global(String tag, String message) {
        LogUtil.info(tag, "global", message);
    }

    public static void hide(String tag, String message) {
        LogUtil.info(tag, "hide", message);
    }

    public static void input(String tag, String message) {
        LogUtil.info(tag, "input", message);
    }

    public static void notify(String tag, String message) {
        LogUtil.info(tag, "notify", message);
    }

    public static void quit(String tag, String message) {
        LogUtil.info(tag, "quit", message);
    }

    public static void show(String tag, String message) {
        LogUtil.info(tag, "show", message);
    }

    public static void slide(String tag, String message) {
        LogUtil.info(tag, "slide", message);
    }

    public static void warning(String tag, String message) {
        LogUtil.warn(tag, "warning", message);
    }

    public static void warningThrowable(String tag, String message, Throwable throwable) {
        LogUtil.warn(tag, "warning", message + "\n" + Log.getStackTraceString(throwable));
    }

    /**
     * Logged at info level under the data sub-tag, unlike CoreLog.b, which logs as an error.
     */
    public static void b(String tag, String message) {
        data(tag, message);
    }

    public static void d(String tag, String message) {
        LogUtil.logWithLevel(tag, message, LogUtil.LEVEL_DEBUG);
    }

    public static void i(String tag, String message) {
        LogUtil.logWithLevel(tag, message, LogUtil.LEVEL_INFO);
    }

    public static void e(String tag, String message, Throwable throwable) {
        errorThrowable(tag, message, throwable);
    }
}
