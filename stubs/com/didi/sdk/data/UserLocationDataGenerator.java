// Stand-in for the maker's common SDK data generators (com.didi.sdk.data).
package com.didi.sdk.data;

/**
 * The user's location, for requests that carry it.
 */
public interface UserLocationDataGenerator {
}
