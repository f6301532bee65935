/*
 * Shared code and message pair that the response payloads here extend; GreatWallHttp passes code
 * to resolveBizAction.
 */
package com.didi.greatwall.frame.http;

import java.io.Serializable;

public class BaseData implements Serializable {

    public int code;
    public String msg;

    @Override
    public String toString() {
        return "BaseData{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                '}';
    }
}
