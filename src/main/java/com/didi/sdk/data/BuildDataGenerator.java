package com.didi.sdk.data;

/**
 * The device build.
 */
public interface BuildDataGenerator {
    String getBrand();

    String getModel();

    String getOS();
}
