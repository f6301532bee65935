/*
 * Declares the operations of a log-writing backend, from setup and buffer selection through
 * writing and flushing, plus registering a status callback.
 */
package com.didi.sdk.logging.logger2;

/**
 * 日志写入协议
 */
public interface LoggerProtocolHandler {
    void debug(boolean isDebug);

    void flush();

    void init(String id, String appId, String bssId, String phoneId, String appName);

    void open(String bufferId);

    void setOnProtocolStatus(OnLoggerProtocolStatus status);

    void write(String tag, String message, int level);

    void writeFormat(String tag, String message, String bufferId, String phoneId, String appId,
                     long logTime, String level, String threadName, int strLen);
}
