// Stand-in for the maker's common SDK data generators (com.didi.sdk.data).
package com.didi.sdk.data;

/**
 * The device build.
 */
public interface BuildDataGenerator {
    String getBrand();

    String getModel();

    String getOS();
}
