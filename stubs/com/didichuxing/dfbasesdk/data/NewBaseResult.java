// Stand-in for the security base SDK (dfbasesdk): the gateway answer {apiCode, apiMsg, data: {code, message, result}}.
package com.didichuxing.dfbasesdk.data;

public class NewBaseResult<T> {
    public int apiCode;
    public String apiMsg;
    public Data<T> data;

    public static class Data<T> {
        public int code;
        public String message;
        public T result;
    }
}
