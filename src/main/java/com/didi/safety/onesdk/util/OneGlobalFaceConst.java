package com.didi.safety.onesdk.util;

/** States of the face collection. */
public final class OneGlobalFaceConst {
    public static final int STATE_COLLECT = 1;

    private OneGlobalFaceConst() {
    }
}
