package com.didi.sdk.audiorecorder.utils;

/** Allocates the recorder's buffers; a failed allocation gives null instead of an error. */
public final class ByteArrayAllocator {
    private ByteArrayAllocator() {
    }

    public static byte[] allocate(int size) {
        try {
            return new byte[size];
        } catch (OutOfMemoryError e) {
            LogUtil.log("ByteArrayAllocator -> failed to allocate " + size, e);
            return null;
        }
    }
}
