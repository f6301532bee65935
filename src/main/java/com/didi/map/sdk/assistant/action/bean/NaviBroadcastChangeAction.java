package com.didi.map.sdk.assistant.action.bean;

import com.google.gson.annotations.SerializedName;

/** The navBroadcastAction of an assistant action's properties. */
public class NaviBroadcastChangeAction {
    @SerializedName("nav_broadcast_action")
    public String navBroadcastAction;
}
