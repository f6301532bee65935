// Stand-in for the map/navigation SDK class LoggerInit (com.didi.hawaii.log): the members its callers use; values set are kept and read back, other calls answer the SDK default.
package com.didi.hawaii.log;

public class LoggerInit {

    public static long e(Object p0) {
        return 0L;
    }
}
