// Stand-in for the Honor push SDK: a device's vendor push service, not present here, so it is never supported.
package com.hihonor.push.sdk;

import android.content.Context;

public class HonorPushClient {
    private static final HonorPushClient INSTANCE = new HonorPushClient();

    public static HonorPushClient getInstance() {
        return INSTANCE;
    }

    public boolean checkSupportHonorPush(Context context) {
        return false;
    }

    public void init(Context context, boolean autoInitToken) {
    }

    /** There is no Honor push service to give a token. */
    public void getPushToken(HonorPushCallback<String> callback) {
        callback.onFailure(-1, "honor push not supported");
    }
}
