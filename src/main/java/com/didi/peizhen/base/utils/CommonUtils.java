/*
 * Static helpers with no shared state: null-safe emptiness checks, a timestamp, keyboard,
 * lock-screen and volume queries, and a log prefix built from values LogicProxy reports. Each
 * method stands alone; isScreenLocked and initSecuritySDK use the application object from
 * BaseApplication.
 */
package com.didi.peizhen.base.utils;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.media.AudioManager;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.didi.peizhen.base.BaseApplication;
import com.didi.peizhen.base.proxy.LogicProxy;
import com.didichuxing.security.safecollector.WsgSecInfo;

import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

/**
 * Small helpers shared by the app's screens, logs and reports.
 */
public class CommonUtils {

    /**
     * A null collection counts as empty, so callers need no separate null check.
     */
    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }

    /**
     * A new formatter is built on each call, so no SimpleDateFormat instance is shared between
     * threads; the result is local time to the second.
     */
    public static String getCurrentTime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    /**
     * On a thread without a looper, myLooper is null, which differs from the main looper, so the
     * answer is false.
     */
    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /** Shows or hides the soft keyboard for the given view. */
    public static void toggleSoftInput(View view, boolean show, Context context) {
        if (view == null || context == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        // The view takes focus first because showSoftInput acts on the focused view; hiding needs
        // only the window token, which is null while the view is not attached.
        if (show) {
            view.requestFocus();
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        } else {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static boolean isScreenLocked(Activity activity) {
        // With no activity, the application context is used instead, so a null argument still gets
        // an answer.
        Context context = activity != null ? activity : BaseApplication.getApplication();
        KeyguardManager keyguard = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        return keyguard != null && keyguard.isKeyguardLocked();
    }

    /** Media stream volume as a percentage of its maximum. */
    public static int getAudioOutputVolume(Context context) {
        AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (audio == null) {
            return 0;
        }
        int max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // The percentage is rounded down: volume 7 of a maximum of 15 gives 700 / 15 = 46. A
        // maximum of zero or less returns 0 rather than dividing by zero.
        return max <= 0 ? 0 : audio.getStreamVolume(AudioManager.STREAM_MUSIC) * 100 / max;
    }

    /** The driver and app a log line comes from. */
    public static String getCommonInfo() {
        return "did=" + LogicProxy.getDriverId() + ",city=" + LogicProxy.getCityId()
                + ",ver=" + LogicProxy.getAppVersionName();
    }

    /** Starts the security collector, which the web page may ask for before the app does. */
    public static void initSecuritySDK() {
        WsgSecInfo.H(BaseApplication.getApplication());
    }
}
