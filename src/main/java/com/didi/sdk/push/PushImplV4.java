package com.didi.sdk.push;

/**
 * Protocol v4: configured and connected like v1.
 */
class PushImplV4 extends PushImplV1 {
    public PushImplV4(Push push) {
        super(push);
    }
}
