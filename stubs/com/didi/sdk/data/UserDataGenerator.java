// Stand-in for the maker's common SDK data generators (com.didi.sdk.data).
package com.didi.sdk.data;

/**
 * The signed-in user, for requests that carry it.
 */
public interface UserDataGenerator {
    String getToken();
}
