/*
 * Wraps a native logging library behind LoggerProtocolHandler. A static block loads the library
 * once and records whether it loaded, and each public method calls its matching native function
 * only when that load succeeded. Calls must come in order: init first, then open, then write,
 * writeFormat or flush, because init gates debug and open, and open gates writing and flushing.
 * Negative codes from native calls, and fixed negative codes for a missing library or an
 * UnsatisfiedLinkError, go to an optional status listener; zero and positive codes are dropped.
 */
package com.didi.sdk.logging.logger2;

import androidx.annotation.RestrictTo;

/**
 * Logger native层的封装
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public class CLoggerProtocol implements LoggerProtocolHandler {

    private static final String LIBRARY_NAME = "logger";
    private static CLoggerProtocol sCLoggerProtocol;
    /**
     * Set by the static loader and checked before every native call, so a failed load turns the
     * public methods into no-ops, and init also reports it.
     */
    private static boolean sIsCloggerOk = false;

    static {
        // Catching Throwable covers UnsatisfiedLinkError and SecurityException, so class
        // initialization does not fail when the library is absent.
        try {
            System.loadLibrary(LIBRARY_NAME);
            sIsCloggerOk = true;
        } catch (Throwable e) {
            e.printStackTrace();
            sIsCloggerOk = false;
        }
    }

    /**
     * Updated only through debug() after init; it decides whether write code -4010 reaches the
     * listener.
     */
    private boolean mIsDebug = false;
    /**
     * Set once clogger_init returns, whatever code it returned, so any later init call returns
     * early.
     */
    private boolean mIsLoggerInit;
    /**
     * Set after clogger_open returns, even with a negative code; write, writeFormat and flush all
     * depend on it.
     */
    private boolean mIsLoggerOpen;
    private OnLoggerProtocolStatus mLoggerProtocolStatus;

    public static boolean isCLoggerSuccess() {
        return sIsCloggerOk;
    }

    /**
     * Forwards only negative codes: a code of 0 or 3 is ignored, while -1060 reaches the listener
     * together with the method label.
     */
    private void loggerStatusCode(String method, int code) {
        if (code < 0 && mLoggerProtocolStatus != null) {
            mLoggerProtocolStatus.protocolStatus(method, code);
        }
    }

    /**
     * 获取CLoggerProtocol实例
     *
     * @return 返回单例
     */
    public static CLoggerProtocol newInstance() {
        // Checks for null once without the lock and again inside the class lock, so concurrent
        // first calls create a single instance.
        if (sCLoggerProtocol == null) {
            synchronized (CLoggerProtocol.class) {
                if (sCLoggerProtocol == null) {
                    sCLoggerProtocol = new CLoggerProtocol();
                }
            }
        }
        return sCLoggerProtocol;
    }

    @Override
    public void debug(boolean isDebug) {
        // Ignored until an init call has returned from native code.
        if (mIsLoggerInit && sIsCloggerOk) {
            try {
                clogger_debug(isDebug);
            } catch (UnsatisfiedLinkError e) {
                e.printStackTrace();
            }
            mIsDebug = isDebug;
        }
    }

    @Override
    public void flush() {
        if (mIsLoggerOpen && sIsCloggerOk) {
            try {
                clogger_flush();
            } catch (UnsatisfiedLinkError e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 初始化Logger，设置参数
     *
     * @param id 区分多个实例
     * @param appId appId
     * @param bssId 身份标识
     * @param phoneId phoneId
     * @param appName 包名
     */
    @Override
    public void init(String id, String appId, String bssId, String phoneId, String appName) {
        // A second init call is ignored, including one with different parameters.
        if (mIsLoggerInit) {
            return;
        }

        // Without the library, init reports -5020 under the label "logger_loadso" and leaves
        // mIsLoggerInit false, so open and debug stay no-ops.
        if (!sIsCloggerOk) {
            loggerStatusCode("logger_loadso", -5020);
            return;
        }

        try {
            int code = clogger_init(id, appId, bssId, phoneId, appName);
            mIsLoggerInit = true;
            loggerStatusCode("clogger_init", code);
        } catch (UnsatisfiedLinkError e) {
            // A link failure leaves mIsLoggerInit false, so a later init call tries again; -1060
            // is reported in place of a native code.
            e.printStackTrace();
            loggerStatusCode("clogger_init", -1060);
        }
    }

    /**
     * 创建指定BufferId的日志文件
     *
     * @param bufferId 区分再哪个文件中打开日志文件
     */
    @Override
    public void open(String bufferId) {
        // Open can be called more than once, and each call passes its bufferId to native code.
        if (mIsLoggerInit && sIsCloggerOk) {
            try {
                int code = clogger_open(bufferId);
                mIsLoggerOpen = true;
                loggerStatusCode("clogger_open", code);
            } catch (UnsatisfiedLinkError e) {
                e.printStackTrace();
                loggerStatusCode("clogger_open", -2070);
            }
        }
    }

    @Override
    public void setOnProtocolStatus(OnLoggerProtocolStatus status) {
        mLoggerProtocolStatus = status;
    }

    /**
     * 写日志
     *
     * @param tag 过滤标签
     * @param message 日志内容
     * @param level 日志等级
     */
    @Override
    public void write(String tag, String message, int level) {
        // Before open, writes are dropped without being queued.
        if (mIsLoggerOpen && sIsCloggerOk) {
            try {
                int code = clogger_write(tag, message, level);
                // -4010 只在debug模式下上报
                if (code != -4010 || mIsDebug) {
                    loggerStatusCode("clogger_write", code);
                }
            } catch (UnsatisfiedLinkError e) {
                e.printStackTrace();
                loggerStatusCode("clogger_write", -4060);
            }
        }
    }

    @Override
    public void writeFormat(String tag, String message, String bufferId, String phoneId, String appId,
                            long logTime, String level, String threadName, int strLen) {
        // Uses the same gating and code filter as write and reports under the same "clogger_write"
        // label, so a listener cannot tell the two apart.
        if (mIsLoggerOpen && sIsCloggerOk) {
            try {
                int code = clogger_write_format(tag, message, bufferId, phoneId, appId, logTime, level,
                        threadName, strLen);
                if (code != -4010 || mIsDebug) {
                    loggerStatusCode("clogger_write", code);
                }
            } catch (UnsatisfiedLinkError e) {
                e.printStackTrace();
                loggerStatusCode("clogger_write", -4060);
            }
        }
    }

    /**
     * 设置debug标记
     *
     * @param isDebug debug标记
     */
    private native void clogger_debug(boolean isDebug);

    /**
     * 把Buffer中所有的日志写到文件
     */
    private native void clogger_flush();

    /**
     * 设置Logger初始化参数
     *
     * @param id 区分多个实例
     * @param appId appId
     * @param bssId 身份标识
     * @param phoneId phoneId
     * @param appName 包名
     */
    private native int clogger_init(String id, String appId, String bssId,
                                    String phoneId, String appName);

    /**
     * 创建指定名称的日志文件
     *
     * @param bufferId 区分再哪个文件中打开日志文件
     */
    private native int clogger_open(String bufferId);

    /**
     * 写日志数据
     *
     * @param tag 过滤tag
     * @param message 日志内容
     * @param level 日志等级
     */
    private native int clogger_write(String tag, String message, int level);

    /**
     * 写日志数据 有参数格式化的写法
     *
     * @param tag 过滤tag
     * @param message 日志内容
     * @param bufferId 区分再哪个文件中打开日志文件
     * @param phoneId phoneId
     * @param appId appId
     * @param logTime 时间
     * @param level 日志等级
     * @param threadName 线程名称
     * @param strLen strLen
     */
    private native int clogger_write_format(String tag, String message, String bufferId,
                                        String phoneId, String appId, long logTime, String level,
                                        String threadName, int strLen);


}
