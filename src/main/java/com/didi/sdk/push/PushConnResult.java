package com.didi.sdk.push;

/**
 * The outcome of a connection attempt: retCode 0 is connected, anything else a failure.
 */
public class PushConnResult {
    private final int retCode;
    private final int subCode;

    public PushConnResult(int retCode, int subCode) {
        this.retCode = retCode;
        this.subCode = subCode;
    }

    public int getRetCode() {
        return retCode;
    }

    public int getSubCode() {
        return subCode;
    }
}
