// Stand-in for the maker's common SDK data generators (com.didi.sdk.data).
package com.didi.sdk.data;

import com.didichuxing.foundation.spi.ServiceLoader;

/**
 * Finds the app's data generators (SPI providers).
 */
public final class DataLoadUtil {
    private DataLoadUtil() {
    }

    /** The first provider of the generator type, or null. */
    public static <T> T loadGenerator(Class<T> type) {
        return ServiceLoader.load(type).get();
    }
}
