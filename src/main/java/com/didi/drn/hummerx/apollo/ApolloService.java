/*
 * Declares remote toggle access for the JS module: allow checks, experiment params, hit groups and
 * a synchronous toggle read, plus getAsyncToggle, which answers through a success or an error
 * callback.
 */
package com.didi.drn.hummerx.apollo;

import com.didi.hummer.core.engine.base.ICallback;

import java.util.HashMap;

/**
 * Apollo remote toggles and experiment params for the JS module.
 */
public interface ApolloService {
    boolean isApolloAllowed(String name);

    Experiment readApolloParam(String toggleName, Experiment experiment);

    String getHitGroup(String toggleName);

    ApolloToggle getSyncToggle(String name);

    void getAsyncToggle(String name, HashMap<String, String> attrs, int timeout, int fetchTimeout, ICallback callback, ICallback errorCallback);
}
