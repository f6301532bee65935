package com.didi.sdk.keyreport.history;

import android.content.Context;

/** The order whose report history is asked for. */
public class ReportHistoryParameter {
    public Context context;
    public String orderId;
}
