/*
 * Collects timing figures for a page driven by JavaScript and sends them as one tracking event.
 * Callers set start times through the setters, then call the record methods, which store elapsed
 * milliseconds in the shared measurements map under fixed keys. Finally reportPagePerformance adds
 * the page name and a generated page id and passes the map to OmegaHelper.
 */
package com.didi.peizhen.base.utils;

import com.didi.peizhen.base.omega.OmegaHelper;
import com.didichuxing.security.safecollector.WsgSecInfo;

import java.util.HashMap;
import java.util.Map;

public class JSMeasureUtil {

    public static JSMeasureUtil instance;

    /**
     * Never cleared, so values recorded for one page remain in the next report unless they are
     * overwritten.
     */
    public Map<String, Object> measurements = new HashMap<>();

    public long startTime;

    public long lifeCycleStart;

    public long lifeCycleEnd;

    public long jsExecuteStart;

    public static JSMeasureUtil getInstance() {
        if (instance == null) {
            instance = new JSMeasureUtil();
        }
        return instance;
    }

    // 记录create JS-context 时长
    public void recordContextInitial() {
        // Measured from startTime, so setStartTime must run first; otherwise startTime is 0 and
        // the value is the whole current epoch time.
        long contextInitial = System.currentTimeMillis() - startTime;
        measurements.put("context_initial",contextInitial);
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    // 记录首屏时长
    public void recordFirstFrameShow() {
        long firstFrameShow = System.currentTimeMillis() - startTime;
        measurements.put("first_frame_show",firstFrameShow);
    }

    public void recordJsExecute() {
        // jsExecuteStart has no setter and is read as a public field, so it must be assigned
        // before this call.
        long jsExecute = System.currentTimeMillis() - jsExecuteStart;
        measurements.put("js_execute",jsExecute);
    }

    public void setLifeCycleStart(long lifeCycleStart) {
        this.lifeCycleStart = lifeCycleStart;
    }

    // 记录生命周期回调时长
    public void recordLifeCycleHook() {
        // Reads no clock; both ends come from the setters, so setLifeCycleStart and
        // setLifeCycleEnd must both run first.
        long lifeCycleHook = lifeCycleEnd - lifeCycleStart;
        measurements.put("life_cycle_hook",lifeCycleHook);
    }

    public void setLifeCycleEnd(long lifeCycleEnd) {
        this.lifeCycleEnd = lifeCycleEnd;
    }

    // 上报
    public void reportPagePerformance(String pageName) {
        measurements.put("page_name", pageName);
        long currentTime = System.currentTimeMillis();
        double randomNum = Math.random()*1000;
        // Joins the unique id, the current millis and a whole number from 0 to 999, in the form
        // <uniqueId>_<millis>_<n>.
        String key = WsgSecInfo.getUniqueId() + "_" + currentTime + "_" + (int) randomNum;
        measurements.put("page_uuid", key);

        OmegaHelper.trackEventWithAttrs("tech_page_performance_phase",measurements);
    }

}
