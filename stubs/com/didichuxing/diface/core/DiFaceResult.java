// Stand-in for the face-recognition engine SDK: the outcome of a recognition (b is the short name
// of getCode).
package com.didichuxing.diface.core;

public class DiFaceResult {
    public static class ResultCode {
        public final int resultCode;
        public final String resultMessage;

        public ResultCode(int resultCode, String resultMessage) {
            this.resultCode = resultCode;
            this.resultMessage = resultMessage;
        }
    }

    public final ResultCode resultCode;

    public DiFaceResult(ResultCode resultCode) {
        this.resultCode = resultCode;
    }

    public int getCode() {
        return resultCode.resultCode;
    }

    public int b() {
        return getCode();
    }
}
