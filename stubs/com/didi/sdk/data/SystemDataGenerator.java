// Stand-in for the maker's common SDK data generators (com.didi.sdk.data).
package com.didi.sdk.data;

/**
 * System state.
 */
public interface SystemDataGenerator {
    String getNetWorkType();
}
