// Stand-in for the KOP gateway client SDK: its log, handed to android.util.Log or to an injected logger.
package com.didichuxing.kop.utils;

import android.util.Log;

public final class LogUtil {
    public interface ILogger {
        void d(String tag, String msg);

        void i(String tag, String msg);

        void e(String tag, String msg);

        void e(String tag, String msg, Exception e);

        void w(String tag, String msg);

        void v(String tag, String msg);

        void wtf(String tag, String msg);
    }

    private static volatile ILogger logger;

    private LogUtil() {
    }

    public static void setLogger(ILogger l) {
        logger = l;
    }

    /** Debug. */
    public static void a(String tag, String msg) {
        if (logger != null) {
            logger.d(tag, msg);
        } else {
            Log.d(tag, String.valueOf(msg));
        }
    }

    /** Error. */
    public static void b(String tag, String msg) {
        if (logger != null) {
            logger.e(tag, msg);
        } else {
            Log.e(tag, String.valueOf(msg));
        }
    }
}
