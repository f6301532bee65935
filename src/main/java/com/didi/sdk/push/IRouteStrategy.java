package com.didi.sdk.push;

import java.util.List;

/**
 * Picks the route (host) to connect to.
 */
public interface IRouteStrategy {
    String select(List<String> routes);
}
