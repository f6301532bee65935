package com.didi.sdk.push;

/**
 * Selects the listeners of a message: app push messages by their push type, other channel
 * messages by their message type.
 */
public final class PushKey {
    private final boolean appPush;
    private final int type;

    private PushKey(boolean appPush, int type) {
        this.appPush = appPush;
        this.type = type;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof PushKey && ((PushKey) o).appPush == appPush && ((PushKey) o).type == type;
    }

    @Override
    public int hashCode() {
        return (appPush ? 31 : 0) + type;
    }

    public static final class Creator {
        public static PushKey createAppPushMsgKey(int pushMessageType) {
            return new PushKey(true, pushMessageType);
        }

        public static PushKey createPushMsgKey(int msgType) {
            return new PushKey(false, msgType);
        }
    }
}
