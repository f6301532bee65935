package com.didi.sdk.wechatbase;

/** The handler of the WeChat call the app has just made (e.g. a share); it gets that call's answer. */
public final class WXEntryDispatcher {
    private static DiDiWxEventHandler eventHandler;

    private WXEntryDispatcher() {
    }

    public static DiDiWxEventHandler getEventHandler() {
        return eventHandler;
    }

    public static void setEventHandler(DiDiWxEventHandler handler) {
        eventHandler = handler;
    }
}
