package com.didi.sdk.data;

/**
 * The current city, for requests that carry it.
 */
public interface CityDataGenerator {
}
