/*
 * Null-tolerant collection check: isEmpty treats a null collection the same as an empty one.
 */
package com.didi.sdk.util.collection;

import java.util.Collection;

/** Collection helpers. */
public final class CollectionUtil {
    private CollectionUtil() {
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
}
