package com.didi.map.sdk.assistant.orangeproxy;

import java.io.Serializable;

/** ActionExecResult as it crosses into the orange (floating) assistant. */
public class ActionExecResultProxy implements Serializable {
    public int code;
    public String msg;
}
