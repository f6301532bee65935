// Stand-in for the map/navigation SDK class CrashTryCatcher (com.didi.util): the members its callers use; values set are kept and read back, other calls answer the SDK default.
package com.didi.util;

public class CrashTryCatcher {

    public static void a(Object p0) {
    }

    public static void catchException(Object p0) {
    }

    public static void handle(Object p0) {
    }

    public static void report(Object p0) {
    }
}
