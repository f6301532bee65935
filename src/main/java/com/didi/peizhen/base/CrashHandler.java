/*
 * Installs a process-wide uncaught-exception hook. init remembers the previous default handler and
 * installs this singleton in its place. Each crash is logged, flushed and saved through
 * ReBootLogManager, then passed on to the previous handler.
 */
package com.didi.peizhen.base;

import android.content.Context;

import com.didi.peizhen.base.log.CoreLog;
import com.didi.peizhen.base.log.reboot.ReBootLogManager;

/**
 * 全局未捕获异常处理
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    public static CrashHandler instance = new CrashHandler();
    public Context context;
    public Thread.UncaughtExceptionHandler defaultHandler;

    public static CrashHandler getInstance() {

        return instance;
    }

    public void init(Context context) {
        this.context = context;
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }



    @Override
    public void uncaughtException(Thread t, Throwable e) {
        CoreLog.errorThrowable("crash", "FATAL EXCEPTION:", e);
        CoreLog.flush();
        if(e!=null){
            ReBootLogManager.saveCrashMsg(e.toString());
        }

        // Delegating afterwards keeps the platform's normal crash handling once the crash has been
        // logged.
        defaultHandler.uncaughtException(t, e);
    }
}
