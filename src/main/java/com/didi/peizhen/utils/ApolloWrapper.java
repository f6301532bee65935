package com.didi.peizhen.utils;

import com.didichuxing.apollo.sdk.Apollo;

import didinet.NetEngine;

/**
 * Gives the network engine the app's remote toggles.
 */
public class ApolloWrapper implements NetEngine.ApolloAPI {

    @Override
    public boolean isToggleOn(String name) {
        return Apollo.o(name).a();
    }
}
