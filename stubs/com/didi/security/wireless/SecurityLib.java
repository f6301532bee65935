// Stand-in for the wireless security (WSG) SDK: its native library; there is none here, so nothing is read.
package com.didi.security.wireless;

public final class SecurityLib {
    private SecurityLib() {
    }

    /** The face-detect file info of the given type: none without the native library. */
    public static String nativeGetFdInfo(String fileType) {
        return null;
    }
}
