/*
 * Static push logger: d joins tag and message with a space and logs them at debug level.
 */
package com.didi.sdk.push;

import com.didi.sdk.logging.Logger;
import com.didi.sdk.logging.LoggerFactory;

/**
 * The push SDK's log.
 */
public final class PushLog {
    public static final Logger mLogger = LoggerFactory.getLogger("DiDiPush");

    private PushLog() {
    }

    public static void d(String tag, String msg) {
        mLogger.debug(tag + " " + msg);
    }
}
