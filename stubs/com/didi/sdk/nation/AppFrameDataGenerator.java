// Stand-in for the base SDK's app frame data (SPI): the store keys of the app's businesses.
package com.didi.sdk.nation;

public interface AppFrameDataGenerator {
    String[] getStoreKeys();
}
