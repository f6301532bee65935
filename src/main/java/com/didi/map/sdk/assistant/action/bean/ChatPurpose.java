package com.didi.map.sdk.assistant.action.bean;

import com.google.gson.annotations.SerializedName;

/** The chatPurpose of an assistant action's properties. */
public class ChatPurpose {
    @SerializedName("chat_purpose")
    public String chatPurpose;
}
