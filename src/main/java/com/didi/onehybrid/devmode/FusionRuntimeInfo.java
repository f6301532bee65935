package com.didi.onehybrid.devmode;

import com.didi.onehybrid.util.log.FusionLog;

/**
 * What the container saw of its page loads: the page being loaded and when it started.
 */
public class FusionRuntimeInfo {

    private static final String TAG = "FusionRuntimeInfo";

    public static class LoadInfo {
        private volatile String mPageUrl = "";
        private volatile long mStartTime;

        public String pageUrl() {
            return mPageUrl;
        }

        /** Milliseconds since the page started loading; 0 before any page. */
        public long loadTime() {
            return mStartTime == 0 ? 0 : System.currentTimeMillis() - mStartTime;
        }
    }

    private final LoadInfo mLoadInfo = new LoadInfo();

    public LoadInfo loadInfo() {
        return mLoadInfo;
    }

    public void recordPageStarted(String url) {
        mLoadInfo.mPageUrl = url;
        mLoadInfo.mStartTime = System.currentTimeMillis();
    }

    public void recordUrlOverride() {
        FusionLog.log(TAG, "url override on " + mLoadInfo.mPageUrl);
    }
}
