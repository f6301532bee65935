// Stand-in for the maker's common SDK data generators (com.didi.sdk.data).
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
