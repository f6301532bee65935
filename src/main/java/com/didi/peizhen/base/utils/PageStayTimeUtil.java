/*
 * Keeps one record of the top page, its name and the time it was recorded, as JSON in PrefGlobal
 * under "topPageInfo", and later turns that record into a stay-time event sent through
 * OmegaHelper. recordTopPage overwrites the record on each call, so reportPageStayTime measures
 * from the most recently recorded page. Both methods do nothing while the
 * "dj_page_staytime_config" Apollo switch is allowed.
 */
package com.didi.peizhen.base.utils;

import com.didi.hummerx.appinfo.exit.AppExitTimeService;
import com.didi.hummerx.comp.HMXApollo;
import com.didi.peizhen.base.log.CoreLog;
import com.didi.peizhen.base.omega.OmegaHelper;
import com.didi.peizhen.base.proxy.EnvProxy;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 页面栈顶页面停留时间统计工具
 */
public class PageStayTimeUtil {

    public  static final String TAG = "PageStayTimeUtil";

    public static final String KEY_PAGE_NAME = "pageName";
    public static final String KEY_TIME = "time";
    public static final String KEY_KILL_TIME = "kill_time";



    /**
     * 汇报页面停留时间
     * @param isKill 是否因为kill 导致此操作
     */
    public static void reportPageStayTime(boolean isKill) {
        // 命中开关时直接返回，不进行后续操作
        if (isStayTimeEnabled()) {
            return;
        }

        String pageInfoJson = PrefGlobal.getString("topPageInfo", null);
        if (pageInfoJson != null) {
            try {
                JSONObject jsonObject = new JSONObject(pageInfoJson);
                String pageName = jsonObject.optString(KEY_PAGE_NAME);
                long time = jsonObject.optLong(KEY_TIME);
                long currentTime;

                // A negative exit time stops the report in both modes, not only when isKill is
                // true.
                long lastExitTimeNew = AppExitTimeService.getInstance().getLastExitTime();
                if (lastExitTimeNew < 0) {
                    return;
                } else {
                    // After a kill the stay ends at the recorded app exit time; otherwise it ends
                    // now.
                    currentTime = isKill ? lastExitTimeNew : System.currentTimeMillis();
                }

                // Milliseconds, reported as whole seconds by truncating division: recorded at
                // 1_000_000 and ended at 1_065_500 gives 65_500 ms, so stay_time is 65.
                long stay_time = (currentTime - time);
                Map<String, Object> attr = new HashMap<>();
                attr.put("stay_time",  stay_time / 1000);
                // Prefixes are tested in order (hummer first, then the log host); anything else
                // counts as native. A missing pageName reads as "" through optString.
                attr.put("killed", isKill? 1 : 0 );

                // 1 web 2 hummer 3 native
                if (pageName.startsWith("hummer://")) {
                    attr.put("type", 2);
                    attr.put("name", pageName);
                } else if (pageName.startsWith(EnvProxy.getLogHost())) {
                    attr.put("type", 1);
                    attr.put("name", "web://" + pageName);
                } else {
                    attr.put("type", 3);
                    attr.put("name", "native://" + pageName);
                }
                
                OmegaHelper.trackEventWithAttrs("daijia_dri_client_ex", attr);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }


    // 记录单个栈顶页面信息
    public static void recordTopPage(String pageActivityName) {
        // 命中开关时直接返回，不进行后续操作
        if (isStayTimeEnabled()) {
            return;
        }

        try {
            JSONObject pageInfoJson = new JSONObject();
            pageInfoJson.put(KEY_PAGE_NAME, pageActivityName);
            pageInfoJson.put(KEY_TIME, System.currentTimeMillis());
            // Replaces any earlier record, so only the latest top page is kept.
            PrefGlobal.putString("topPageInfo", pageInfoJson.toString());
        } catch (JSONException e) {
            CoreLog.errorNoId2("hummer", "PageStayTimeUtilrecordSingleTopPageInfo exception" + e.getMessage());
        }
    }

    public static boolean isStayTimeEnabled() {
        return HMXApollo.isApolloAllowed("dj_page_staytime_config");
    }
}
