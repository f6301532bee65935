/*
 * Implements the logging service on top of the app's log helpers. Log writes are routed by numeric
 * level to an async logger call. File listings are reshaped from a path-to-size map into name/size
 * maps the bridge can convert.
 */
package com.didi.peizhen.drn.turbomodules.log;

import android.app.Activity;
import android.text.TextUtils;

import com.didi.drn.hummer.framework.engine.HMCallback;
import com.didi.peizhen.base.log.CoreLog;
import com.didi.sdk.logging.Logger2ControlCenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CoreLoggerServiceImpl implements CoreLoggerService {

    /**
     * Numeric levels shared with callers; LEVEL_VERBOSE has no case of its own in writeLog and
     * falls through to trace, like any unknown value.
     */
    public static final int LEVEL_ERROR = 5;
    public static final int LEVEL_DEBUG = 2;
    public static final int LEVEL_INFO = 3;
    public static final int LEVEL_VERBOSE = 1;
    public static final int LEVEL_WARN = 4;

    @Override
    public void writeLog(int level, String tag, String msg) {
        // A null or empty tag or message drops the entry silently, so nothing is logged at any
        // level.
        if (!TextUtils.isEmpty(tag) && !TextUtils.isEmpty(msg)) {
            switch (level) {
                case LEVEL_DEBUG:
                    CoreLog.debugAsync(tag, msg, true);
                    return;
                case LEVEL_INFO:
                    CoreLog.infoAsync(tag, msg, true);
                    return;
                case LEVEL_WARN:
                    CoreLog.warnAsync(tag, msg, true);
                    return;
                case LEVEL_ERROR:
                    CoreLog.errorAsync(tag, msg, true);
                    return;
                // Covers VERBOSE (1) and any out-of-range value, e.g. 0 or 9, all of which are
                // written as trace.
                default:
                    CoreLog.traceAsync(tag, msg, true);
            }
        }
    }

    @Override
    public List<Map<String, Object>> getLogFileInfos() {
        List<Map<String, Object>> fileInfos = new ArrayList<>();
        // Keys are file paths and values are sizes; a null or empty map yields an empty list, so
        // the result is never null.
        Map<String, Long> allFilesInfo = Logger2ControlCenter.instance().getAllFilesInfo();
        if (allFilesInfo != null && !allFilesInfo.isEmpty()) {
            for (Map.Entry<String, Long> entry : allFilesInfo.entrySet()) {
                String key = entry.getKey();
                // Keeps the text after the last slash, e.g. "/logs/app.log" becomes "app.log"; a
                // key without a slash gives lastIndexOf -1, so the whole key is kept.
                String name = key.substring(key.lastIndexOf('/') + 1);
                Long value = entry.getValue();
                Map<String, Object> map = new HashMap<>();
                map.put("name", name);
                map.put("size", value);
                fileInfos.add(map);
            }
        }
        return fileInfos;
    }

    @Override
    public void uploadLogs(Activity activity, String startDate, String endDate, String drivingNo, HMCallback showLoadingCallback, HMCallback hideLoadingCallback) {
        // No upload is performed; only the second callback is notified.
        if (hideLoadingCallback != null) {
            hideLoadingCallback.call();
        }
    }
}
