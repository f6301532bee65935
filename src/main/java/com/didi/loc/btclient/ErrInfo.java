/*
 * An immutable pair of error code and message, printed as ErrInfo{code, message}.
 */
package com.didi.loc.btclient;

public class ErrInfo {
    public final int errCode;
    public final String errMsg;

    public ErrInfo(int errCode, String errMsg) {
        this.errCode = errCode;
        this.errMsg = errMsg;
    }

    @Override
    public String toString() {
        return "ErrInfo{" + errCode + ", " + errMsg + "}";
    }
}
