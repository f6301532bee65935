/*
 * Passes JavaScript log calls to the LoggerService from ServiceLoader, choosing the trace method
 * from an integer level. Calls with an empty tag or message are dropped.
 */
package com.didi.hummerx.comp;

import android.text.TextUtils;

import com.didi.hummer.annotation.Component;
import com.didi.hummer.annotation.JsMethod;
import com.didi.ph.foundation.service.logger.LoggerService;
import com.didi.ph.serviceloader.ServiceLoader;

/**
 * 封装的Logger组件
 */
@Component("Logger")
public class HMXLogger {
    /**
     * Level codes the script passes: 1 verbose, 2 debug, 3 info, 4 warn, 5 error.
     */
    private static final int D = 2;
    private static final int I = 3;
    private static final int W = 4;
    private static final int E = 5;
    private static final int V = 1;

    @JsMethod("log")
    public static void log(String tag, String msg, int level) {
        // An empty or null tag or message is dropped with no log.
        if(TextUtils.isEmpty(tag) || TextUtils.isEmpty(msg)) return;

        LoggerService loggerService = ServiceLoader.b(LoggerService.class);
        switch (level) {
            // Any level outside 1 to 5, such as 0 or 9, falls into default and is logged as
            // verbose.
            case V:
            default:
                loggerService.traceV(tag, msg);
                break;
            case D:
                loggerService.traceD(tag, msg);
                break;
            case I:
                loggerService.traceI(tag, msg);
                break;
            case W:
                loggerService.traceW(tag, msg);
                break;
            case E:
                loggerService.traceE(tag, msg);
                break;
        }
    }
}
