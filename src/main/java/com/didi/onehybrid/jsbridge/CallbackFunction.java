package com.didi.onehybrid.jsbridge;

/** The JS callback handed to a bridge method; calling it answers the page. */
public interface CallbackFunction {
    void onCallBack(Object... args);

    default void a(Object... args) {
        onCallBack(args);
    }
}
