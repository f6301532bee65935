/*
 * Contract for answering, per key, whether the new interface applies.
 */
package com.didi.drn.hummerx.switchs;

public interface SwitchService {

    /**
     * 判断是否是新接口
     */
    boolean isNew(String method);
}
