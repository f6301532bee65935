// Stand-in for the KOP gateway SDK: the gateway's reply envelope, code 0 meaning success.
package com.didichuxing.kop;

public class ResponseBean<T> {

    public int code;
    public String msg;
    public T data;
    public String traceId;
}
