/*
 * Builds a WebView, keeps it in a static field, and times the constructor call, storing that
 * duration in global preferences so getLastCostTime can read it back. scheduleWebViewInit defers
 * the build to the first idle moment of the calling thread's message queue, while initWebView
 * builds it at once. Each build replaces the previous static instance.
 */
package com.didi.peizhen.component.web;

import android.content.Context;
import android.os.Looper;
import android.os.MessageQueue;
import android.webkit.WebView;

import com.didi.peizhen.base.log.CoreLog;
import com.didi.peizhen.base.utils.PrefGlobal;

public class WebviewLauncher {

    public static final String costTimeKey = "last_webview_cost_time";
    public static WebView webView;

    public static void initWebView(Context context) {
        createWebView(context);
    }

    public static long getLastCostTime() {
        // Returns -1 when no build has been timed yet.
        return PrefGlobal.getLong(costTimeKey, -1L);
    }

    public static void scheduleWebViewInit(final Context context) {
        boolean isLaunchDelayed = true;
        CoreLog.i("KDWebView", "launch KDWebView " + isLaunchDelayed);

        // Create the WebView once the main looper is idle
        Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
            @Override
            public boolean queueIdle() {
                initWebView(context);
                // Returning false removes the handler after its first run, so each scheduling call
                // builds the WebView only once.
                return false;
            }
        });
    }

    public static void createWebView(Context context) {
        long start = System.currentTimeMillis();
        webView = new WebView(context);

        long costTime = System.currentTimeMillis() - start;
        saveLastCostTime(costTime);

        CoreLog.i("KDWebView", "new KDWebView cost time " + costTime);
    }

    public static void saveLastCostTime(long costTime) {
        PrefGlobal.putLong(costTimeKey, costTime);
    }
}
