package com.didi.map.sdk.assistant.action;

import com.google.gson.Gson;

/** Reads an action's property JSON into its bean. */
public final class ActionParser {
    private ActionParser() {
    }

    public static <T> T parserActionProperty(String json, Class<T> type) {
        return new Gson().fromJson(json, type);
    }
}
