package com.didi.drn.hummerx.log;

/**
 * Holds the logger factory the app registers; null until then.
 */
public class LoggerFactory {
    private static volatile ILoggerFactory loggerFactory;

    public static void setLoggerFactory(ILoggerFactory factory) {
        loggerFactory = factory;
    }

    public static ILoggerFactory getLoggerFactory() {
        return loggerFactory;
    }

    /** The registered factory's logger for the tag, or an AndroidLogger when none is set. */
    public static Logger getLogger(String tag) {
        ILoggerFactory factory = loggerFactory;
        return factory == null ? new AndroidLogger() : factory.getLogger(tag);
    }
}
