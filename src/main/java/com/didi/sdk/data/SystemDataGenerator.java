package com.didi.sdk.data;

/**
 * System state.
 */
public interface SystemDataGenerator {
    String getNetWorkType();
}
