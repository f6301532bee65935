/*
 * Declares a logging service: list log file details as key-value maps, upload logs for a date
 * range with two callbacks, and write one leveled line.
 */
package com.didi.peizhen.drn.turbomodules.log;

import android.app.Activity;

import com.didi.drn.hummer.framework.engine.HMCallback;

import java.util.List;
import java.util.Map;

public interface CoreLoggerService {

    List<Map<String, Object>> getLogFileInfos();

    void uploadLogs(Activity activity, String startDate, String endDate, String drivingNo, HMCallback callback, HMCallback callback2);

    void writeLog(int level, String tag, String msg);
}
