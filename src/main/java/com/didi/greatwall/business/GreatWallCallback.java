package com.didi.greatwall.business;

import org.json.JSONObject;

/** The result of a check flow: 0 passed, 1 failed, 2 cancelled, 3 network error, 4 error. */
public interface GreatWallCallback {
    void onFinish(int code, JSONObject result);
}
