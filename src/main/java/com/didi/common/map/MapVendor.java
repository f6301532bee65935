package com.didi.common.map;

/** The map renderer vendors a Map can run on. */
public enum MapVendor {
    DIDI, TENCENT, GOOGLE
}
