package com.didi.safety.onesdk;

import org.json.JSONObject;

/** What a collection hands back to its caller. */
public class CollectResult {
    public final int code;
    public final String message;
    public final JSONObject data;

    public CollectResult(int code, String message, JSONObject data) {
        this.code = code;
        this.message = message;
        this.data = data;
    }
}
