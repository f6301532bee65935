/*
 * Tagged log output at the verbose, debug, info, warn and error levels; warn and error can also
 * take a Throwable.
 */
package com.didi.ph.foundation.service.logger;

/**
 * 日志服务
 */
public interface LoggerService {
    void traceE(String tag, String msg, Throwable e);

    void traceE(String tag, String msg);

    void traceD(String tag, String msg);

    void traceI(String tag, String msg);

    void traceW(String tag, String msg, Throwable e);

    void traceW(String tag, String msg);

    void traceV(String tag, String msg);
}
