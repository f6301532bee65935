/*
 * Records the page the user was on plus the latest crash, network error and JS error as JSON
 * strings in PrefGlobal, and on a later launch sends them together as one Omega event. Each save
 * method builds one record stamped with System.currentTimeMillis() and writes it under its fixed
 * key. Each get method parses a record back, or returns null. fetchRebootAppInfo is the entry
 * point: it reads the "dj_fetch_reboot_app_info" Apollo toggle, calls triggerRebootLogEvent and
 * then startDetectPeriod. The trigger step reports only when the saved page time is within
 * reboot_interval seconds of now, and it empties the three error keys once they are reported.
 */
package com.didi.peizhen.base.log.reboot;

import android.app.Activity;
import android.text.TextUtils;

import com.didi.peizhen.base.log.CoreLog;
import com.didi.peizhen.base.omega.OmegaHelper;
import com.didi.peizhen.base.proxy.LogicProxy;
import com.didi.peizhen.base.ui.BaseHummerActivity;
import com.didi.peizhen.base.ui.support.ActivityMaintenance;
import com.didi.peizhen.base.utils.AliveHandlerThread;
import com.didi.peizhen.base.utils.PrefGlobal;
import com.didi.peizhen.base.web.WebViewActivity;
import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.apollo.sdk.IToggle;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

/**
 * 记录用户App重启之前的App信息
 * 分别记录当前页面、崩溃信息、网络请求信息、js错误信息
 */
public class ReBootLogManager {
    public static final String TAG = "ReBootLogManager";
    /**
     * Each save method writes under one of these keys. triggerRebootLogEvent reads all four back
     * and writes "" to the three error keys after reporting; the page key is never emptied here.
     */
    public static final String JS_ERROR_MSG_KEY = "LAST_JS_ERROR_MSG";
    public static final String NET_ERROR_MSG_KEY = "LAST_NET_ERROR_MSG";
    public static final String CRASH_MSG_KEY = "LAST_CRASH_MSG";
    public static final String PAGE_INFO_KEY = "LAST_PAGE_INFO";


    // App重启之前JS奔溃信息
    public static class JSErrorInfo {
        /**
         * Gson maps these public fields by name. A rename makes records already stored under the
         * old name read back as null or 0. The time fields in these records hold epoch
         * milliseconds.
         */
        public String name;
        public String stack;
        public long time;

        public String getName() {
            return name;
        }

        public String getStack() {
            return stack;
        }

        public long getTime() {
            return time;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setStack(String stack) {
            this.stack = stack;
        }

        public void setTime(long time) {
            this.time = time;
        }
    }

    // App重启之前网络错误信息
    public static class NetErrorInfo {
        public String name;
        public int code;
        public long time;

        public String getName() {
            return name;
        }

        public int getCode() {
            return code;
        }

        public long getTime() {
            return time;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public void setTime(long time) {
            this.time = time;
        }
    }

    // App重启之前页面崩溃信息
    public static class CrashInfo {
        public String message;
        public long time;

        public String getMessage() {
            return message;
        }

        public long getTime() {
            return time;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public void setTime(long time) {
            this.time = time;
        }

    }

    // App重启之前页面信息
    public static class CurrentPageInfo {
        public long time;
        public String page;
        public String pageType;

        public long getTime() {
            return time;
        }

        public String getPage() {
            return page;
        }

        public String getPageType() {
            return pageType;
        }

        public void setTime(long time) {
            this.time = time;
        }

        public void setPage(String page) {
            this.page = page;
        }

        public void setPageType(String pageType) {
            this.pageType = pageType;
        }
    }

    /**
     * 获取页面崩溃信息
     */
    public static CrashInfo getCrashInfo() {
        // Returns null in three cases: the key is missing, it was emptied to "" after a report, or
        // Gson could not parse it. Any exception is only logged, so callers must treat null as
        // "nothing recorded".
        try {
            // The "" default lets a missing key and an emptied key take the same path to null.
            String msg = PrefGlobal.getString(CRASH_MSG_KEY, "");
            if (!TextUtils.isEmpty(msg)) {
                return new Gson().fromJson(msg, CrashInfo.class);
            }
        } catch (Exception e) {
            CoreLog.debug2(TAG, "getCrashMsg error");
        }
        return null;
    }

    /**
     * 获取页面信息
     */
    public static CurrentPageInfo getCurrentPageInfo() {
        try {
            String msgStr = PrefGlobal.getString(PAGE_INFO_KEY, "");
            if (!TextUtils.isEmpty(msgStr)) {
                return new Gson().fromJson(msgStr, CurrentPageInfo.class);
            }
        } catch (Exception e) {
            CoreLog.debug2(TAG, "getCurrentPageInfo error");
        }
        return null;
    }

    /**
     * 获取JS错误信息
     */
    public static JSErrorInfo getJSErrorInfo() {
        try {
            String msg = PrefGlobal.getString(JS_ERROR_MSG_KEY, "");
            if (!TextUtils.isEmpty(msg)) {
                return new Gson().fromJson(msg, JSErrorInfo.class);
            }
        } catch (Exception e) {
            CoreLog.debug2(TAG, "getJSErrorInfo error");
        }
        return null;
    }

    /**
     * 获取网络错误请求信息
     */
    public static NetErrorInfo getNetErrorInfo() {
        try {
            String msg = PrefGlobal.getString(NET_ERROR_MSG_KEY, "");
            if (!TextUtils.isEmpty(msg)) {
                return new Gson().fromJson(msg, NetErrorInfo.class);
            }
        } catch (Exception e) {
            CoreLog.debug2(TAG, "getNetErrorInfo error");
        }
        return null;
    }

    /**
     * 根据Apollo开关上报App重启之前的页面信息，并按配置周期检测进程状态
     */
    public static void fetchRebootAppInfo() {

        // The report runs before detection is started, and both depend on toggle.a() and on a
        // non-zero "enable" value. Otherwise only a debug line is logged.
        IToggle toggle = Apollo.o("dj_fetch_reboot_app_info");
        if (toggle.a()) {
            int enable = toggle.c().k("enable", 0);
            // "enable" defaults to 0, so a toggle without that parameter turns off both the report
            // and period detection.
            if (enable == 0) {
                CoreLog.debug2("ReBootLogManager", "dj_fetch_reboot_app_info enable == 0");
                return;
            }
            triggerRebootLogEvent(toggle);
            startDetectPeriod(toggle);
        } else {
            CoreLog.debug2("ReBootLogManager", "dj_fetch_reboot_app_info apollo toggle disAllow");
        }
    }

    /**
     * 保存页面崩溃记录
     */
    public static void saveCrashMsg(String reason) {
        try {
            // Only the latest crash is kept, because each call writes the same key. The failure
            // that made this method fail is only logged.
            ReBootLogManager.CrashInfo crashInfo = new ReBootLogManager.CrashInfo();
            crashInfo.setMessage(reason);
            crashInfo.setTime(System.currentTimeMillis());
            PrefGlobal.putString(CRASH_MSG_KEY, new Gson().toJson(crashInfo));
        } catch (Exception e) {
            CoreLog.debug2(TAG, "saveCrashMsg error");
        }
    }

    /**
     * 保存页面地址
     */
    public static void saveCurrentPageInfo() {
        try {
            String currentPage;
            String currentPageType;
            // With no top activity nothing is written, so the record from the previous save stays
            // in place.
            Activity currentRunningActivity = ActivityMaintenance.getInstance().getTopActivity();
            if (currentRunningActivity != null) {
                if (currentRunningActivity instanceof WebViewActivity) {
                    currentPageType = "h5";
                    currentPage = ((WebViewActivity) currentRunningActivity).getUrl();
                } else if (currentRunningActivity instanceof BaseHummerActivity) {
                    currentPageType = "hummer";
                    currentPage = ((BaseHummerActivity) currentRunningActivity).getPageInfoName();
                } else {
                    currentPageType = "native";
                    currentPage = "native://" + currentRunningActivity.getClass().getName();
                }

                ReBootLogManager.CurrentPageInfo lastFuncInfo = new ReBootLogManager.CurrentPageInfo();
                lastFuncInfo.setPage(currentPage);
                lastFuncInfo.setPageType(currentPageType);
                // triggerRebootLogEvent compares this timestamp with the next launch time and
                // reports it as kill_time.
                lastFuncInfo.setTime(System.currentTimeMillis());

                PrefGlobal.putString(PAGE_INFO_KEY, new Gson().toJson(lastFuncInfo));
            }
        } catch (Exception e) {
            CoreLog.debug2(TAG, "saveCurrentPageInfo error");
        }
    }

    /**
     * 保存JS Errors记录
     */
    public static void saveJSErrorMsg(String name, String stack) {
        try {
            // Name, stack and save time replace any earlier JS error record.
            JSErrorInfo installInfo = new JSErrorInfo();
            installInfo.setName(name);
            installInfo.setStack(stack);
            installInfo.setTime(System.currentTimeMillis());
            PrefGlobal.putString(JS_ERROR_MSG_KEY, new Gson().toJson(installInfo));
        } catch (Exception e) {
            CoreLog.debug2(TAG, "saveJSErrorMsg error");
        }
    }

    /**
     * 保存网络请求Errors记录
     */
    public static void saveNetErrorMsg(String name, int code) {
        try {
            // The network error record holds the request name, its code and the save time,
            // replacing any earlier one.
            NetErrorInfo installInfo = new NetErrorInfo();
            installInfo.setCode(code);
            installInfo.setName(name);
            installInfo.setTime(System.currentTimeMillis());
            PrefGlobal.putString(NET_ERROR_MSG_KEY, new Gson().toJson(installInfo));
        } catch (Exception e) {
            CoreLog.debug2(TAG, "saveNetErrorMsg error");
        }
    }

    /**
     * 轮询检测进程状态
     */
    public static void startDetectPeriod(IToggle toggle) {
        // "detect_period" defaults to 0. Zero or a negative value starts no detection; a positive
        // value goes to AliveHandlerThread.startDetect unchanged.
        int detectPeriod = toggle.c().k("detect_period", 0);
        CoreLog.debug2("ReBootLogManager", "dj_fetch_reboot_app_info detectPeriod = " + detectPeriod);
        if (detectPeriod > 0) {
            AliveHandlerThread.getInstance().startDetect(detectPeriod);
        }
    }

    /**
     * 触发埋点
     */
    public static void triggerRebootLogEvent(IToggle toggle) {

        try {
            // When "filter_online" is 1 and LogicProxy.getCityId() returns 0, nothing is reported
            // and the stored error records stay as they are.
            int filterOnline = toggle.c().k("filter_online", 0);
            if (filterOnline == 1) {
                if (LogicProxy.getCityId() == 0) {
                    CoreLog.debug2("ReBootLogManager", "dj_fetch_reboot_app_info  filterOnline == 1 && workState == 0");
                    return;
                }
            }

            // With no page record there is no event to send, and the error records are left for a
            // later launch.
            ReBootLogManager.CurrentPageInfo currentPageInfo = ReBootLogManager.getCurrentPageInfo();
            if (currentPageInfo == null) {
                CoreLog.debug2("ReBootLogManager", "lastPageInfo is empty");
                return;
            }

            long installTime = currentPageInfo.getTime();
            long lunchTime = System.currentTimeMillis();

            // 只上报 reboot_interval 秒内重启的数据
            int intervalInSecond = toggle.c().k("reboot_interval", 0);
            // The interval is in milliseconds. For example, reboot_interval 300 gives 300000. A
            // page saved at t and a launch at t+120000 differ by 120000, which is within 300000,
            // so the event is sent. At the default of 0, only a launch time not after the page
            // time passes.
            long interval = intervalInSecond * 1000;
            // Outside the window nothing is sent and none of the records is emptied.
            if ((lunchTime - installTime) <= interval) {
                Map<String, Object> params = new HashMap<>();
                params.put("page", currentPageInfo.getPage());
                params.put("page_type", currentPageInfo.getPageType());

                ReBootLogManager.CrashInfo crashInfo = ReBootLogManager.getCrashInfo();
                if (crashInfo != null) {
                    params.put("has_crash", 1);
                    params.put("crash_time", crashInfo.getTime());
                    params.put("crash_message", crashInfo.getMessage());
                    // Each record is cleared after reporting, as are the network and JS error
                    // records below, so none is sent again on a later launch.
                    PrefGlobal.putString(CRASH_MSG_KEY, "");
                }

                NetErrorInfo netErrorInfo = getNetErrorInfo();
                if (netErrorInfo != null) {
                    params.put("api_err_time", netErrorInfo.getTime());
                    params.put("api_err_code", netErrorInfo.getCode());
                    params.put("api_err_name", netErrorInfo.getName());
                    PrefGlobal.putString(NET_ERROR_MSG_KEY, "");
                }

                JSErrorInfo jsErrorInfo = getJSErrorInfo();
                if (jsErrorInfo != null) {
                    params.put("js_err_name", jsErrorInfo.getName());
                    params.put("js_err_stack", jsErrorInfo.getStack());
                    params.put("js_err_time", jsErrorInfo.getTime());
                    PrefGlobal.putString(JS_ERROR_MSG_KEY, "");
                }

                // kill_time is the last page-save time, not a measured process death, and
                // launch_time is the time of this call.
                params.put("kill_time", installTime);
                params.put("launch_time", lunchTime);
                OmegaHelper.trackEventWithAttrs("daijia_reboot_app_info_bt", params);
            }
        } catch (Exception e) {
            // Any failure here drops the event for this launch. It is logged as an error rather
            // than rethrown.
            CoreLog.error2("ReBootLogManager", "triggerReBootLogEvent error" + e.toString());
        }
    }
}
