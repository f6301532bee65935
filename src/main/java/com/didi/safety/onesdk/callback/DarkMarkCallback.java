package com.didi.safety.onesdk.callback;

import com.didi.safety.onesdk.OneSdkError;

/** The result of adding the invisible watermark to a picture. */
public interface DarkMarkCallback {
    void onSuccess(WaterMarkResult result);

    default void onError(OneSdkError error) {
    }

    default void onFail(OneSdkError error) {
        onError(error);
    }

    class WaterMarkResult {
        public byte[] image;
        /** The mark that was written, for the server to check. */
        public String mark;
    }
}
