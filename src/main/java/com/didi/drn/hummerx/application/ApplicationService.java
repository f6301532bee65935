/*
 * Contract for last exit time, foreground state and process termination, implemented by
 * ApplicationServiceImpl.
 */
package com.didi.drn.hummerx.application;

public interface ApplicationService {

    /**
     * 获取上次退出时间
     */
    long getLastExitTime2();

    int state();

    boolean kill();
}
