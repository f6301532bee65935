/*
 * Receives the method name and numeric code that a log protocol reports.
 */
package com.didi.sdk.logging.logger2;

/**
 * 日志协议的错误码回调
 */
public interface OnLoggerProtocolStatus {
    void protocolStatus(String method, int code);
}
