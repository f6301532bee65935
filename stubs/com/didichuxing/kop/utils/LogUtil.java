// Stand-in for the KOP gateway SDK's log helper: writes to android.util.Log.
package com.didichuxing.kop.utils;

import android.util.Log;

public class LogUtil {

    public interface ILogger {
        void d(String tag, String msg);

        void i(String tag, String msg);

        void e(String tag, String msg);

        void e(String tag, String msg, Exception e);

        void w(String tag, String msg);

        void v(String tag, String msg);

        void wtf(String tag, String msg);
    }

    public static void a(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void b(String tag, String msg) {
        Log.e(tag, msg);
    }
}
