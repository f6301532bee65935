package com.didi.security.diface.behavior;

import java.util.List;

/** The behaviour of a face detection: the last frames (encoded) and how long each part took. */
public class BehaviorTraceData {
    public List<String> frameList;
    public ConsumeTimeData consumeTimeData;
    /** Timeouts the user retried. */
    public String m4;

    public static class ConsumeTimeData {
        public String totalConsumeTime;
        public String mirrorsConsumeTime;
        public String actionConsumeTime;
    }
}
