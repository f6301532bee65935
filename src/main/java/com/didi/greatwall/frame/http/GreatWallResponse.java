/*
 * Generic envelope for gateway replies: apiCode is the outer status that
 * GreatWallHttp.resolveApiAction checks, where 200 means success; apiMsg is its text; and data
 * holds the typed payload, whose own code is checked after that.
 */
package com.didi.greatwall.frame.http;

import java.io.Serializable;

public class GreatWallResponse<T> implements Serializable{

    private int apiCode;
    private String apiMsg;
    private T data;

    public int getApiCode() {
        return apiCode;
    }

    public String getApiMsg() {
        return apiMsg;
    }

    public T getData() {
        return data;
    }

    public void setApiCode(int apiCode) {
        this.apiCode = apiCode;
    }

    public void setApiMsg(String apiMsg) {
        this.apiMsg = apiMsg;
    }

    public void setData(T data) {
        this.data = data;
    }


    @Override
    public String toString() {
        return "GreatWallResponse{" +
                "apiCode=" + apiCode +
                ", apiMsg='" + apiMsg + '\'' +
                ", data=" + data +
                '}';
    }

}
