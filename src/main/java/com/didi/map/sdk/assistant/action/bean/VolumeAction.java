package com.didi.map.sdk.assistant.action.bean;

import com.google.gson.annotations.SerializedName;

/** The volumeAction of an assistant action's properties. */
public class VolumeAction {
    @SerializedName("volume_action")
    public String volumeAction;
}
