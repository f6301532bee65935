/*
 * Wraps the caller's JSON params: typed getters read named keys from the JSON, while the
 * constructor also copies every key into a Bundle as text. The Builder is the public way to create
 * one, since the constructor is package-private. A null JSON becomes an empty object, so each
 * getter then gives its default.
 */
package com.didi.greatwall.frame.manager;

import android.content.Context;
import android.os.Bundle;

import java.util.Iterator;

import org.json.JSONObject;

/**
 * The params of one check flow, as the caller gave them (a JSON object with greatId, token, bizCode,
 * oneId, baseUrl, sessionId, extra ...), with the context that started it.
 */
public class GreatWallParams {
    private final Context context;
    private final JSONObject data;
    private final Bundle paramBundle;

    GreatWallParams(Context context, JSONObject data) {
        this.context = context;
        this.data = data == null ? new JSONObject() : data;
        this.paramBundle = new Bundle();
        for (Iterator<String> keys = this.data.keys(); keys.hasNext(); ) {
            String key = keys.next();
            // Values are stored as String.valueOf text, so a number 5 becomes "5", a nested object
            // its JSON text and JSONObject.NULL the text "null".
            paramBundle.putString(key, String.valueOf(this.data.opt(key)));
        }
    }

    public Context getContext() {
        return context;
    }

    /** The params as JSON text. */
    public String getData() {
        return data.toString();
    }

    public Bundle getParamBundle() {
        return paramBundle;
    }

    public Object getParam(String key, Object defaultValue) {
        // Only the Bundle's string copies are searched, so a present key gives text, not its
        // original JSON type.
        Object value = paramBundle.get(key);
        return value != null ? value : defaultValue;
    }

    public String getGreatId() {
        return data.optString("greatId");
    }

    public String getToken() {
        return data.optString("token");
    }

    public String getBizCode() {
        return data.optString("bizCode");
    }

    public String getOneId() {
        return data.optString("oneId");
    }

    public String getBaseUrl() {
        return data.optString("baseUrl");
    }

    public String getSessionId() {
        return data.optString("sessionId");
    }

    public String getExtraData() {
        // A missing extra key yields "{}" rather than an empty string.
        return data.optString("extra", "{}");
    }

    @Override
    public String toString() {
        return "GreatWallParams" + data;
    }

    public static class Builder {
        private final Context context;
        private JSONObject data;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setData(JSONObject data) {
            this.data = data;
            return this;
        }

        public GreatWallParams build() {
            return new GreatWallParams(context, data);
        }
    }
}
