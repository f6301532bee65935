package com.didi.security.diface.fpp;

/** The FPP licence answer of the security server. */
public class FppAuthResult {
    public Data data;

    public static class Data {
        public int code;
        public int subCode;
        public String message;
        public Result result;
    }

    public static class Result {
        public String license;
    }
}
