// Stand-in for the map/navigation SDK class Check (com.didi.hawaii.utils): the members its callers use; values set are kept and read back, other calls answer the SDK default.
package com.didi.hawaii.utils;

public class Check {

    public static void fail(Object p0) {
    }

    public static void finish(Object p0) {
    }

    public static void g(Object p0, Object p1) {
    }

    public static void info(Object p0, Object p1) {
    }

    public static void ok(Object p0) {
    }

    public static void record(Object p0) {
    }

    public static void reportIssue(Object p0, Object p1, Object p2) {
    }

    public static void reportMessage(Object p0, Object p1) {
    }

    public static void showDebugText(Object p0) {
    }

    public static void success(Object p0) {
    }

    public static void trace(Object p0) {
    }

    public static void trace(Object p0, Object p1) {
    }
}
