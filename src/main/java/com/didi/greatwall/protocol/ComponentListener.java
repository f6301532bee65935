package com.didi.greatwall.protocol;

import org.json.JSONObject;

/** Told when a component of a check flow ends: 0 done, 1 failed, 2 cancelled, 4 error (100/101 inside the flow). */
public interface ComponentListener {
    void onFinish(int code, JSONObject result);
}
