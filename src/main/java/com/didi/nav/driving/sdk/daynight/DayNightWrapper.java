/*
 * Lazily creates one process-wide wrapper around a DayNightImpl and forwards listener registration
 * and the night query to it, logging each call. getInstance uses double-checked locking, so only
 * the Context from the first call ever reaches DayNightImpl and later contexts are ignored. Before
 * answering isNight, it copies the driver token into NavigationGlobalInfo when the global token is
 * empty and SelfDrivingInfos has user info.
 */
package com.didi.nav.driving.sdk.daynight;

import android.content.Context;
import android.text.TextUtils;

import com.didi.nav.driving.sdk.params.SelfDrivingInfos;
import com.didi.nav.sdk.common.NavigationGlobalInfo;
import com.didi.nav.sdk.common.utils.MR2Log;
import com.didi.nav.sdk.driver.data.DriverInfoManager;

public class DayNightWrapper implements IDayNight {

    public static final String TAG = "DayNightWrapper";

    /**
     * volatile makes a thread that skips the lock see a fully built instance rather than a partly
     * constructed one.
     */
    public static volatile DayNightWrapper INSTANCE;
    public DayNightImpl impl;

    public static DayNightWrapper getInstance(Context context) {
        if (INSTANCE == null) {
            synchronized (DayNightWrapper.class) {
                // Checked again inside the lock so that two threads racing past the first check
                // build only one wrapper.
                if (INSTANCE == null) {
                    INSTANCE = new DayNightWrapper(context);
                }
            }
        }
        return INSTANCE;
    }


    public DayNightWrapper(Context context) {
        MR2Log.d(TAG, "DayNightWrapper constructor");
        impl = new DayNightImpl(context);
    }

    @Override
    public void registerListener(OnDayNightAutoChangedListener listener) {
        MR2Log.d(TAG, "registerListener listener=" + listener);
        impl.registerListener(listener);
    }

    @Override
    public void unregisterListener(OnDayNightAutoChangedListener listener) {
        MR2Log.d(TAG, "unregisterListener listener=" + listener);
        impl.unregisterListener(listener);
    }

    @Override
    public boolean isNight() {
        // Fill in the global token from the driver info when it is still missing
        if(TextUtils.isEmpty(NavigationGlobalInfo.getInstance().getToken()) && SelfDrivingInfos.getInstance().getUserInfo() != null)
            NavigationGlobalInfo.getInstance().setToken(DriverInfoManager.getInstance().getDriverInfo().getToken());
        // The token copy above must run first so that DayNightImpl sees it.
        boolean night = impl.isNight();
        MR2Log.d(TAG, "isNight return night=" + night);
        return night;
    }

    /**
     * Used only as a holder for int constants; nothing marks fields or parameters with it here.
     */
    public @interface DayNightMode {
        int MODE_DAY = 0;
        int MODE_NIGHT = 1;
    }

    public @interface DayNightDriveStrategy {
        int STRATEGY_FIRST = 0;
        int STRATEGY_SECOND = 1;
    }

}
