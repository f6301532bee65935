// Stand-in for the location SDK: a location error.
package com.didichuxing.bigdata.dp.locsdk;

public class ErrInfo {
    private final int type;
    private final String message;

    public ErrInfo(int type, String message) {
        this.type = type;
        this.message = message;
    }

    /** The message. */
    public String a() {
        return message;
    }

    /** The error type. */
    public int b() {
        return type;
    }

    @Override
    public String toString() {
        return "ErrInfo{type=" + type + ", message=" + message + "}";
    }
}
