/*
 * Picks the first route; the list must be non-empty, or get(0) throws.
 */
package com.didi.sdk.push;

import java.util.List;

class FirstRouteStrategy implements IRouteStrategy {

    public FirstRouteStrategy() {
    }

    @Override
    public String select(List<String> routes) {
        return routes.get(0);
    }
}
