package com.didi.sdk.data;

/**
 * The user's location, for requests that carry it.
 */
public interface UserLocationDataGenerator {
}
