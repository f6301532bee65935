// Stand-in for the map/navigation SDK class GLAnimator (com.didi.hawaii.mapsdkv2.core): the members its callers use; values set are kept and read back, other calls answer the SDK default.
package com.didi.hawaii.mapsdkv2.core;

public class GLAnimator {
    private long durationValue;

    public Object addListener(Object p0) {
        return null;
    }

    public void setDuration(long p0) {
        this.durationValue = p0;
    }

    public static class AnimatorListener {

    }
}
