/*
 * Writes socket messages under the tag HMXISocket at level 3, using the factory's hummerx logger,
 * or a new AndroidLogger when no factory is set.
 */
package com.didi.drn.hummerx.socket;

import com.didi.drn.hummerx.log.AndroidLogger;
import com.didi.drn.hummerx.log.ILoggerFactory;
import com.didi.drn.hummerx.log.LoggerFactory;

public final class SocketLog {
    public static void log(String message) {
        ILoggerFactory factory = LoggerFactory.getLoggerFactory();
        (factory == null ? new AndroidLogger() : factory.getLogger("hummerx")).log("HMXISocket", message, 3);
    }
}
