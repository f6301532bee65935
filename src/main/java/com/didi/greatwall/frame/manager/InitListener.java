package com.didi.greatwall.frame.manager;

import com.didi.greatwall.frame.http.ComponentInitResponse;

import org.json.JSONObject;

/** Told how a component's init request ended. */
public interface InitListener {
    void onSuccess(ComponentInitResponse response);

    void onFailed(int code, JSONObject result);
}
