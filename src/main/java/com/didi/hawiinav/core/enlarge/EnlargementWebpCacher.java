/*
 * Groups a nested holder of raw bytes and an untyped type value.
 */
package com.didi.hawiinav.core.enlarge;

public class EnlargementWebpCacher {

    public static class EnlargeCache {
        public byte[] data;
        public Object enlargeType;
    }
}
