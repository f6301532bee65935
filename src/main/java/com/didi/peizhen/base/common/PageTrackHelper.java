/*
 * Decides when device location tracking is started, stopped at once, or stopped after a delay,
 * based on the basic and high-level SafetyProguardSetting flags, foreground state, first-launch
 * state, test mode and a status value. Foreground and background changes reported by
 * ForebackTracker update inForeground and rerun onDriverStatusChanged. Delayed stops are queued as
 * MSG_STOP_LOCATE messages on the shared static handler, which later calls stopLocate on the
 * singleton. The locationStopped flag links stopLocate and startLocate, so location is only
 * requested again after a stop.
 */
package com.didi.peizhen.base.common;

import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;

import com.didi.peizhen.base.log.CoreLog;
import com.didi.peizhen.base.module.map.DDLocationManager;
import com.didi.peizhen.base.module.setting.SafetyProguardSetting;
import com.didi.peizhen.base.omega.ForebackTracker;
import com.didi.peizhen.base.omega.OmegaHelper;
import com.didi.peizhen.base.proxy.LogicProxy;
import com.didi.peizhen.base.utils.CommonUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.jetbrains.annotations.NotNull;

public class PageTrackHelper {



    /**
     * 60 * 1000 * 30 = 1,800,000 ms (30 minutes); the long delay below is 60 * 1000 * 120 =
     * 7,200,000 ms (2 hours).
     */
    public static  final int SHORT_DELAY_MS = 60 * 1000 * 30; //工作时间内延迟停止定位的毫秒
    public static  final int LONG_DELAY_MS = 60 * 1000 * 120; //非工作时间延迟停止定位的毫秒
    /**
     * Message code shared by scheduleStopLocate, cancelStopLocate and the handler; all three must
     * agree on it.
     */
    public static int MSG_STOP_LOCATE =1;
    public static String LOG_TAG="PageTrackHelper";
    public static  final PageTrackHelper instance = new PageTrackHelper();

    public static PageTrackHelper getInstance() {
        return instance;
    }

    /**
     * Set by stopLocate and cleared by startLocate; because it starts false, startLocate requests
     * nothing until a stop has happened.
     */
    public boolean locationStopped = false;

    /**
     * Written only by the listener from registerForeBackListener; it chooses the foreground branch
     * of onDriverStatusChanged.
     */
    public boolean inForeground = false;

    /**
     * When false, onDriverStatusChanged returns at once and changes nothing.
     */
    public boolean trackingEnabled=true;

    /*
    时间区间[startTime,endTime]
     */
    public static boolean isBetween(Date target, Date startTime, Date endTime) {
        // Both ends are inclusive: a target exactly equal to 08:00:00 or 18:00:00 counts as
        // inside.
        if (target.getTime() == startTime.getTime()
                || target.getTime() == endTime.getTime()) {
            return true;
        }

        Calendar date = Calendar.getInstance();
        date.setTime(target);

        Calendar begin = Calendar.getInstance();
        begin.setTime(startTime);

        Calendar end = Calendar.getInstance();
        end.setTime(endTime);

        // Strict comparison for all other times, so 12:30:00 is inside and 18:00:01 is outside.
        return date.after(begin) && date.before(end);
    }

    /*
    创建定时执行任务
     */
    public static  void scheduleStopLocate() {
        CoreLog.debug2(LOG_TAG, "startTasK4StopLoc");

        Date nowdate = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String curdate = sdf.format(nowdate);
        Date startdate = null;
        Date enddate = null;

        // The first 11 characters of "yyyy-MM-dd HH:mm:ss" are the date plus its trailing space,
        // so this builds today's 08:00:00.
        String startime = curdate.substring(0, 11) + "08:00:00";
        String endtime = curdate.substring(0, 11) + "18:00:00";
        try {
            // Parsing the formatted text drops milliseconds, so 18:00:00.400 becomes exactly
            // 18:00:00 and hits the inclusive end.
            nowdate = sdf.parse(curdate);
            startdate = sdf.parse(startime);
            enddate = sdf.parse(endtime);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A failed parse stops before the window bounds are set, leaving one of them null, so no
        // stop is scheduled.
        if (nowdate == null || startdate == null || enddate == null) {
            CoreLog.error2("foreBackChange", "startTasK4StopLoc nowdate == null !!!");
            return;
        }

        Message msg = Message.obtain();
        msg.what = MSG_STOP_LOCATE;
        // Each call queues another message; earlier pending ones stay until cancelStopLocate
        // removes them.
        if (isBetween(nowdate, startdate, enddate)) {
            // 在工作时间，30分钟后停止定位
            handler.sendMessageDelayed(msg, SHORT_DELAY_MS);
        } else {
            //非工作时间，2个小时后停止定位
            handler.sendMessageDelayed(msg, LONG_DELAY_MS);
        }
    }


    /**
     * Removes every pending delayed stop, not just the latest one.
     */
    public static void cancelStopLocate() {
        CoreLog.debug2(LOG_TAG, "stopTask4StopLoc");
        if (handler != null) {
            handler.removeMessages(MSG_STOP_LOCATE);
        }
    }

    public void onDriverStatusChanged(int status) {
        if (!trackingEnabled) {
            return;
        }
        boolean isOpen = SafetyProguardSetting.isBasicProguardOpen();
        boolean isHigh = SafetyProguardSetting.isHighLevelProguardOpen();
        // With both protection levels on, the foreground cancels any pending stop and restarts
        // location, and the background with status 0 schedules a delayed stop; background with
        // another status falls through.
        if(isOpen && isHigh) {
            if(inForeground) {
                CoreLog.info2(LOG_TAG, "startLocation in foreground");
                cancelStopLocate();
                startLocate();
                return;
            } else {
                if (status == 0) {
                    CoreLog.info2(LOG_TAG, "stopLocationDelay in background when off work");
                    scheduleStopLocate();
                    return;
                }
            }
        }

        boolean isFirstInit = SafetyProguardSetting.firstInitApp;
        isHigh = SafetyProguardSetting.isHighLevelProguardOpen();
        int driverCityId = LogicProxy.getCityId();
        //初始化（非强制开启高级保安条件下），初始化停止定位
        if(isHigh==false && isFirstInit && driverCityId ==0 ) {
            CoreLog.info2(LOG_TAG, "stopLocation when first init app");
            stopLocate();
            cancelStopLocate();
            return;
        }
        //非强制开启高级保安条件下，非强制开启追加性保安条件下，不在线stoplocation
        boolean slideOfflineWork = isSlideOffline(status);
        isOpen = SafetyProguardSetting.isBasicProguardOpen();

        // Offline with basic on gives a delayed stop, and with both off an immediate stop;
        // high-level on falls through.
        if (slideOfflineWork) {
            if (isOpen && isHigh==false) {
                CoreLog.info2(LOG_TAG, "slideOfflineWork stopLocate delay");
                scheduleStopLocate();
                return;
            } else if(isOpen==false && isHigh==false) {
                CoreLog.info2(LOG_TAG, "slideOfflineWork stopLocate");
                stopLocate();
                cancelStopLocate();
                return;

            }
        }
        // Only in test mode does this path clear the first-launch flag and restart location.
        if (LogicProxy.isTestMode())
        {
            CoreLog.info2(LOG_TAG, "slideOnlineWork startLocate");
            SafetyProguardSetting.firstInitApp = false;
            cancelStopLocate();
            startLocate();
        }
    }
    public boolean isLocationStopped() {
        return locationStopped;
    }

    /**
     * Each callback passes LogicProxy.getCityId() as the status, so a city id of 0 is handled as
     * status 0.
     */
    public void registerForeBackListener() {
        ForebackTracker.getInstance().addListener(new ForebackTracker.ForebackListener() {
            @Override
            public void onEnterBackground() {
                String curTime = CommonUtils.getCurrentTime();
                CoreLog.trace2("foreBackChange", "fore to back:" + curTime);
                OmegaHelper.trackAppBackground(curTime);

                inForeground = false;
                int driverCity = LogicProxy.getCityId();
                onDriverStatusChanged(driverCity);
            }

            @Override
            public void onEnterForeground() {
                String curTime = CommonUtils.getCurrentTime();
                CoreLog.trace2("foreBackChange", "back to fore:" + curTime);
                OmegaHelper.trackAppForeground(curTime);
                inForeground=true;
                int driverCity = LogicProxy.getCityId();
                onDriverStatusChanged(driverCity);
            }
        });
    }

    /**
     * Created with the no-argument Handler constructor, so it uses the Looper of the thread that
     * loads this class.
     */
    public static Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull @NotNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_STOP_LOCATE) {
                CoreLog.info2(LOG_TAG, "safety proguard delay stopLocate trigger");
                PageTrackHelper.getInstance().stopLocate();
            }
        }
    };

    public boolean isTrackingEnabled() {
        return trackingEnabled;
    }

    public final boolean isSlideOffline(int status) {
        // Status 0 counts as offline only once the first-launch flag has been cleared.
        return !SafetyProguardSetting.firstInitApp && status == 0;
    }



    public final void startLocate() {
        //定位已被停止且已登录时才重新请求定位
        if(locationStopped==true && LogicProxy.isLogin()) {
            DDLocationManager.getInstance().requestLocation();
            locationStopped = false;
        }
    }

    public final void stopLocate() {
        // Outside test mode location really stops; in test mode it is only logged and
        // locationStopped keeps its value.
        if (LogicProxy.isTestMode()==false) {
            CoreLog.debug2(LOG_TAG, "stopLocate");
            DDLocationManager.getInstance().stopLocate();
            locationStopped = true;
        }
        else {
            int driverCityId = LogicProxy.getCityId();

            CoreLog.debug2(LOG_TAG,"try to stopLocate but current driver status is " + driverCityId);
        }
    }
}
