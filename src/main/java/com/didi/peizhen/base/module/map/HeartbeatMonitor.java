/*
 * Counts location outcomes per order in one comma-separated preference string while the driver
 * status is in a monitored range. onDriverStatusChanged stores the status. For a monitored status
 * and an order id other than -1, it makes sure the stored record belongs to that order, resetting
 * it if not, and starts watching. Each onLocationCollectionCounter call then increments one
 * counter, and onEndServiceComplete stops watching and clears the record. The record holds eight
 * fields: order id, reset time in ms, then the counters in enum order.
 */
package com.didi.peizhen.base.module.map;

import com.didi.peizhen.base.log.CoreLog;
import com.didi.peizhen.base.proxy.LogicProxy;
import com.didi.peizhen.base.utils.PrefGlobal;

/**
 * 记录服务中订单的定位结果次数
 */
public class HeartbeatMonitor {

    /**
     * Constant order matches counter fields 2 to 7 of the stored record.
     */
    public enum LocResultTypeEnum {
        TYPE_LOC_EFFECTIVE,
        TYPE_LOC_ERROR,
        TYPE_LOC_NO_PERMISSION,
        TYPE_LOC_IS_NULL,
        TYPE_LOC_FILTER,
        TYPE_LOC_CALL_BACK,
    }
    public static final String TAG = HeartbeatMonitor.class.getSimpleName();

    public static final String REGEX_$ = ",";

    private static final HeartbeatMonitor INSTANCE = new HeartbeatMonitor();

    /**
     * Preference key for the single record, which survives process restarts until cleared.
     */
    public static final String CURRENT_WATCHING_ORDER_INFO = "current_watching_order_info";

    private HeartbeatMonitor() {}

    public static HeartbeatMonitor getInstance() {
        return INSTANCE;
    }

    /**
     * Set true after a successful order check. Set false on a parse failure or at service end.
     */
    private boolean mIsWatching = false;

    /**
     * Last reported status. Each count call checks it again, so leaving the range stops counting
     * even while watching.
     */
    private int mCurrentDriverState = 0;

    /**
     * Valid means exactly eight fields. String.split drops trailing empty fields, so "1,2,,,,,,"
     * gives two fields and is rejected.
     */
    private boolean isValidCacheData(String data) {
        if (data.isEmpty()) {
            return false;
        }
        String[] datas = data.split(REGEX_$);
        if (datas != null && datas.length == 8) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * For oid 42 this writes "42,<now>,0,0,0,0,0,0", with all six counters at zero.
     */
    private void resetMonitorOrderInfo(long oid) {
        CoreLog.debug2(TAG, "resetMonitorOrderInfo oid = " + oid);
        StringBuilder builder = new StringBuilder();
        builder.append(oid).append(REGEX_$);
        builder.append(System.currentTimeMillis()).append(REGEX_$);
        builder.append(0).append(REGEX_$);
        builder.append(0).append(REGEX_$);
        builder.append(0).append(REGEX_$);
        builder.append(0).append(REGEX_$);
        builder.append(0).append(REGEX_$);
        builder.append(0);
        PrefGlobal.putString(CURRENT_WATCHING_ORDER_INFO, builder.toString());
    }

    /**
     * The status is stored before the range check, so a move to status 7 stops counting without
     * clearing the record. A monitored change on the same order, for example 4 to 5, keeps the
     * existing counters. An unparsable stored order id leaves watching false.
     */
    public void onDriverStatusChanged(int status) {
        mCurrentDriverState = status;
        if (!inMonitorStateRange(status)) {
            return;
        }
        if (LogicProxy.getOrderId() == -1) {
            return;
        }
        long currentOid = LogicProxy.getOrderId();
        try {
            String cacheData = PrefGlobal.getString(CURRENT_WATCHING_ORDER_INFO, "");
            if (isValidCacheData(cacheData)) {
                String[] datas = cacheData.split(REGEX_$);
                long cacheOid = Long.parseLong(datas[0]);
                if (cacheOid != currentOid) {
                    resetMonitorOrderInfo(currentOid);
                }
            } else {
                resetMonitorOrderInfo(currentOid);
            }
            mIsWatching = true;
        } catch (Exception e) {
            mIsWatching = false;
            CoreLog.error2(TAG, "[onDriverStatusChanged] parse cache data exception e = " + e.toString());
        }
        CoreLog.debug2(TAG, "onDriverStatusChanged: current watching state is true");
    }

    public void onEndServiceComplete() {
        CoreLog.debug2(TAG, "onEndServiceComplete");
        mIsWatching = false;
        PrefGlobal.putString(CURRENT_WATCHING_ORDER_INFO, "");
    }

    /**
     * Reads, increments and rewrites the whole record. For example, "42,T,3,0,0,0,0,0" with
     * TYPE_LOC_EFFECTIVE becomes "42,T,4,0,0,0,0,0". If a counter fails to parse, the counters
     * before it keep their parsed values and the later ones are written as 0.
     */
    public void onLocationCollectionCounter(LocResultTypeEnum locResultType) {
        if (!inMonitorStateRange(mCurrentDriverState)) {
            return;
        }
        if (!mIsWatching) {
           return;
        }
        String cacheData = PrefGlobal.getString(CURRENT_WATCHING_ORDER_INFO, "");
        if (!isValidCacheData(cacheData)) {
            return;
        }
        String[] datas = cacheData.split(REGEX_$);
        int effectiveTimes = 0;
        int errorTimes = 0;
        int noPermissionTimes = 0;
        int isNullTimes = 0;
        int filterTimes = 0;
        int callbackTimes = 0;
        try {
            effectiveTimes = Integer.parseInt(datas[2]);
            errorTimes = Integer.parseInt(datas[3]);
            noPermissionTimes = Integer.parseInt(datas[4]);
            isNullTimes = Integer.parseInt(datas[5]);
            filterTimes = Integer.parseInt(datas[6]);
            callbackTimes = Integer.parseInt(datas[7]);
        } catch (Exception e) {
            CoreLog.error2(TAG, "onLocationCollectionCounter parse Data exception e = " + e.toString());
        }
        StringBuilder builder = new StringBuilder();
        // The order id and reset time are copied back unchanged, so only a reset updates them.
        builder.append(datas[0]).append(REGEX_$);
        builder.append(datas[1]).append(REGEX_$);

        switch (locResultType) {
            case TYPE_LOC_EFFECTIVE:
                effectiveTimes ++;
                break;
            case TYPE_LOC_ERROR:
                errorTimes ++;
                break;
            case TYPE_LOC_NO_PERMISSION:
                noPermissionTimes ++;
                break;
            case TYPE_LOC_IS_NULL:
                isNullTimes ++;
                break;
            case TYPE_LOC_FILTER:
                filterTimes ++;
                break;
            case TYPE_LOC_CALL_BACK:
                callbackTimes ++;
                break;
        }

        builder.append(effectiveTimes).append(REGEX_$);
        builder.append(errorTimes).append(REGEX_$);
        builder.append(noPermissionTimes).append(REGEX_$);
        builder.append(isNullTimes).append(REGEX_$);
        builder.append(filterTimes).append(REGEX_$);
        builder.append(callbackTimes);
        PrefGlobal.putString(CURRENT_WATCHING_ORDER_INFO, builder.toString());
    }

    /**
     * Statuses 4, 5, 6 and 10 are monitored. Every other value, including 0 before any status
     * change, is not.
     */
    public boolean inMonitorStateRange(int status) {
        if ((status >= 4 && status <= 6)
                || status == 10 ) {
            return true;
        } else {
            return false;
        }
    }
}
