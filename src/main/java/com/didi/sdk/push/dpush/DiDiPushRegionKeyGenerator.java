package com.didi.sdk.push.dpush;

/**
 * The region key sent with the push channel's connection.
 */
public interface DiDiPushRegionKeyGenerator {
    String XRegionKeyValue();

    String getXRegionKeyName();
}
