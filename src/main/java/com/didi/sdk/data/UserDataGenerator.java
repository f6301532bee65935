package com.didi.sdk.data;

/**
 * The signed-in user, for requests that carry it.
 */
public interface UserDataGenerator {
    String getToken();
}
