package com.didi.sdk.data;

/**
 * The app build.
 */
public interface AppDataGenerator {
    int getVersionCode();

    String getVersion();

    String getChannelID();

    String getLang();
}
