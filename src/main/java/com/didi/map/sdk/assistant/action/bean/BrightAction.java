package com.didi.map.sdk.assistant.action.bean;

import com.google.gson.annotations.SerializedName;

/** The brightAction of an assistant action's properties. */
public class BrightAction {
    @SerializedName("bright_action")
    public String brightAction;
}
