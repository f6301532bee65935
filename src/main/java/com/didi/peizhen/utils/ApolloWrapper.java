/*
 * Answers ApolloAPI's check by passing the name to Apollo.o and returning a() of that result.
 */
package com.didi.peizhen.utils;

import com.didichuxing.apollo.sdk.Apollo;

import didinet.ApolloAPI;

/**
 * 网络引擎读取的开关：来自 Apollo
 */
public class ApolloWrapper implements ApolloAPI {
    @Override
    public boolean a(String toggleName) {
        return Apollo.o(toggleName).a();
    }
}
