/*
 * Serializable holder for the result code and message passed to the JavaScript callback.
 */
package com.didi.hummerx.internal.face.bean;

import java.io.Serializable;

public class FaceResult implements Serializable {
    /**
     * 执行结果码
     */
    public int code;
    /**
     * 执行结果描述
     */
    public String msg;
}
