package com.didi.drn.hummerx.log;

/**
 * Set by the app (LoggerFactory.setLoggerFactory) to route the modules' logs into its own logger.
 */
public interface ILoggerFactory {
    Logger getLogger(String tag);
}
