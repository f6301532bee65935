/*
 * Source of a socket configuration, fetched on demand via getConfiguration.
 */
package com.didi.drn.hummerx.socket;

public interface SocketConfigurationProvider {
    HMXISocketConfiguration getConfiguration();
}
