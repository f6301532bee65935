// Stand-in for the maker's common SDK data generators (com.didi.sdk.data).
package com.didi.sdk.data;

/**
 * Device identifiers.
 */
public interface DeviceDataGenerator {
    String getIMEI();

    String getSUUID();

    String getCPU();

    String getUUID();
}
