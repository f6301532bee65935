package com.didi.drn.hummer.framework.adapter.navigator;

import java.util.Map;

/**
 * Receives the result a page closes with.
 */
public interface NavCallback {
    void onResult(Map<String, Object> result);
}
