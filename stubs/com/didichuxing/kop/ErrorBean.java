// Stand-in for the KOP gateway client SDK: the failure of a gateway call.
package com.didichuxing.kop;

public class ErrorBean {
    public String apiName;
    public int code;
    public String msg;
    public String traceId;

    public ErrorBean() {
    }

    public ErrorBean(String apiName, int code, String msg) {
        this.apiName = apiName;
        this.code = code;
        this.msg = msg;
    }

    @Override
    public String toString() {
        return "ErrorBean{api=" + apiName + ", code=" + code + ", msg=" + msg + ", traceId=" + traceId + "}";
    }
}
