package com.didi.map.sdk.assistant.action.bean;

import com.google.gson.annotations.SerializedName;

/** The mapScale of an assistant action's properties. */
public class MapScale {
    @SerializedName("map_scale")
    public String mapScale;
}
