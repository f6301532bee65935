/*
 * Accepts the logger service's calls at the error, warning, info, debug and verbose levels, and
 * every body is empty. Messages, tags and throwables are therefore discarded, and no output is
 * produced at any level.
 */
package com.didi.ph.foundation.impl.logger;

import com.didi.ph.foundation.service.logger.LoggerService;

/**
 * 日志实现类
 *
 */
public class LoggerServiceImpl implements LoggerService {
    @Override
    public void traceE(String tag, String msg, Throwable e) {

    }

    @Override
    public void traceE(String tag, String msg) {

    }

    @Override
    public void traceD(String tag, String msg) {

    }

    @Override
    public void traceI(String tag, String msg) {

    }

    @Override
    public void traceW(String tag, String msg, Throwable e) {

    }

    @Override
    public void traceW(String tag, String msg) {

    }

    @Override
    public void traceV(String tag, String msg) {

    }
}
