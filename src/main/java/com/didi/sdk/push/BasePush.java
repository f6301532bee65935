package com.didi.sdk.push;

/**
 * A protocol version of the push engine: configures it and starts its channel.
 */
abstract class BasePush {
    protected final Push push;

    BasePush(Push push) {
        this.push = push;
    }

    public abstract void config(PushConfig config);

    public abstract void startConnChannel(PushConnParam param);

    public void setBusinessType(int businessType) {
    }
}
