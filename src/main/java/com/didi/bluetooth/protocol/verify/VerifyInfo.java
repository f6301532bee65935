package com.didi.bluetooth.protocol.verify;

import com.didi.bluetooth.protocol.base.BaseBLEData;

/**
 * Sign verification: the phone sends the device's sign, the device answers with a result
 * (0 verified, 1 expired, other values refused). Data type 4.
 */
public class VerifyInfo extends BaseBLEData {
    public static final int DATA_TYPE = 4;
    private String sign;
    private int result = -1;

    public VerifyInfo() {
        setDataType(DATA_TYPE);
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    @Override
    public String toString() {
        return "VerifyInfo{result=" + result + "}";
    }
}
