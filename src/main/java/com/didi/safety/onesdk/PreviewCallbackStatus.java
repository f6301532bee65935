package com.didi.safety.onesdk;

/** Where a preview frame handed to the caller stands in the detection. */
public enum PreviewCallbackStatus {
    CALLBACK_FIRST,
    CALLBACK_LAST
}
