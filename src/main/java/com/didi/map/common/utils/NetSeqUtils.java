/*
 * Offers a static init entry point whose body is empty.
 */
package com.didi.map.common.utils;

public class NetSeqUtils {

    public static void init() {
    }
}
