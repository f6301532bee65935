package com.didi.map.sdk.assistant.nav;

/** How the page carried out an assistant action: code 0 done, otherwise failed. */
public class ActionExecResult {
    public int code;
    public String msg;

    public ActionExecResult(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    @Override
    public String toString() {
        return "ActionExecResult{" + code + ", " + msg + "}";
    }
}
