// Stand-in for the KOP gateway SDK: the error a KOP call ends with.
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
        return "ErrorBean{apiName=" + apiName + ", code=" + code + ", msg=" + msg + ", traceId=" + traceId + '}';
    }
}
