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
