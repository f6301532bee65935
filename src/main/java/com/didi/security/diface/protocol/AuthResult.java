package com.didi.security.diface.protocol;

/** The agreement check answer. */
public class AuthResult {
    public Data data;

    public static class Data {
        public int code;
        public String message;
        public Result result;
    }

    /** The agreement: status 0 not yet signed; its document and texts. */
    public static class Result {
        public int status;
        public String docId;
        public String title;
        public String content;
        public String linkText;
        public String linkUrl;
    }
}
