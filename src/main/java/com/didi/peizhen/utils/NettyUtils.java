package com.didi.peizhen.utils;

/**
 * Netty settings for Android's runtime, which has neither sun.misc.Unsafe as Netty expects it
 * nor a replaceable selector key set; set before any Netty class loads.
 */
public class NettyUtils {

    public static void init() {
        System.setProperty("io.netty.noUnsafe", "true");
        System.setProperty("io.netty.noKeySetOptimization", "true");
    }
}
