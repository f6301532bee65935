/*
 * Counts push connection failures and reports an Omega event when enough of them arrive within a
 * time window. onConnection clears the count for one set of result codes, passes another set to
 * record, and ignores the rest. record acts only while an Apollo toggle is on and takes its count
 * and window thresholds from that experiment, keeping monitorCount and lastMonitorTime between
 * calls.
 */
package com.didi.sdk.push;

import android.text.TextUtils;

import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.apollo.sdk.IExperiment;
import com.didichuxing.foundation.spi.annotation.ServiceProvider;
import com.didichuxing.omega.sdk.Omega;

@ServiceProvider({PushConnectionListener.class})
public class PushConnectionMonitor implements PushConnectionListener {
    private static final int DEFAULT_RE_CON_COUNT_TRIGGER = 10;
    private static final int DEFAULT_RE_CON_TIME_TRIGGER = 60000;
    public static final String RE_CON_COUNT_TRIGGER = "re_connection_count_trigger";
    public static final String RE_CON_EVENT = "re_connection_toggle";
    public static final String RE_CON_TIME_TRIGGER = "re_connection_time_trigger";
    private long lastMonitorTime;
    private int monitorCount;

    @Override
    public void onConnection(PushConnResult result) {
        switch (result.getRetCode()) {
            case -21:
            case -17:
            case 0:
            case 110:
            case 130:
                reset();
                return;
            case -20:
            case -19:
            case -18:
            case -13:
            case -12:
            case -11:
            case -9:
            case -6:
            case -1:
            case 100:
            case 120:
            case 140:
            case 150:
            case 160:
            case 170:
                record();
                return;
            default:
                return;
        }
    }

    private void record() {
        if (Apollo.o(RE_CON_EVENT).a()) {
            // A zero count starts a new window, timed from this failure.
            if (this.monitorCount == 0) {
                this.lastMonitorTime = System.currentTimeMillis();
            }
            this.monitorCount++;
            PushLog.d("push-debug", "monitorCount = " + this.monitorCount);
            IExperiment iExperiment = Apollo.o(RE_CON_EVENT).c();
            String strCount = iExperiment.b(RE_CON_COUNT_TRIGGER, "0");
            String strTime = iExperiment.b(RE_CON_TIME_TRIGGER, "0");
            // If the count parses but the time then throws, the parsed count is kept.
            int count = DEFAULT_RE_CON_COUNT_TRIGGER;
            int time = DEFAULT_RE_CON_TIME_TRIGGER;
            try {
                if (!TextUtils.isEmpty(strCount)) {
                    count = Integer.valueOf(strCount.trim()).intValue();
                }
                if (!TextUtils.isEmpty(strTime)) {
                    time = Integer.valueOf(strTime.trim()).intValue();
                }
            } catch (Exception e) {
            }
            // Zero, negative or "0" fallback values all revert to the defaults.
            if (count <= 0) {
                count = DEFAULT_RE_CON_COUNT_TRIGGER;
            }
            if (time <= 0) {
                time = DEFAULT_RE_CON_TIME_TRIGGER;
            }
            // Elapsed milliseconds are divided by 1000, so time is read as seconds. For example,
            // with count 3 and time 30, failures at 0s, 10s and 20s fire the event, while a third
            // failure at 40s resets the count instead.
            if ((System.currentTimeMillis() - this.lastMonitorTime) / 1000 <= time) {
                if (this.monitorCount >= count) {
                    Omega.trackEvent("push_re_connection_monitor");
                    // Only the count is cleared, so the next failure opens a new window.
                    this.monitorCount = 0;
                    PushLog.d("push-debug", "trigger monitor...");
                    return;
                }
                return;
            }
            // The failure just counted is dropped, and the next one sets a new lastMonitorTime.
            reset();
        }
    }

    private void reset() {
        this.monitorCount = 0;
    }
}
