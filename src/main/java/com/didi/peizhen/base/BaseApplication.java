/*
 * Holds process-wide application state in static fields and runs the base startup sequence.
 * onCreate records the launch time, stores the Application and its context, and raises
 * SafetyProguardSetting.firstInitApp. initBaseApplication reads the stored Application, so it must
 * be called after onCreate. It sets the Omega user state, attaches the environment proxy, installs
 * the crash handler, initializes the foundation SDK, registers the activity counter and starts
 * ForebackTracker. isBackgroundRunning answers from that counter.
 */
package com.didi.peizhen.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;

import com.didi.daijia.tcp.TcpManager;
import com.didi.daijia.tcp.base.ClientSocket;
import com.didi.daijia.tcp.connect.ConnectManager;
import com.didi.hummerx.internal.tcp.IDriverInfo;
import com.didi.hummerx.internal.tcp.OnePushSocketManager;
import com.didi.peizhen.base.log.CoreLog;
import com.didi.peizhen.base.module.setting.SafetyProguardSetting;
import com.didi.peizhen.base.omega.ForebackTracker;
import com.didi.peizhen.base.omega.OmegaHelper;
import com.didi.peizhen.base.proxy.EnvProxy;
import com.didi.peizhen.base.proxy.LogicProxy;
import com.didi.peizhen.base.support.FoundationSdkHelper;
import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.apollo.sdk.IToggle;
import com.didichuxing.omega.sdk.Omega;
import com.didichuxing.omega.sdk.analysis.OMGUserStateSetting;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * application init
 */
public class BaseApplication {
    private static final String TAG = "BaseApplication";

    protected static Context sContext; //全局唯一context
    protected static Application sApplication; //全局唯一Application
    /**
     * Milliseconds since the epoch from System.currentTimeMillis, set in onCreate; it stays 0
     * until then.
     */
    protected static long sAppLaunchStartTime = 0L; //app启动时间
    /**
     * Counts resumed activities minus paused ones. It only changes after
     * registerActivityLifecycleCallback has run, so before that it always reads as background.
     */
    protected static int sActivityResumeCounter = 0; //APP前后台切换


    public static long getAppLaunchStartTime() {
        return sAppLaunchStartTime;
    }

    public static Application getApplication() {
        return sApplication;
    }

    /**
     * Gets the process name by calling the hidden static ActivityThread.currentProcessName through
     * reflection. Returns null if the call throws, after a debug log, or if the result is not a
     * String.
     */
    public static String getCurProcessName(Context context) {
        String processName = null;
        try {
            final ClassLoader classLoader = Application.class.getClassLoader();
            Class<?> activityThreadClass = Class.forName("android.app.ActivityThread", false, classLoader);
            final Method method = activityThreadClass.getDeclaredMethod("currentProcessName", new Class<?>[0]);
            method.setAccessible(true);
            final Object o = method.invoke(null);
            if (o instanceof String) {
                processName = (String) o;
            }
        } catch (final Exception e) {


            CoreLog.debug2(TAG, "getCurProcessName exception...");


        }
        return processName;
    }


    public void onCreate(Application application) {

        sAppLaunchStartTime = System.currentTimeMillis();

        sApplication = application;
        sContext = application.getApplicationContext();
        // PageTrackHelper reads this flag and sets it false only in its test-mode branch.
        SafetyProguardSetting.firstInitApp = true;

    }

    public static void initBaseApplication() {
        CoreLog.info2(TAG, "base application init");

        Omega.setUserState(OMGUserStateSetting.OMGUserState.OMGUserStateNotAuthorized);
        EnvProxy.attachApplication(sApplication);
        // The handler installed here forwards to whatever default handler exists at this moment; a
        // handler installed later would replace CrashHandler instead.
        CrashHandler.getInstance().init(sApplication);

        initHummerFoundation();
        registerActivityLifecycleCallback();

        ForebackTracker.init(sApplication);
    }

    public static void initHummerFoundation() {
        FoundationSdkHelper.init(sApplication);
    }

    private static void initTcpConfig() {
        IToggle toggle = Apollo.o("dj_android_tcp_idle_time");
        // Defaults to 70 seconds. It is overwritten from toggle.c().k with key timeIdleSeconds
        // only when toggle.a() is true, and 70 is passed alongside that key.
        int timeIdeleSecond = 70;
        if (toggle.a()) {
            timeIdeleSecond = toggle.c().k("timeIdleSeconds", 70);
        }
        TcpManager.c(sApplication, EnvProxy.getApiHost(), EnvProxy.getProductId(), timeIdeleSecond);
        ConnectManager.g().o(new ClientSocket.ConnectErrorListener() {
            @Override
            public void onError(String s) {
                CoreLog.debug2(TAG, "Tcp connect error: " + s);
                Map<String, Object> attr = new HashMap<>();
                attr.put("msg", s);
                OmegaHelper.trackEventWithAttrs("daijia_tcp_connect_error_sw", attr);
            }
        });
        OnePushSocketManager.init(sApplication, EnvProxy.getEnvType(), new IDriverInfo() {
            @Override
            public int getCityId() {
                return LogicProxy.getServiceType();
            }
        });
    }

    /**
     * Whether the application is running in background.
     */
    public static boolean isBackgroundRunning() {

        // Calls off the main thread only log a warning, with a new exception to capture the stack
        // trace; the counter is still read and returned.
        if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
            CoreLog.warnThrowable(TAG, "Do not access [isBackgroundRunning] method beyond main thread.", new Exception());
        }
        return sActivityResumeCounter == 0;
    }

    /**
     * 前后台切换
     */
    public static void registerActivityLifecycleCallback() {
        sApplication.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}

            @Override
            public void onActivityStarted(Activity activity) {}

            @Override
            public void onActivityResumed(Activity activity) {
                // Android pauses the old activity before resuming the new one, so during a switch
                // the count briefly reads 0.
                sActivityResumeCounter++;
            }

            @Override
            public void onActivityPaused(Activity activity) {
                sActivityResumeCounter--;
            }

            @Override
            public void onActivityStopped(Activity activity) {}

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}

            @Override
            public void onActivityDestroyed(Activity activity) {}
        });
    }
}
