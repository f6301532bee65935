/*
 * Public mutable holder that pairs an Error, made of a code and a message, with typed data for an
 * HttpCallback.
 */
package com.didi.ph.foundation.service.callback;

/**
 * 网络请求结果：error.code 为 0 时 data 有效
 */
public class HttpResponse<T> {
    public static class Error {
        public int code;
        public String msg;

        public Error(int code, String msg) {
            this.code = code;
            this.msg = msg;
        }
    }

    public Error error;
    public T data;
}
