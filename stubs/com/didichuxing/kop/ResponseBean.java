// Stand-in for the KOP gateway client SDK: a gateway answer, {"code": 0, "msg": "", "data": ...}; code 0 is success.
package com.didichuxing.kop;

public class ResponseBean<T> {
    public int code;
    public String msg;
    public T data;
    public String traceId;
}
