/*
 * Background logging with a structured message. info, warn and error post a task to the
 * AliveHandlerThread handler. That task builds prefix.&.subTag.&.content, with CommonUtils' common
 * info as the prefix, and passes it to the matching CoreLog method, which posts again before
 * writing. Exceptions while building or logging are swallowed. logWithLevel skips the prefix and
 * sub-tag and dispatches on a LEVEL_ constant.
 */
package com.didi.peizhen.base.log;

import android.text.TextUtils;

import com.didi.peizhen.base.utils.AliveHandlerThread;
import com.didi.peizhen.base.utils.CommonUtils;

/**
 * Log tool.
 */

public class LogUtil {

    /**
     * Levels run from 1 (trace) to 5 (error); logWithLevel treats any value outside 2 to 5 as
     * trace.
     */
    public static final int LEVEL_TRACE = 1;
    public static final int LEVEL_DEBUG = 2;
    public static final int LEVEL_INFO = 3;
    public static final int LEVEL_WARN = 4;
    public static final int LEVEL_ERROR = 5;

    /**
     * Joins prefix, sub-tag and content, e.g. P.&.click.&.button tapped.
     */
    public static final String SEPARATOR = ".&.";

    public static String getPrefix() {
        // Called inside the posted task, so the common info reflects when the handler runs, not
        // when the log call was made.
        return getCommonInfo();
    }

    /**
     * @param tag     log tag
     * @param subTag  sub tag
     * @param content content
     */
    public static void error(final String tag, final String subTag, final String content) {
        AliveHandlerThread.getInstance().getHandler().post(new Runnable() {
            @Override
            public void run() {
                try {
                    // The record is posted twice, once here and again inside CoreLog.error2, so it
                    // is written two handler turns after the call. Any exception from building the
                    // string is dropped and nothing is logged.
                    CoreLog.error2(tag, getPrefix() + SEPARATOR + subTag + SEPARATOR + content);
                } catch (Exception e) {
                    // ignored
                }
            }
        });
    }

    public static String getCommonInfo() {
        return CommonUtils.getCommonInfo();
    }

    /**
     * @param tag     log tag
     * @param subTag  sub tag
     * @param content content
     */
    public static void info(final String tag, final String subTag, final String content) {
        AliveHandlerThread.getInstance().getHandler().post(new Runnable() {
            @Override
            public void run() {
                try {
                    CoreLog.info2(tag, getPrefix() + SEPARATOR + subTag + SEPARATOR + content);
                } catch (Exception e) {
                    // ignored
                }
            }
        });
    }

    public static void logWithLevel(final String tag, final String content, final int level) {
        AliveHandlerThread.getInstance().getHandler().post(new Runnable() {
            @Override
            public void run() {
                // A null or empty tag or content is dropped silently; the check runs on the
                // handler thread, not at the call.
                if (TextUtils.isEmpty(tag) || TextUtils.isEmpty(content)) {
                    return;
                }
                switch (level) {
                    case LEVEL_DEBUG:
                        CoreLog.debug2(tag, content);
                        break;
                    case LEVEL_INFO:
                        CoreLog.info2(tag, content);
                        break;
                    case LEVEL_WARN:
                        CoreLog.warn2(tag, content);
                        break;
                    case LEVEL_ERROR:
                        CoreLog.error2(tag, content);
                        break;
                    case LEVEL_TRACE:
                    // LEVEL_TRACE and any unknown level, e.g. 0 or 9, end up as trace.
                    default:
                        CoreLog.trace2(tag, content);
                }
            }
        });
    }

    /**
     * @param tag     log tag
     * @param subTag  sub tag
     * @param content content
     */
    public static void warn(final String tag, final String subTag, final String content) {
        AliveHandlerThread.getInstance().getHandler().post(new Runnable() {
            @Override
            public void run() {
                try {
                    // Same flow as error and info, but at warn level through CoreLog.warn2.
                    CoreLog.warn2(tag, getPrefix() + SEPARATOR + subTag + SEPARATOR + content);
                } catch (Exception e) {
                    // ignored
                }
            }
        });
    }
}
